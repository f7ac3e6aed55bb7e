/*
 * Brings the drawer toggle's indicator in line with the drawer's open or closed state when run.
 */
package cn.sylatec.inderal.activity;

class RefreshRunnable implements Runnable {
    final MainActivity activity;

    RefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.drawerToggle.syncState();
    }
}
