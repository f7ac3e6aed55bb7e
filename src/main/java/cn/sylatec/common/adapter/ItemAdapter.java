/*
 * Backs a list view whose rows show an AppInfo's image, name and description. getView reuses
 * recycled rows through an ItemViewHolder kept in the row's tag, so view lookups happen only when
 * a row is first inflated. It then fills or clears the cached views for the item at that position.
 */
package cn.sylatec.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.common.IdRes;
import cn.sylatec.common.LayoutIds2;
import cn.sylatec.common.component.ImageLoader;
import cn.sylatec.common.model.AppInfo;

import java.util.List;

public class ItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	@SuppressWarnings("rawtypes")
	private List items;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ItemAdapter(Context context, List items) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so an item's ID changes if entries before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parentView) {
		ItemViewHolder holder = null;

		if (view == null) {
			// With a null root, the layout's own root layout parameters are not applied against
			// parentView.
			view = inflater.inflate(LayoutIds2.item, null);

			holder = new ItemViewHolder(this);
			holder.imageView = (ImageView) view.findViewById(IdRes.itemImage);
			holder.iconView = (ImageView) view.findViewById(IdRes.itemIcon);
			holder.titleView = (TextView) view.findViewById(IdRes.itemTitle);
			holder.subtitleView = (TextView) view.findViewById(IdRes.itemSubtitle);
			view.setTag(holder);

		} else {
			holder = (ItemViewHolder) view.getTag();
		}

		AppInfo appInfo = (AppInfo) items.get(position);

		// A null entry clears a recycled row's image and texts.
		if (appInfo != null) {
			new ImageLoader().load(context, holder.imageView, appInfo.iconPath);
			holder.titleView.setText(appInfo.name);
			holder.subtitleView.setText(appInfo.desc);
		} else {
			holder.imageView.setImageDrawable(null);
			holder.titleView.setText(null);
			holder.subtitleView.setText(null);
		}

		return view;
	}
}
