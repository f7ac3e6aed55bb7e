// Stand-in for the Umeng update SDK: the update check finds no newer version (the app's own
// UpdateManager handles question-bank updates).
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
