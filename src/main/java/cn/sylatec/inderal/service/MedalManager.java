/*
 * Keeps seven achievement medals, codes "1" to "7", as flags in `MyApplication.database`. It also
 * unlocks three reward boxes by how many medals are set. Local checks set a flag once, report it
 * to the server through `ListByThreeKeysTask`, and usually show a dialog. The server's reply
 * returns through `MedalTaskListener` to `applyServerMedals`, which merges the server's medals,
 * recounts them and unlocks boxes. Context is static and replaced by each `getInstance` call; the
 * dialog paths cast it to `BaseActivity`.
 */
package cn.sylatec.inderal.service;

import android.content.Context;
import android.os.Bundle;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.activation.QuestionRecordApi;
import cn.sylatec.inderal.activation.model.LevelRecord;
import cn.sylatec.inderal.task.ListByThreeKeysTask;
import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.MainActivity;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.fragment.CodeResultDialogFragment;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

import java.util.List;

public class MedalManager {

	private static MedalManager instance;

	/**
	 * In-memory click count for the current session, checked by the time medal; only its highest
	 * value is persisted.
	 */
	private int clickCount = 0;

	/**
	 * Shared by static and instance methods; toasts from server results use whatever context was
	 * set last.
	 */
	private static Context context;

	public static TaskCallback listener = new MedalTaskListener();

	private MedalManager(Context context) {
		MedalManager.context = context;
	}

	/**
	 * Always replaces the stored context, so dialogs and toasts use the latest caller's activity.
	 */
	public static MedalManager getInstance(Context context) {
		if (instance == null) {
			instance = new MedalManager(context);
		}
		MedalManager.context = context;
		return instance;
	}

	/**
	 * 根据服务器返回结果，解锁勋章
	 */

	public static void applyServerMedals(Object result) {
		List<LevelRecord> list = (List<LevelRecord>)result;
		if (list != null && list.size() > 0) {
			for (LevelRecord levelRecord : list) {
				if (levelRecord.code.equals("1")) {
					MyApplication.database.setAchievementAsk(true);
				} else if (levelRecord.code.equals("2")) {
					MyApplication.database.setAchievementShare(true);
				} else if (levelRecord.code.equals("6")) {
					MyApplication.database.setAchievementReady(true);
				} else if (levelRecord.code.equals("5")) {
					MyApplication.database.setAchievementLearn(true);
				} else if (levelRecord.code.equals("7")) {
					MyApplication.database.setAchievementTime(true);
				} else if (levelRecord.code.equals("3")) {
					MyApplication.database.setAchievementExam(true);
				} else if (levelRecord.code.equals("4")) {
					MyApplication.database.setAchievementRow(true);
				}
			}
		}

		// The count comes from the stored flags, not the list, so medals unlocked locally are
		// included.
		int total = countUnlocked();
		MyApplication.database.setAchievementCount(total);
		MyApplication.dataVersion = total;
		MainActivity.refreshScoreView();

		// 按已解锁勋章数解锁宝箱
		if (total >= 2 && total < 4) {
			if (!MyApplication.database.isBoxLow()) {
				MyApplication.database.setBoxLow(true);// 解锁初级宝箱
				CommonUtils.showShortToast(context, "您成功解锁初级宝箱。");
			}
		} else if (total >= 4 && total < 6) {
			if (!MyApplication.database.isBoxLow()) {
				MyApplication.database.setBoxLow(true);// 解锁初级宝箱
				CommonUtils.showShortToast(context, "您成功解锁初级宝箱。");
			}
			if (!MyApplication.database.isBoxMiddle()) {
				MyApplication.database.setBoxMiddle(true);// 解锁中级宝箱
				CommonUtils.showShortToast(context, "您成功解锁中级宝箱。");
			}
		} else if (total >= 6) {
			if (!MyApplication.database.isBoxLow()) {
				MyApplication.database.setBoxLow(true);// 解锁初级宝箱
				CommonUtils.showShortToast(context, "您成功解锁初级宝箱。");
			}
			if (!MyApplication.database.isBoxMiddle()) {
				MyApplication.database.setBoxMiddle(true);// 解锁中级宝箱
				CommonUtils.showShortToast(context, "您成功解锁中级宝箱。");
			}
			if (!MyApplication.database.isBoxHigh()) {
				MyApplication.database.setBoxHigh(true);// 解锁高级宝箱
				CommonUtils.showShortToast(context, "您成功解锁高级宝箱。");
			}
		}

	}

