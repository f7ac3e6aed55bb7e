/*
 * Runs a question submit off the UI thread. On a true result it posts message 101 to the
 * fragment's handler, so the progress update and the closing of the loading dialog happen on the
 * handler's thread.
 */
package cn.sylatec.inderal.fragment;

import android.os.Message;

class SubmitRunnable implements Runnable {
    final OptionClickListener listener;

    SubmitRunnable(OptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean result = listener.fragment.submitAnswer();
        if (result) {
            Message msg = new Message();
            msg.what = 101;
            listener.fragment.handler.sendMessage(msg);
        }
    }
}
