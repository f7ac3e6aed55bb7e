/*
 * Settings screen that wires each row to an action: cloud sync of answer records, an update check,
 * clearing records, the auto-next and push switches, and links to recommendations, info and
 * feedback. Sync is a chain of tasks. Pending local records are uploaded first, and remote records
 * are downloaded only after the upload succeeds or when nothing is pending. The progress dialog,
 * the preferences and some callbacks are package fields so that the listener and callback classes
 * beside this one can reach them.
 */
package cn.sylatec.inderal.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.ListEditApi;
import cn.sylatec.inderal.activation.QuestionRecordApi;
import cn.sylatec.inderal.activation.QuestionSyncApi;
import cn.sylatec.inderal.task.BooleanLookupTask;
import cn.sylatec.inderal.task.ListByThreeKeysTask;
import cn.sylatec.inderal.task.SyncListTask;
import cn.sylatec.inderal.task.UpdateStatusTask;
import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.InfoActivity;
import cn.sylatec.inderal.activity.RecommendActivity;
import cn.sylatec.inderal.activity.UmengFeedbackActivity;
import cn.sylatec.inderal.cache.RecordsCache;
import cn.sylatec.inderal.listener.Callback;
import cn.sylatec.inderal.service.MedalManager;
import cn.sylatec.inderal.service.UpdateManager;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.Map;

public class SettingsFragment extends Fragment implements View.OnClickListener
{
	private MyApplication app;
	/**
	 * AutoNextCheckListener writes through this field; it is set in onCreate, so it is null before
	 * then.
	 */
	SharedPreferences prefs;
	/**
	 * LoginCheckCallback creates this dialog when an upload starts, if none exists, and dismisses
	 * and clears it when the result is not true.
	 */
	ProgressDialog progressDialog;
	private ImageView treasureIcon;

	/**
	 * Each callback is given this fragment, so it can reach the fragment's fields and methods
	 * directly.
	 */
	private TaskCallback loginCallback = new LoginCheckCallback(this);
	private TaskCallback syncCallback = new LoginCallback(this);
	private TaskCallback uploadCallback = new SyncCallback(this);
	TaskCallback clearCallback = new ClearAnswersCallback(this);
	Callback serviceCallback = new RefreshCallback(this);

	/**
	 * Splits the saved status map into comma-separated question ids for status 1 and status 0 and
	 * uploads both lists; ids with any other status are left out. For {a=1, b=0, c=1} it sends
	 * "a,c" and "b", with order following the map's iteration, and an empty map sends two empty
	 * strings.
	 */
	final void syncAnswerStates()
	{
		String mastered = "";
		String wrong = "";
		Map<String, Integer> states = MyApplication.settings.getFavoriteActions();
		
		for (String questionId : states.keySet())
		{
			int status = states.get(questionId);
			
			if (status == 1)
				mastered += questionId + ",";
			else if (status == 0)
				wrong += questionId + ",";
		}
		
		// Drops the comma added after the last id; an empty string is left unchanged.
		if (mastered.endsWith(","))
			mastered = mastered.substring(0, mastered.length() - 1);
		if (wrong.endsWith(","))
			wrong = wrong.substring(0, wrong.length() - 1);
		
		new UpdateStatusTask(uploadCallback, new ListEditApi(getActivity()),
				getActivity()).execute(mastered, wrong);
	}

	/**
	 * Downloads at once when nothing needs uploading; otherwise LoginCheckCallback continues to
	 * the download after a successful upload.
	 */
	private void syncIfNeeded()
	{
		if (checkLocalRecords())
			loadRemoteRecords();
	}

	/**
	 * Returns true when the pending-records string is blank or exactly "[]". Otherwise it starts
	 * the upload and returns false, so the download waits for the upload's callback.
	 */
	private boolean checkLocalRecords()
	{
		String pendingRecords = new RecordsCache(getActivity())
				.uploadRecords();

		if (CommonUtils.isNotBlank(pendingRecords)
				&& !(pendingRecords.equals("[]")))
		{
			new BooleanLookupTask(loginCallback, new QuestionSyncApi(
					getActivity())).execute(pendingRecords);
			return false;
		}

		return true;
	}

	/**
	 * Starts the download task with the stored sync record time, passed as a string.
	 */
	final void loadRemoteRecords()
	{
		new SyncListTask(syncCallback, new QuestionSyncApi(getActivity()),
				getActivity()).execute(String.valueOf(MyApplication.database
				.getSyncRecordTime()));
	}

	/**
	 * Runs ListByThreeKeysTask with three empty keys and reports to MedalManager's shared
	 * listener.
	 */
	final void syncRemoteRecords()
	{
		new ListByThreeKeysTask(MedalManager.listener,
				new QuestionRecordApi(getActivity())).execute("", "", "");
	}

