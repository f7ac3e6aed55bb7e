/*
 * Opens QuestionInfoActivity when an exam list row is tapped, passing the owning activity's exam
 * mode, the tapped position and its exam object, and expecting a result under request code 1000.
 */
package cn.sylatec.inderal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class ExamListItemClickListener implements AdapterView.OnItemClickListener {

    final ExamInfoListActivity activity;

    ExamListItemClickListener(ExamInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle args = new Bundle();

        args.putInt("type", activity.examMode);

        args.putInt("position", position);
        args.putSerializable("exam", activity.exam);
        activity.openActivityForResult(QuestionInfoActivity.class, args,
                1000);
    }
}
