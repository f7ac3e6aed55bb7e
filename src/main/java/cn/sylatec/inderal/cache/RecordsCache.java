/*
 * Stores answer strings keyed by corrTime in the private "recordsCache" preferences and builds an
 * upload payload. uploadRecords takes its map from MyApplication.syncManager rather than from this
 * file, cuts each value down to a prefix in a set of distinct entries, joins the keys with commas,
 * and passes both to RecordDatabase to build the JSON.
 */
package cn.sylatec.inderal.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.database.RecordDatabase;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RecordsCache {

	private SharedPreferences prefs;
	private Context context;
	
	public RecordsCache(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("recordsCache", Context.MODE_PRIVATE);
	}
	
	public Map getRecords(){
		return prefs.getAll();
	}
	
	public void recordAnswer(String corrTime, String info) {
		Editor editor = prefs.edit();
		editor.putString(corrTime, info);
		editor.commit();
	}
	
	public void clear() {
		Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}
	
	public String uploadRecords() {
		Map records = MyApplication.syncManager.getRecords();
		HashSet<String> dates = new HashSet<String>();
		String refreshedDates = "";								// 以逗号分隔的记录键列表
		
		for (Object key: records.keySet()) {
			if (((String)records.get(key)).length()>=7) {
				// Values of seven or more characters keep only their first seven, and the HashSet
				// collapses repeats, so "abcdefgh" and "abcdefgz" both add "abcdefg".
				dates.add(((String)records.get(key)).substring(0, 7));	// 只保留值的前7个字符
			} else {
				dates.add((String)records.get(key));
			}
			
			refreshedDates = refreshedDates + key + ",";
		}

		// With no records the string stays empty and is left alone; keys "a" and "b" give "a,b,"
		// and this trims it to "a,b".
		if (refreshedDates.endsWith(",") && refreshedDates.length()>1) {
			refreshedDates = refreshedDates.substring(0,refreshedDates.length()-1);		// 去掉最后一个“,”
		}
		
		return RecordDatabase
				.getInstance(context)
				.buildRecordsJson(dates, refreshedDates);
	}

}
