/*
 * Subcategory page: it reads cateNo and the title from the intent extras, lists the subjects for
 * cateNo through SubjectAdapter, and refreshes that list each time the page resumes. Item taps go
 * to CategoryItemClickListener, and openQuestionList opens QuestionInfoActivity with type 6 and
 * the same cateNo.
 */
package cn.sylatec.inderal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.adapter.SubjectAdapter;

import com.umeng.analytics.MobclickAgent;

public class CategoryActivity extends BaseActivity {
    private ListView listView;
    SubjectAdapter categoryAdapter;
    String cateNo;

    private AdapterView.OnItemClickListener itemClickListener = new CategoryItemClickListener(this);

    private void showNoNetworkDialog() {
        // The starting intent must carry extras; a null bundle throws here.
        final Bundle displayTypeBundle = getIntent().getExtras();
        this.cateNo = displayTypeBundle.getString("cateNo");
        this.showLoading(displayTypeBundle.getString("title"), true);
        this.listView = (ListView) this.findViewById(R.id.list_category);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.refreshAdapter();
    }

    /** 把 ListView 结果更新 */
    private void refreshAdapter() {
        // The first call creates the adapter and later calls refresh it, so the onResume right
        // after onCreate refreshes a freshly built adapter.
        if (this.categoryAdapter == null) {
            this.categoryAdapter = new SubjectAdapter(this.context,
                    this.cateNo);
            this.listView.setAdapter(this.categoryAdapter);
        } else {
            this.categoryAdapter.refresh();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_category);
        this.showNoNetworkDialog();
    }

    /**
     * 转跳至问题列表页
     */
    final void openQuestionList() {
        final Bundle bundle = new Bundle();
        bundle.putInt("type", 6);
        bundle.putString("cateNo", this.cateNo);
        final Intent intent = new Intent(this.activity,
                QuestionInfoActivity.class);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Page start and end for "page_home_subcategory" are paired between onResume and onPause.
        MobclickAgent.onPageStart("page_home_subcategory");
        super.onResume();
        this.refreshAdapter();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("page_home_subcategory");
        super.onPause();
    }
}
