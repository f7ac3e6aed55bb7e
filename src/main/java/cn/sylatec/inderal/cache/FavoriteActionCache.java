/*
 * Keeps favorite actions in the private "favoriteActionCache" preferences, one int per word id.
 * putInt replaces an id's earlier action, getFavoriteActions returns every stored entry at once,
 * and clear empties the file.
 */
package cn.sylatec.inderal.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Map;

public class FavoriteActionCache {

	private SharedPreferences prefs;
	
	public FavoriteActionCache(Context context) {
		prefs = context.getSharedPreferences("favoriteActionCache", Context.MODE_PRIVATE);
	}
	
	public Map getFavoriteActions(){
		return prefs.getAll();
	}
	
	public void putInt(String wordId, int action) {
		Editor editor = prefs.edit();
		editor.putInt(wordId, action);
		editor.commit();
	}
	
	
	/**
	 * 清空提交关注的缓存数据
	 */
	public void clear() {
		Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}
	
}
