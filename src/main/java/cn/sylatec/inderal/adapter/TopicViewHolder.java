/*
 * Caches the title and content views of one topic row, along with its owning adapter.
 */
package cn.sylatec.inderal.adapter;

import android.widget.TextView;

class TopicViewHolder {
    TextView title;

    TextView content;

    final TopicAdapter adapter;

    TopicViewHolder(TopicAdapter adapter) {
        this.adapter = adapter;
    }
}
