package cn.sylatec.common.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import cn.sylatec.inderal.R;

/**
 * Shows the rows of another adapter and, while more pages remain, a last "loading" row; when that
 * row comes into view the next page is loaded in the background (loadPage) and then handed to
 * the screen on the main thread (onPageLoaded).
 */
public abstract class LoadMoreBaseAdapter extends BaseAdapter {

    private final Context context;
    private final ListAdapter adapter;
    private boolean hasMore = true;
    private boolean loading;

    public LoadMoreBaseAdapter(Context context, ListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Loads the next page, off the main thread; true while pages remain after it.
     */
    protected abstract boolean loadPage() throws Exception;

    /**
     * Called on the main thread after loadPage.
     */
    protected abstract void onPageLoaded();

    public void refresh() {
        hasMore = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return adapter.getCount() + (hasMore ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < adapter.getCount() ? adapter.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < adapter.getCount() ? adapter.getItemViewType(position) : adapter.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < adapter.getCount()) {
            return adapter.getView(position, convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_load_more, parent, false);
        }
        if (!loading) {
            loading = true;
            new PageTask().execute();
        }
        return convertView;
    }

    private class PageTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                return loadPage();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Boolean more) {
            loading = false;
            if (more == null) {
                return;
            }
            hasMore = more;
            onPageLoaded();
            notifyDataSetChanged();
        }
    }
}
