/*
 * Bottom dialog listing the chapters of one category. onCreate reads title, cateNo and a
 * serialized list of saved records from the arguments, and onCreateView binds the views and calls
 * loadItems. loadItems loads chapters from QuestionDatabase, merges each one with its matching
 * saved record and RecordDatabase figures, and hands the list to ChapterAdapter. The window is
 * made transparent and full-size in onActivityCreated and resized again in onStart.
 */
package cn.sylatec.inderal.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.CodeRecord;
import cn.sylatec.inderal.adapter.ChapterAdapter;
import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.sso.util.CommonUtils;

import java.util.List;

public class ListDialogFragment extends DialogFragment {
	private TextView titleText;
	private TextView closeText;
	private ListView cateList;

	private String title;
	private String cateNo;
	/**
	 * Saved records from the "list" argument; fillItem matches them to chapters by name.
	 */
	private List items;

	/**
	 * Created when the field is initialised, so it exists before onCreateView attaches it.
	 */
	private OnClickListener closeListener = new DismissClickListener2(this);
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Window window = getDialog().getWindow();
		// A transparent background leaves only the inflated layout's own background visible.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);		
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * 填充已知信息到Chapter的同时，查询当前的得分信息
	 */
	private CodeRecord fillItem(CodeRecord item) {
		// Takes the first saved record with the same name. index and createTime come from
		// RecordDatabase figures for that name, and value, count and level come from the saved
		// record. With no match the item comes back unchanged.
		for(CodeRecord record : (List<CodeRecord>)items) {
			if(item.name.equals(record.name)) {
				item.index = RecordDatabase.getInstance(getActivity()).countRecords(record.name);
				item.createTime = RecordDatabase.getInstance(getActivity()).getCorrectRate(record.name);
				item.value = record.createTime;
				item.count = record.count;
				item.level = record.level;
				break;
			}
		}
		return item;
	}
	
	private void loadItems() {
		if(CommonUtils.isNotBlank(title)) {
			titleText.setText(title);
		}	

		List chapters;
		// getCategories receives 2 for cateNo "00103" and 3 for any other value; cateNo must be
		// non-null because equals is called on it.
		if(cateNo.equals("00103")) {
			chapters = QuestionDatabase.getInstance(getActivity()).getCategories(2, cateNo);
		} else {
			chapters = QuestionDatabase.getInstance(getActivity()).getCategories(3, cateNo);
		}
		
		// fillItem changes each item in place, so the list given to the adapter already holds the
		// merged values.
		for(CodeRecord item : (List<CodeRecord>)chapters) {
			item = fillItem(item);
		}
		ChapterAdapter adapter = new ChapterAdapter(getActivity(), chapters);
		cateList.setAdapter(adapter);		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		title = arg.getString("title");
		cateNo = arg.getString("cateNo");
		items = (List)arg.getSerializable("list");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.DialogAnim;
        // This 400-pixel height is overridden by the 800-pixel layout set in onStart.
        params.height = 400;

        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_chapter_list, null);
		
		titleText = (TextView) rootView.findViewById(R.id.txt_cate_name);
		closeText = (TextView) rootView.findViewById(R.id.txt_cate_close);
		cateList = (ListView) rootView.findViewById(R.id.list_chapters);
		
		closeText.setOnClickListener(closeListener);
		
		loadItems();
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();

		Dialog dialog = getDialog();
		if (dialog != null) {
			// getDialog returns null when the fragment is not shown as a dialog, so the resize is
			// skipped in that case.
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, 800);
		}
	}	
}
