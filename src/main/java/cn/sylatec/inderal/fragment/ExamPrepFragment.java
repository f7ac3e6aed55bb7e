/*
 * Shows a list of exams, rebuilt from the record database on every onResume by refreshList. Year
 * exams for 2012 and 2013 are ensured first, depending on what MyApplication.database reports.
 * Logged-in users then get the type 9 and type 10 exams at the top, followed by listExams(). The
 * package-visible adapter is read by ExamItemClickListener to resolve taps.
 */
package cn.sylatec.inderal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.adapter.ExerciseAdapter;
import cn.sylatec.inderal.database.RecordDatabase;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ExamPrepFragment extends Fragment {
	
	private ListView listView;
	private List examList;
	ExerciseAdapter adapter;
	
	/**
	 * Built once per fragment instance and attached to each new ListView in onCreateView.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ExamItemClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_exam_prep, null);
		listView = (ListView) root.findViewById(R.id.list);
		
		listView.setOnItemClickListener(itemClickListener);
		
		return root;
		
	}
	
	public void refreshList() {
		// Ensuring runs for each reported year whether or not a user is logged in, and before any
		// lookup below.
		if (MyApplication.database.hasExam2012()) {
			RecordDatabase.getInstance(getActivity()).getExamStore().ensureYearExam(2012);
		}
		if (MyApplication.database.hasExam2013()) {
			RecordDatabase.getInstance(getActivity()).getExamStore().ensureYearExam(2013);
		}
		// The same list object is reused and cleared, so repeated onResume calls do not pile up
		// duplicate entries.
		if (examList == null) {
			examList = new ArrayList();
		} else {
			examList.clear();
		}
		
		// Logged-in users get the 2012 exam (type 9), then the 2013 exam (type 10), ahead of the
		// general list. A null lookup is skipped rather than added.
		if (MyApplication.userManager.isUserLoggedIn()) {
			if (MyApplication.database.hasExam2012()) {
				ParseState state = RecordDatabase.getInstance(getActivity()).getExamStore().findExamByType(9);
				if (state != null) {
					examList.add(state);
				}
			}
			if (MyApplication.database.hasExam2013()) {
				ParseState state = RecordDatabase.getInstance(getActivity()).getExamStore().findExamByType(10);
				if (state != null) {
					examList.add(state);
				}
			}
		}
		
		examList.addAll(RecordDatabase.getInstance(getActivity()).getExamStore().listExams());
		
		// examList is never null at this point. A non-empty list is shown, reusing the adapter
		// through setItems when one exists.
		if (examList != null && examList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			if (adapter == null) {
				adapter = new ExerciseAdapter(getActivity(), examList);
			} else {
				adapter.setItems(examList);
			}
			listView.setAdapter(adapter);
		} else {
			// With no exams, a fresh empty list and adapter are installed and the list is hidden,
			// so `adapter` is never left null after a refresh.
			examList = new ArrayList();
			adapter = new ExerciseAdapter(getActivity(), examList);
			listView.setAdapter(adapter);
			listView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("page_examprep");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreateView has set listView, and refreshes the list before the analytics
		// page starts.
		refreshList();
		MobclickAgent.onPageStart("page_examprep");
	}
	
}