	/**
	 * Counts the set flags, giving 0 to 7.
	 */
	private static int countUnlocked() {
		int count = 0;
		if (MyApplication.database.isAchievementAsk()) {
			count++;
		}
		if (MyApplication.database.isAchievementShare()) {
			count++;
		}
		if (MyApplication.database.isAchievementReady()) {
			count++;
		}
		if (MyApplication.database.isAchievementLearn()) {
			count++;
		}
		if (MyApplication.database.isAchievementTime()) {
			count++;
		}
		if (MyApplication.database.isAchievementExam()) {
			count++;
		}
		if (MyApplication.database.isAchievementRow()) {
			count++;
		}
		return count;
	}

	/**
	 * Runs four local checks: ask, ready, learn and time. The flag is stored before the server
	 * request, so each medal unlocks locally at most once even if the request fails. Every dialog
	 * path needs the stored context to be a `BaseActivity`.
	 */
	public void checkMedals() {
		if (!MyApplication.database.isAchievementAsk()) {// 本地未记录成功解锁勋章
			if (RecordDatabase.getInstance(context).hasCorrectRecords()) {
				MyApplication.database.setAchievementAsk(true);
				// 解锁本地记录
				LevelRecord post = new LevelRecord();
				post.code = "1";
				post.level = "1";
				post.time = String.valueOf(System.currentTimeMillis());

				// Only the ask medal bumps the stored count directly; the other paths leave the
				// count to `applyServerMedals`.
				MyApplication.database.setAchievementCount(MyApplication.database.getAchievementCount() + 1);
				// 提交到服务器
				if (AppUtils.isLoggedIn()) {
					ListByThreeKeysTask task = new ListByThreeKeysTask(MedalManager.listener, new QuestionRecordApi(
							context));
					task.execute(new String[] { post.code, post.level, post.time });
				}

				// 解锁对话框提示
				CodeResultDialogFragment cDialogFragment = new CodeResultDialogFragment();
				Bundle args = new Bundle();
				args.putString("code", "1");
				args.putBoolean("success", true);
				cDialogFragment.setArguments(args);
				cDialogFragment.show(((BaseActivity)context).getSupportFragmentManager().beginTransaction(),
						"MedalDialog");
			}
		}
		if (!MyApplication.database.isAchievementReady()) {// 本地未记录成功解锁勋章
			if (RecordDatabase.getInstance(context).isReadyForExam() && MyApplication.userManager.isUserLoggedIn()) {
				MyApplication.database.setAchievementReady(true);
				// 解锁本地记录
				LevelRecord post = new LevelRecord();
				post.code = "6";
				post.level = "1";
				post.time = String.valueOf(System.currentTimeMillis());

				// 提交到服务器
				ListByThreeKeysTask task = new ListByThreeKeysTask(MedalManager.listener, new QuestionRecordApi(
						context));
				task.execute(new String[] { post.code, post.level, post.time });
				// 解锁对话框提示
				CodeResultDialogFragment cDialogFragment = new CodeResultDialogFragment();
				Bundle args = new Bundle();
				args.putString("code", "6");
				args.putBoolean("success", true);
				cDialogFragment.setArguments(args);
				cDialogFragment.show(((BaseActivity)context).getSupportFragmentManager().beginTransaction(),
						"MedalDialog");
			}
		}
		if (!MyApplication.database.isAchievementLearn()) {// 本地未记录成功解锁勋章
			if (RecordDatabase.getInstance(context).hasEnoughRecords() && MyApplication.userManager.isUserLoggedIn()) {
				MyApplication.database.setAchievementLearn(true);
				// 解锁本地记录
				LevelRecord post = new LevelRecord();
				post.code = "5";
				post.level = "1";
				post.time = String.valueOf(System.currentTimeMillis());

				// 提交到服务器
				ListByThreeKeysTask task = new ListByThreeKeysTask(MedalManager.listener, new QuestionRecordApi(
						context));
				task.execute(new String[] { post.code, post.level, post.time });
				// 解锁对话框提示
				CodeResultDialogFragment cDialogFragment = new CodeResultDialogFragment();
				Bundle args = new Bundle();
				args.putString("code", "5");
				args.putBoolean("success", true);
				cDialogFragment.setArguments(args);
				cDialogFragment.show(((BaseActivity)context).getSupportFragmentManager().beginTransaction(),
						"MedalDialog");
			}
		}

		if (!MyApplication.database.isAchievementTime()) {// 本地未记录成功解锁勋章
			// `clickCount` is the in-session count from `recordClick`, so 15 clicks without a
			// `resetClicks` call unlock this medal.
			if (MyApplication.userManager.isUserLoggedIn() && clickCount >= 15) {
				MyApplication.database.setAchievementTime(true);
				// 解锁本地记录
				LevelRecord post = new LevelRecord();
				post.code = "7";
				post.level = "1";
				post.time = String.valueOf(System.currentTimeMillis());

				// 提交到服务器
				ListByThreeKeysTask task = new ListByThreeKeysTask(MedalManager.listener, new QuestionRecordApi(
						context));
				task.execute(new String[] { post.code, post.level, post.time });
				// 解锁对话框提示
				CodeResultDialogFragment cDialogFragment = new CodeResultDialogFragment();
				Bundle args = new Bundle();
				args.putString("code", "7");
				args.putBoolean("success", true);
				cDialogFragment.setArguments(args);
				cDialogFragment.show(((BaseActivity)context).getSupportFragmentManager().beginTransaction(),
						"MedalDialog");
			}
		}

	}

