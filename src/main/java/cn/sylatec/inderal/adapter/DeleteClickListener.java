/*
 * Keeps the adapter and the row's paper so the confirm handler can reach both when the user
 * agrees.
 */
package cn.sylatec.inderal.adapter;

import android.app.AlertDialog;
import android.view.View;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.ParseState;

/**
 * Delete button of one exam paper row: asks before DeleteConfirmListener removes the paper.
 */
class DeleteClickListener implements View.OnClickListener {
    final ExamListAdapter adapter;

    final ParseState paper;

    DeleteClickListener(ExamListAdapter adapter, ParseState paper) {
        this.adapter = adapter;
        this.paper = paper;
    }

    @Override
    public void onClick(View view) {
        // The dialog uses the adapter's context and shows the paper's mode text as its message.
        // Cancel only closes it; OK hands this listener to DeleteConfirmListener.
        new AlertDialog.Builder(adapter.context)
                .setTitle(adapter.context.getString(R.string.dialog_title))
                .setMessage(paper.mode)
                .setPositiveButton(adapter.context.getString(R.string.dialog_ok_button),
                        new DeleteConfirmListener(this))
                .setNegativeButton(adapter.context.getString(R.string.dialog_cancel_button), null)
                .show();
    }
}
