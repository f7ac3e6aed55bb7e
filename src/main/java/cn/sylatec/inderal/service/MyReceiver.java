/*
 * Handles JPush broadcasts, acting only when a notification is opened. If the app is not in the
 * foreground, the notification's extras go to `LoadingActivity` in a new task. Otherwise
 * `MainActivity` handles them directly. The foreground test reads running processes on API levels
 * above 20 and the top running task on older ones.
 */
package cn.sylatec.inderal.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.sylatec.inderal.activity.LoadingActivity;
import cn.sylatec.inderal.activity.MainActivity;
import cn.jpush.android.api.JPushInterface;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MyReceiver extends BroadcastReceiver {

	/**
	 * Static, so an intent without extras reuses the extras of an earlier broadcast.
	 */
	private static Bundle bundle;

	/**
	 * Returns true only when this app's package name appears among the packages found by the
	 * API-level branch.
	 */
	protected boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String packages[];
		if (Build.VERSION.SDK_INT > 20) {
			packages = getProcessPackages(am);
		} else {
			packages = getTaskPackages(am);
		}
		if (packages != null) {
			for (String pName : packages) {
				if (pName.equals("cn.sylatec.inderal"))
					return true;
			}
		}
		return false;
	}

	/**
	 * Reads only the top running task and assumes the list has at least one entry.
	 */
	String[] getTaskPackages(ActivityManager activityManager) {
		// get the info from the currently running task
		return new String[] { activityManager.getRunningTasks(1).get(0).topActivity.getPackageName() };
	}

	/**
	 * Collects every package of processes with foreground importance; the set removes packages
	 * shared by several processes.
	 */
	String[] getProcessPackages(ActivityManager activityManager) {
		Set<String> pkgs = new HashSet<String>();
		for (ActivityManager.RunningAppProcessInfo pi : activityManager.getRunningAppProcesses()) {
			if (pi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				pkgs.addAll(Arrays.asList(pi.pkgList));
			}
		}
		return pkgs.toArray(new String[pkgs.size()]);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getExtras() != null) {
			bundle = intent.getExtras();
		}

		// Registration and unregister actions read the id but do not use it.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			// 如果APP不在前台，则启动APP
			if (isAppInForeground(context) == false) {
				Intent load_intent = new Intent(context, LoadingActivity.class);
				load_intent.putExtras(bundle);

				// A receiver has no activity task, so starting an activity from here needs the
				// new-task flag.
				load_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(load_intent);

			} else {
				MainActivity.handleNotificationExtras(bundle);
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

		} else {
			// Actions not listed above are only logged.
			Log.d("MyReceiver", "Unhandled intent - " + intent.getAction());
		}
	}

}
