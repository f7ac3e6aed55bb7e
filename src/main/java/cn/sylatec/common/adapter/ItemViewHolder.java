/*
 * Caches one list row's child views; ItemAdapter stores it as the row's tag.
 */
package cn.sylatec.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {

	ImageView imageView;
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	final ItemAdapter owner;

	ItemViewHolder(ItemAdapter owner) {
		this.owner = owner;
	}
}
