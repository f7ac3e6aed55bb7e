// Stand-in for the Umeng feedback SDK: one feedback conversation, its messages kept on the device.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

	private final String id;
	private final SharedPreferences prefs;

	public Conversation(Context context, String id) {
		this.id = id;
		this.prefs = context.getSharedPreferences("umeng_fb_" + id, Context.MODE_PRIVATE);
	}

	public String getId() {
		return id;
	}

	/** The messages the user has written, oldest first. */
	public List<String> getReplyList() {
		List<String> replies = new ArrayList<String>();
		int count = prefs.getInt("count", 0);
		for (int i = 0; i < count; i++) {
			replies.add(prefs.getString("reply_" + i, ""));
		}
		return replies;
	}

	public void addUserReply(String content) {
		int count = prefs.getInt("count", 0);
		prefs.edit().putString("reply_" + count, content).putInt("count", count + 1).commit();
	}
}
