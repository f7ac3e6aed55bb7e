/*
 * Loads article pages for NewsListFragment one at a time as an EndlessAdapter. cacheInBackground
 * advances the parent's shared primaryRequest, fetches a page into `result`, and reports whether
 * more pages remain. appendCachedData then appends the items to parent.newsItems, stores the whole
 * list in the database under parent.type, and pushes it to parent.newsAdapter. The two calls
 * communicate only through `result`, which is cleared after each append.
 */
package cn.sylatec.inderal.fragment;

import android.content.Context;
import android.widget.ListAdapter;

import cn.sylatec.common.model.TopicList;
import cn.sylatec.inderal.MyApplication;
import cn.sylatec.sso.util.SsoException;

import org.json.JSONException;

class LoadExamTask extends cn.sylatec.inderal.adapter.EndlessAdapter {

    final NewsListFragment parent;

    public LoadExamTask(NewsListFragment parent, Context context, ListAdapter adapter) {
        super(context, adapter);
        this.parent = parent;
    }

    /**
     * Holds one fetched page between cacheInBackground and appendCachedData.
     */
    private TopicList result;

    @Override
    protected boolean cacheInBackground() throws SsoException, JSONException {
        // The page is advanced before fetching, so primaryRequest names the page being requested. On the
        // last page nothing is fetched.
        if (!this.parent.primaryRequest.isLastPage()) {
            this.parent.primaryRequest.nextPage();
            // parent.type maps to the category argument: 1 sends "2", 2 sends "1", 3 sends "3",
            // and 4 sends "4". Any other type fetches nothing, so `result` stays null.
            switch (parent.type) {
                case 1:
                    result = parent.loader.fetchArticleList("", MyApplication.userManager.getActiveCode(), "2", "", "YOUR_APP_KEY", parent.primaryRequest);
                    break;
                case 2:
                    result = parent.loader.fetchArticleList("", MyApplication.userManager.getActiveCode(), "1", "", "YOUR_APP_KEY", parent.primaryRequest);
                    break;
                case 3:
                    result = parent.loader.fetchArticleList("", MyApplication.userManager.getActiveCode(), "3", "", "YOUR_APP_KEY", parent.primaryRequest);
                    break;
                case 4:
                    result = parent.loader.fetchArticleList("", MyApplication.userManager.getActiveCode(), "4", "", "YOUR_APP_KEY", parent.primaryRequest);
                    break;
            }

        }
        // More pages remain while the current page is below the total. For example, page 3 of 5
        // returns true, and page 5 of 5 returns false.
        return parent.primaryRequest.getPage() < parent.primaryRequest.getPages();
    }

    @Override
    protected void appendCachedData() {
        // Null or empty pages are ignored. Otherwise the full accumulated list, not just the new
        // page, is saved and handed to the adapter.
        if (result != null && result.items != null && result.items.size() > 0) {
            parent.newsItems.addAll(result.items);
            MyApplication.database.setNewsList(parent.type,
                    parent.newsItems);
            parent.newsAdapter.setItems(parent.newsItems);
        }

        // Clearing `result` means a later call that fetches nothing cannot append the same page a
        // second time.
        result = null;
    }

}
