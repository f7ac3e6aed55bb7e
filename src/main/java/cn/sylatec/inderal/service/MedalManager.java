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

	private int clickCount = 0;

	private static Context context;

	public static TaskCallback listener = new MedalTaskListener();

	private MedalManager(Context context) {
		MedalManager.context = context;
	}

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
					MyApplication.database.setMedal1Unlocked(true);
				} else if (levelRecord.code.equals("2")) {
					MyApplication.database.setMedal2Unlocked(true);
				} else if (levelRecord.code.equals("6")) {
					MyApplication.database.setMedal6Unlocked(true);
				} else if (levelRecord.code.equals("5")) {
					MyApplication.database.setMedal5Unlocked(true);
				} else if (levelRecord.code.equals("7")) {
					MyApplication.database.setMedal7Unlocked(true);
				} else if (levelRecord.code.equals("3")) {
					MyApplication.database.setMedal3Unlocked(true);
				} else if (levelRecord.code.equals("4")) {
					MyApplication.database.setMedal4Unlocked(true);
				}
			}
		}

		int total = countUnlocked();
		MyApplication.database.setMedalCount(total);
		MyApplication.dataVersion = total;
		MainActivity.refreshScoreView();

		// 按已解锁勋章数解锁宝箱
		if (total >= 2 && total < 4) {
			if (!MyApplication.database.isBasicChestUnlocked()) {
				MyApplication.database.setBasicChestUnlocked(true);// 解锁初级宝箱
				CommonUtils.showShortToast(context, "您成功解锁初级宝箱。");
			}
		} else if (total >= 4 && total < 6) {
			if (!MyApplication.database.isBasicChestUnlocked()) {
				MyApplication.database.setBasicChestUnlocked(true);// 解锁初级宝箱
				CommonUtils.showShortToast(context, "您成功解锁初级宝箱。");
			}
			if (!MyApplication.database.isIntermediateChestUnlocked()) {
				MyApplication.database.setIntermediateChestUnlocked(true);// 解锁中级宝箱
				CommonUtils.showShortToast(context, "您成功解锁中级宝箱。");
			}
		} else if (total >= 6) {
			if (!MyApplication.database.isBasicChestUnlocked()) {
				MyApplication.database.setBasicChestUnlocked(true);// 解锁初级宝箱
				CommonUtils.showShortToast(context, "您成功解锁初级宝箱。");
			}
			if (!MyApplication.database.isIntermediateChestUnlocked()) {
				MyApplication.database.setIntermediateChestUnlocked(true);// 解锁中级宝箱
				CommonUtils.showShortToast(context, "您成功解锁中级宝箱。");
			}
			if (!MyApplication.database.isAdvancedChestUnlocked()) {
				MyApplication.database.setAdvancedChestUnlocked(true);// 解锁高级宝箱
				CommonUtils.showShortToast(context, "您成功解锁高级宝箱。");
			}
		}

	}

	private static int countUnlocked() {
		int count = 0;
		if (MyApplication.database.isMedal1Unlocked()) {
			count++;
		}
		if (MyApplication.database.isMedal2Unlocked()) {
			count++;
		}
		if (MyApplication.database.isMedal6Unlocked()) {
			count++;
		}
		if (MyApplication.database.isMedal5Unlocked()) {
			count++;
		}
		if (MyApplication.database.isMedal7Unlocked()) {
			count++;
		}
		if (MyApplication.database.isMedal3Unlocked()) {
			count++;
		}
		if (MyApplication.database.isMedal4Unlocked()) {
			count++;
		}
		return count;
	}

	public void checkMedals() {
		if (!MyApplication.database.isMedal1Unlocked()) {// 本地未记录成功解锁勋章
			if (RecordDatabase.getInstance(context).hasCorrectRecords()) {
				MyApplication.database.setMedal1Unlocked(true);
				// 解锁本地记录
				LevelRecord post = new LevelRecord();
				post.code = "1";
				post.level = "1";
				post.time = String.valueOf(System.currentTimeMillis());

				MyApplication.database.setMedalCount(MyApplication.database.getMedalCount() + 1);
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
		if (!MyApplication.database.isMedal6Unlocked()) {// 本地未记录成功解锁勋章
			if (RecordDatabase.getInstance(context).isReadyForExam() && MyApplication.userManager.isLoggedIn()) {
				MyApplication.database.setMedal6Unlocked(true);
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
		if (!MyApplication.database.isMedal5Unlocked()) {// 本地未记录成功解锁勋章
			if (RecordDatabase.getInstance(context).meetsMedal5Condition() && MyApplication.userManager.isLoggedIn()) {
				MyApplication.database.setMedal5Unlocked(true);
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

		if (!MyApplication.database.isMedal7Unlocked()) {// 本地未记录成功解锁勋章
			if (MyApplication.userManager.isLoggedIn() && clickCount >= 15) {
				MyApplication.database.setMedal7Unlocked(true);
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
		if (!MyApplication.database.isMedal2Unlocked()) {// 本地未记录成功解锁勋章
			if (MyApplication.userManager.isLoggedIn()) {
				MyApplication.database.setMedal2Unlocked(true);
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

	public void awardMedal3() {
		if (!MyApplication.database.isMedal3Unlocked()) {// 本地未记录成功解锁勋章
			if (MyApplication.userManager.isLoggedIn()) {
				MyApplication.database.setMedal3Unlocked(true);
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

	public void awardMedal4() {
		if (!MyApplication.database.isMedal4Unlocked()) {// 本地未记录成功解锁勋章
			if (MyApplication.userManager.isLoggedIn() && MyApplication.database.getMedal4Progress() >= 7) {
				MyApplication.database.setMedal4Unlocked(true);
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
		clickCount += 1;
		int max = MyApplication.database.getMaxClickCount();
		if (clickCount > max) {
			MyApplication.database.setMaxClickCount(clickCount);
		}
	}

	/**
	 * 重置点击次数
	 */
	public void resetClicks() {
		clickCount = 0;
	}
}
