package cn.sylatec.inderal.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

/**
 * Wraps a list adapter and shows one loading row after its items. When that row comes into view,
 * cacheInBackground runs off the main thread to read the next page, then appendCachedData adds it
 * on the main thread. The row goes away once cacheInBackground returns false; reset brings it back.
 */
public abstract class EndlessAdapter extends BaseAdapter {

	private final Context context;

	private final ListAdapter wrapped;

	private boolean keepOnAppending = true;

	private boolean loading = false;

	private View pendingView;

	public EndlessAdapter(Context context, ListAdapter wrapped) {
		this.context = context;
		this.wrapped = wrapped;
		wrapped.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * Reads the next page; runs on a background thread. Returns true while more pages remain.
	 */
	protected abstract boolean cacheInBackground() throws Exception;

	/**
	 * Adds what cacheInBackground read to the wrapped adapter; runs on the main thread.
	 */
	protected abstract void appendCachedData();

	/**
	 * Shows the loading row again, so the next page is read when it comes into view.
	 */
	public void reset() {
		keepOnAppending = true;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return wrapped.getCount() + (keepOnAppending ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return position < wrapped.getCount() ? wrapped.getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position < wrapped.getCount() ? wrapped.getItemId(position) : -1;
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return position < wrapped.getCount() ? wrapped.getItemViewType(position)
				: wrapped.getViewTypeCount();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return position < wrapped.getCount() && wrapped.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < wrapped.getCount()) {
			return wrapped.getView(position, convertView, parent);
		}
		if (!loading) {
			loading = true;
			new AppendTask().execute();
		}
		if (pendingView == null) {
			ProgressBar progressBar = new ProgressBar(context);
			int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
			progressBar.setPadding(padding, padding, padding, padding);
			pendingView = progressBar;
		}
		return pendingView;
	}

	private class AppendTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				return cacheInBackground();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean more) {
			appendCachedData();
			keepOnAppending = more;
			loading = false;
			notifyDataSetChanged();
		}
	}
}
