/*
 * Caches the title, subtitle, status and badge views of one exercise row, along with the adapter
 * that created it.
 */
package cn.sylatec.inderal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ExerciseViewHolder {
    TextView title;

    TextView subtitle;

    TextView status;

    ImageView badge;

    final ExerciseAdapter adapter;

    ExerciseViewHolder(ExerciseAdapter adapter) {
        this.adapter = adapter;
    }
}
