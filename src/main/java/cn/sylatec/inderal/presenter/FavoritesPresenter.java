/*
 * Reads the favourite categories from RecordDatabase, converts them with CategoryGroups and hands
 * them to MyFavoritesActivity. Once detach has cleared the view, loadFavorites does nothing.
 */
package cn.sylatec.inderal.presenter;

import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.view.activity.MyFavoritesActivity;

/**
 * Loads the favourite questions, grouped by category, into MyFavoritesActivity.
 */
public class FavoritesPresenter {

    private MyFavoritesActivity view;

    public FavoritesPresenter(MyFavoritesActivity view) {
        this.view = view;
    }

    public void loadFavorites() {
        if (view != null) {
            view.showFavorites(CategoryGroups.from(view, RecordDatabase.getInstance(view).getFavoriteCategories()));
        }
    }

    public void detach() {
        view = null;
    }
}