	/**
	 * 分享解锁勋章
	 */
	public void awardMedal2() {
		if (!MyApplication.database.isAchievementShare()) {// 本地未记录成功解锁勋章
			if (MyApplication.userManager.isUserLoggedIn()) {
				MyApplication.database.setAchievementShare(true);
				// 解锁本地记录
				LevelRecord post = new LevelRecord();
				post.code = "2";
				post.level = "1";
				post.time = String.valueOf(System.currentTimeMillis());
				// 提交到服务器
				ListByThreeKeysTask task = new ListByThreeKeysTask(MedalManager.listener, new QuestionRecordApi(
						context));
				task.execute(new String[] { post.code, post.level, post.time });
			}
		}
	}

	/**
	 * Unlocks the exam medal for a logged-in user, reports it and shows the dialog.
	 */
	public void awardMedal3() {
		if (!MyApplication.database.isAchievementExam()) {// 本地未记录成功解锁勋章
			if (MyApplication.userManager.isUserLoggedIn()) {
				MyApplication.database.setAchievementExam(true);
				// 解锁本地记录
				LevelRecord post = new LevelRecord();
				post.code = "3";
				post.level = "1";
				post.time = String.valueOf(System.currentTimeMillis());
				// 提交到服务器
				ListByThreeKeysTask task = new ListByThreeKeysTask(MedalManager.listener, new QuestionRecordApi(
						context));
				task.execute(new String[] { post.code, post.level, post.time });
				// 解锁对话框提示
				CodeResultDialogFragment cDialogFragment = new CodeResultDialogFragment();
				Bundle args = new Bundle();
				args.putString("code", "3");
				args.putBoolean("success", true);
				cDialogFragment.setArguments(args);
				cDialogFragment.show(((BaseActivity)context).getSupportFragmentManager().beginTransaction(),
						"MedalDialog");
			}
		}
	}

	/**
	 * Needs a stored row count of at least 7, for example a count of 7 qualifies and 6 does not.
	 */
	public void awardMedal4() {
		if (!MyApplication.database.isAchievementRow()) {// 本地未记录成功解锁勋章
			if (MyApplication.userManager.isUserLoggedIn() && MyApplication.database.getAchievementRowCount() >= 7) {
				MyApplication.database.setAchievementRow(true);
				// 解锁本地记录
				LevelRecord post = new LevelRecord();
				post.code = "4";
				post.level = "1";
				post.time = String.valueOf(System.currentTimeMillis());
				// 提交到服务器
				ListByThreeKeysTask task = new ListByThreeKeysTask(MedalManager.listener, new QuestionRecordApi(
						context));
				task.execute(new String[] { post.code, post.level, post.time });
				// 解锁对话框提示
				CodeResultDialogFragment cDialogFragment = new CodeResultDialogFragment();
				Bundle args = new Bundle();
				args.putString("code", "4");
				args.putBoolean("success", true);
				cDialogFragment.setArguments(args);
				cDialogFragment.show(((BaseActivity)context).getSupportFragmentManager().beginTransaction(),
						"MedalDialog");
			}
		}
	}

	/**
	 * 记录点击次数，并保存最大值
	 */
	public void recordClick() {
		// Example: with a stored maximum of 10, the stored value changes only on the 11th click of
		// a session.
		clickCount += 1;
		int max = MyApplication.database.getAchievementTimeCount();
		if (clickCount > max) {
			MyApplication.database.setAchievementTimeCount(clickCount);
		}
	}

	/**
	 * 重置点击次数
	 */
	public void resetClicks() {
		clickCount = 0;
	}
}
