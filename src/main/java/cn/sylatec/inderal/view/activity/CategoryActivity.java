/*
 * Lists the sub-categories of the category given by the "cateNo" extra and opens a question list
 * for the tapped entry. The screen title comes from the "title" extra. updateAdapter builds the
 * adapter once and refreshes it on later calls. onResume calls it again, so the list reloads each
 * time the screen returns to view.
 */
package cn.sylatec.inderal.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.api.model.Category;

import com.umeng.analytics.MobclickAgent;

public class CategoryActivity extends BaseActivity {

    private ListView listView;
    cn.sylatec.inderal.view.adapter.CategoryAdapter adapter;
    String cateNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras; getExtras() is dereferenced without a null check.
        cateNo = bundle.getString("cateNo");
        setToolbarTitle(bundle.getString("title"), true);
        listView = (ListView) findViewById(R.id.list_category);
        listView.setOnItemClickListener(itemClickListener);
        updateAdapter();
    }

    /**
     * First call creates the adapter and attaches it. Later calls, including the one in the first
     * onResume right after onCreate, call refresh instead of creating a new adapter.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new cn.sylatec.inderal.view.adapter.CategoryAdapter(context,cateNo);
            listView.setAdapter(adapter);
        } else {
            adapter.refresh();
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            openQuestionList((Category) adapter.getItem(position));
        }
    };

    /**
     * Type 6 together with the category's cateNo and name tells QuestionListActivity which
     * questions to list and what title to show.
     */
    private void openQuestionList(Category category) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 6);
        bundle.putString("cateNo", category.cateNo);
        bundle.putString("title", category.name);
        Intent intent = new Intent(activity, QuestionListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("page_home_subcategory");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("page_home_subcategory");
        super.onResume();
        updateAdapter();
    }
}
