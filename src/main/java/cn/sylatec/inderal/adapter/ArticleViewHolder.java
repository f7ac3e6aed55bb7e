/*
 * Caches the title, subtitle and cover views of one article row, plus the adapter that created it,
 * so the lookups happen once per inflated row.
 */
package cn.sylatec.inderal.adapter;

import android.widget.TextView;

import cn.sylatec.common.util.image.SmartImageView;

class ArticleViewHolder {
    public TextView title;

    public TextView subtitle;

    public SmartImageView cover;

    final ArticleAdapter adapter;

    ArticleViewHolder(ArticleAdapter adapter) {
        this.adapter = adapter;
    }

}
