/*
 * Shows the child categories of the category named in the launch extras, in a RecyclerView. The
 * list is queried from the local exam database on an IO thread while a progress dialog covers the
 * screen. Tapping a row always sends a click event. If the user is logged in, it also fetches that
 * category's saved progress from the server and opens QuestionActivity at that position. The
 * activity listens on EventBus from onCreate to onDestroy, and each UPDATE event re-runs the same
 * load.
 */
package cn.sylatec.inderal.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylatec.common.model.remote.ApiClient;
import cn.sylatec.common.model.bean.Category;
import cn.sylatec.common.model.db.ExamRecordDao;
import cn.sylatec.common.util.AnalyticsUtils;
import cn.sylatec.common.util.CommonUtils;
import cn.sylatec.common.util.ContextUtil;
import cn.sylatec.common.util.rx.SimpleSubscriber;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.base.BaseActivity;
import cn.sylatec.inderal.view.adapter.CategoryAdapter;
import cn.sylatec.question.event.EventBusModelEvent;
import cn.sylatec.question.view.QuestionActivity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述: 新的分类和子分类的页面
 */
@Deprecated
public class NewCategoryActivity extends BaseActivity {

    private CategoryAdapter categoryAdapter;
    private RecyclerView recyclerView;
    private String cateNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_category);
        // Registration here is paired with the unregister in onDestroy, so UPDATE events reach
        // this activity only while it exists.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews(){
        Bundle bundle = getIntent().getExtras();
        // The extras must be present and carry "cateNo": loadCategories calls cateNo.equals, so a
        // null value fails there on the IO thread.
        cateNo = bundle.getString("cateNo");
        String title = bundle.getString("title");
        initToolbar(title, true);
        recyclerView = findViewById(R.id.rl_category_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ContextUtil.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The load starts only after cateNo, the toolbar and the layout manager are set, because
        // the query reads cateNo and showCategories needs recyclerView.
        loadCategories();
    }

    private void loadCategories() {
        addSubscription(Observable.create(new Observable.OnSubscribe<List<Category>>() {
            @Override
            public void call(Subscriber<? super List<Category>> subscriber) {
                List<Category> childCategories = null;
                // The first argument to queryCategories is 3 for category "00103" and 4 for every
                // other category number.
                if(cateNo.equals("00103")) {
                    childCategories = ExamRecordDao.getInstance(context).queryCategories(3, cateNo);
                } else {
                    childCategories = ExamRecordDao.getInstance(context).queryCategories(4, cateNo);
                }
                subscriber.onNext(childCategories);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressDialog = CommonUtils.showProgressDialog(NewCategoryActivity.this);
                        progressDialog.setCancelable(false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Category>>() {
                    @Override
                    public void onNext(List<Category> categories) {
                        // The dialog is dismissed only here, when the list arrives, after being
                        // made non-cancelable above.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        showCategories(categories);
                    }
                }));
    }

    private void showCategories(final List<Category> categories) {
        // A new adapter is built for every load, including reloads triggered by UPDATE events,
        // rather than updating the old one.
        categoryAdapter = new CategoryAdapter(context, categories);
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same list object that was handed to the adapter, so
                // rows and categories stay aligned.
                final Category category = categories.get(position);
                if (isUserLoggedIn()) {
                    // 获取该分类的做题进度，失败时从第一题开始
                    ApiClient.getInstance().fetchProgress(category.cateNo).subscribe(new SimpleSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            setProgress(s);
                        }

                        private void setProgress(String progress) {
                            openQuestionList(category.cateNo, progress);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure the question screen still opens, at position "0".
                            setProgress("0");
                        }
                    });
                }
                // The event is sent on every tap, logged in or not, and without waiting for the
                // progress request.
                AnalyticsUtils.builder().event("app_e_click_question_node")
                        .page("app_p_exercise").id(category.cateNo).title(category.name)
                        .send(NewCategoryActivity.this);
            }
        });
    }

    private void openQuestionList(String cateNo, String position){
        Bundle bundle = new Bundle();
        bundle.putInt("type", 6);
        bundle.putString("cateNo", cateNo);
        // The progress string must parse as a decimal int; the "0" fallback gives position 0.
        bundle.putInt("position", Integer.parseInt(position));
        openActivity(QuestionActivity.class, bundle);
    }

    /**
     * Delivered on the main thread, so loadCategories can show its dialog from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActionBar(EventBusModelEvent event) {
        if (event.getType() == EventBusModelEvent.Type.UPDATE) {
            loadCategories();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
