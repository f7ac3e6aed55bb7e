/*
 * Holds the title, content, status and cover views of one row, together with its owning
 * ExamListAdapter.
 */
package cn.sylatec.inderal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HistoryViewHolder {
    TextView title;

    TextView content;

    TextView status;

    ImageView cover;

    final ExamListAdapter owner;

    HistoryViewHolder(ExamListAdapter owner) {
        this.owner = owner;
    }
}