	/**
	 * Shows the treasure icon when getMenuNewIcoState(8, false) is true and hides it otherwise; it
	 * does nothing before onCreateView has set the icon.
	 */
	public void refreshTreasureIcon()
	{
		if (treasureIcon != null)
		{
			if (MyApplication.database.getMenuNewIcoState(8, false))
				treasureIcon.setVisibility(View.VISIBLE);
			else
				treasureIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Makes the same check as refreshTreasureIcon on a given view, but without the null guard;
	 * onCreateView calls it on the icon it has just found.
	 */
	public void updateIconVisibility(ImageView view)
	{
		if (MyApplication.database.getMenuNewIcoState(8, false))
			view.setVisibility(View.VISIBLE);
		else
			view.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.settings_sync:
		{
			// Both checks must pass before syncing and uploading installed apps; only a failed
			// first check shows the toast here.
			if (MyApplication.isNetworkConnected())
			{
				if (((BaseActivity) getActivity()).checkNetwork())
				{
					syncIfNeeded();
					((BaseActivity) getActivity()).uploadInstalledApps();
				}
			} else
				CommonUtils.showShortToast(getActivity(), "需要联网进行此操作");

			break;
		}

		case R.id.settings_treasure:
		{
			if (CommonUtils.isNetworkAvailable(getActivity()))
			{
				// The update-check switch is set before checkUpdate runs, and serviceCallback is
				// handed to the update manager.
				MyApplication.database.setCheckUpdateSwitch(true);
				UpdateManager manager = UpdateManager.getInstance(getActivity(),
						true, serviceCallback);
				manager.checkUpdate();
			} else
				CommonUtils.showShortToast(getActivity(), "需要联网进行此操作");
			break;
		}

		case R.id.settings_clear:
		{
			// The clear action needs the network because the confirmation says cloud answer
			// records are cleared too; clearing starts only from the dialog's positive button.
			if (CommonUtils.isNetworkAvailable(getActivity()))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("提示").setMessage("将同时清空云端答题记录，无法恢复，确认清空？");

				builder.setPositiveButton("确定", new ClearRecordsClickListener(
						this)).setNegativeButton(
						getString(R.string.button_cancel),
						new CancelClickListener(this)).show();
			} else
				CommonUtils.showShortToast(getActivity(), "需要联网进行此操作");
			break;
		}

		case R.id.settings_next:
		{
			MobclickAgent.onEvent(getActivity(), "event_settings_nextquestion");
			CheckBox box = (CheckBox) getView().findViewById(
					R.id.settings_next_check);
			// Flipping the box fires AutoNextCheckListener, so tapping the row saves the setting
			// just as tapping the box does.
			box.setChecked(box.isChecked() ? false : true);
			break;
		}

		case R.id.settings_push:
		{
			CheckBox box = (CheckBox) getView().findViewById(
					R.id.settings_push_check);
			// Likewise, flipping this box fires PushToggleListener, which stops or resumes push.
			box.setChecked(box.isChecked() ? false : true);
			break;
		}

		case R.id.settings_recommend:
		{
			MobclickAgent.onEvent(getActivity(), "event_app_recommend");

			Intent intent = new Intent(getActivity(), RecommendActivity.class);
			intent.putExtra("productType", 9);
			startActivity(intent);
			break;
		}

		case R.id.settings_info:
		{
			Bundle bundle = new Bundle();
			bundle.putString("title", this.getString(R.string.info_title));
			bundle.putString("url", this.getString(R.string.info_url));
			((BaseActivity) getActivity()).openActivity(InfoActivity.class,
					bundle);
			break;
		}

		case R.id.settings_feedback:
		{
			MobclickAgent.onEvent(getActivity(), "event_open_feedback");

			Intent intent = new Intent();
			intent.setClass(getActivity(), UmengFeedbackActivity.class);
			intent.putExtra("conversation_id", new FeedbackAgent(getActivity())
					.getDefaultConversation().getId());
			startActivity(intent);
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = MyApplication.getInstance();
		// prefs must be set here, before onCreateView reads the auto-next key from it.
		prefs = app.getPreferences();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_settings, null);
		TextView syncView = (TextView) view.findViewById(R.id.settings_sync);
		TextView clearView = (TextView) view.findViewById(R.id.settings_clear);
		CheckBox pushCheck = (CheckBox) view
				.findViewById(R.id.settings_push_check);
		CheckBox nextCheck = (CheckBox) view
				.findViewById(R.id.settings_next_check);
		TextView recommendView = (TextView) view
				.findViewById(R.id.settings_recommend);
		TextView infoView = (TextView) view.findViewById(R.id.settings_info);
		TextView feedbackView = (TextView) view
				.findViewById(R.id.settings_feedback);
		TextView nextView = (TextView) view.findViewById(R.id.settings_next);
		TextView pushView = (TextView) view.findViewById(R.id.settings_push);
		RelativeLayout treasureView = (RelativeLayout) view
				.findViewById(R.id.settings_treasure);
		treasureIcon = (ImageView) view
				.findViewById(R.id.settings_treasure_icon);

		updateIconVisibility(treasureIcon);

		treasureView.setOnClickListener(this);
		syncView.setOnClickListener(this);
		clearView.setOnClickListener(this);
		recommendView.setOnClickListener(this);
		infoView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		nextView.setOnClickListener(this);
		pushView.setOnClickListener(this);

		// The saved state, which defaults to true, is applied before the listener is attached, so
		// building the view writes nothing back.
		nextCheck.setChecked(prefs.getBoolean("setting_auto_next", true));
		nextCheck.setOnCheckedChangeListener(new AutoNextCheckListener(this));

		// The box starts checked on every view build, and its listener is attached afterwards, so
		// showing the screen neither stops nor resumes push.
		pushCheck.setChecked(true);
		pushCheck.setOnCheckedChangeListener(new PushToggleListener(this));

		return view;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("page_settings");
	}

	@Override
	public void onResume()
	{
		// Re-reads the treasure icon state on every resume, not only when the view is built.
		refreshTreasureIcon();
		super.onResume();
		MobclickAgent.onPageStart("page_settings");

	}
}
