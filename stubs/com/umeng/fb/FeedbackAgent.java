// Stand-in for the Umeng feedback SDK: one default conversation and the user's contact, kept on the
// device. There is no feedback server, so sync and updateUserInfo send nothing.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class FeedbackAgent {

	private final Context context;
	private final SharedPreferences prefs;

	public FeedbackAgent(Context context) {
		this.context = context.getApplicationContext();
		this.prefs = this.context.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE);
	}

	public Conversation getDefaultConversation() {
		return new Conversation(context, "default");
	}

	public void sync() {
	}

	public UserInfo getUserInfo() {
		if (!prefs.contains("contact_plain")) {
			return null;
		}
		UserInfo userInfo = new UserInfo();
		Map<String, String> contact = new HashMap<String, String>();
		contact.put("plain", prefs.getString("contact_plain", ""));
		userInfo.setContact(contact);
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		Map<String, String> contact = userInfo.getContact();
		if (contact != null && contact.get("plain") != null) {
			prefs.edit().putString("contact_plain", contact.get("plain")).commit();
		}
	}

	public boolean updateUserInfo() {
		return false;
	}

	/** The SDK's own screen is not part of this stand-in; the app opens its feedback screen itself. */
	public void startFeedbackActivity() {
	}
}
