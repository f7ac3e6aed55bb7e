/*
 * Lists the questions of one category: initData reads type and cateNo from the intent, titles the
 * screen with the category name from QuestionDatabase, and starts a ListByKeyTask for type 1 or a
 * ListByNameTask for type 2, both reporting to the same QuestionListCallback. items, adapter,
 * listView and itemClickListener are package-private, so other classes in the package can reach
 * them.
 */
package cn.sylatec.inderal.activity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.adapter.TopicAdapter;
import cn.sylatec.inderal.task.ListByKeyTask;
import cn.sylatec.inderal.task.ListByNameTask;
import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.sso.task.TaskCallback;

import java.util.List;

/**
 * Questions list activity, which list all the questions in a category.
 */
public class QuestionListActivity extends BaseActivity {

	/**
	 * Category No for current category.
	 */
	String cateNo;

	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
			this);

	ListView listView;

	List items;

	TopicAdapter adapter;

	private TaskCallback loadCallback = new QuestionListCallback(
			this);

	int type;

	private void initData() {
		Bundle data = getIntent().getExtras();
		type = data.getInt("type");
		cateNo = data.getString("cateNo");
		// The title lookup uses cateNo, so it must be read before this call.
		showLoading(QuestionDatabase.getInstance(context).getCategoryName(cateNo), true);
		listView = (ListView) findViewById(R.id.content_list);
		// There is no default case: any other type starts no task and leaves the list empty.
		switch (type) {
		case 1:
			new ListByKeyTask(loadCallback, context).execute(cateNo);
			break;
		case 2:
			new ListByNameTask(loadCallback, context).execute(cateNo);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview_layout);
		initData();
	}

}
