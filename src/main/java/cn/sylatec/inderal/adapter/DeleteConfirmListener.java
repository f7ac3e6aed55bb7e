/*
 * Runs when a delete is confirmed. It removes the exam identified by the owner's paper width from
 * the database, deleting its records first and then the exam. It then drops the paper from the
 * adapter's list and the shared cache, refreshes the list, and asks the adapter's fragment, which
 * must be an ExamFragment, to reload.
 */
package cn.sylatec.inderal.adapter;

import android.content.DialogInterface;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.fragment.ExamFragment;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;

    DeleteConfirmListener(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RecordDatabase.getInstance(owner.adapter.context)
                .getExamStore().deleteExamRecords(owner.paper.width);
        RecordDatabase.getInstance(owner.adapter.context)
                .getExamStore().deleteExam(owner.paper.width);
        owner.adapter.items.remove(owner.paper);
        MyApplication.cache.remove(new Integer(owner.paper.width));
        owner.adapter.notifyDataSetChanged();
        ((ExamFragment) owner.adapter.fragment).loadExams();
    }
}
