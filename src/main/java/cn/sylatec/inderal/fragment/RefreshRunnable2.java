/*
 * Shows the refresh spinner and starts loading exams; ExamListFragment posts it to the refresh
 * layout on first view creation.
 */
package cn.sylatec.inderal.fragment;

class RefreshRunnable2 implements Runnable {
    final ExamListFragment fragment;

    RefreshRunnable2(ExamListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        fragment.loadExams();
    }
}
