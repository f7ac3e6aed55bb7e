/*
 * Calls the feedback agent's user-info update for MainActivity on whichever thread runs it.
 */
package cn.sylatec.inderal.activity;

class MainUpdateRunnable implements Runnable {
    @Override
    public void run() {
        activity.feedbackAgent.updateUserInfo();
    }

    final MainActivity activity;

    MainUpdateRunnable(MainActivity activity) {
        this.activity = activity;
    }
}
