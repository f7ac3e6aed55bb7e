/*
 * Shows a ranking of question categories whose stored rate is furthest above each category's local
 * correct rate, for users who are allowed to be assessed. loadData sets up clicks and placeholder
 * texts, then takes the rate list from MyApplication.dataCache or fetches it with
 * CategoryRateTask. Both paths end in refreshView, which pairs each database category with its
 * fetched rate by cateNo, scores it and shows up to three entries. The field categories is shared
 * state that loadData or loadListener must fill before refreshView can do anything.
 */
package cn.sylatec.inderal.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.api.model.Category;
import cn.sylatec.inderal.presenter.AchievementAssessPresenter;

import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AchievementAssessActivity extends BaseActivity {

    private cn.sylatec.inderal.databinding.AchievementAssessBinding binding;
    private cn.sylatec.inderal.presenter.AchievementAssessPresenter presenter;
    /**
     * Rate list from the cache or the network. findCategoryRate searches this list, while
     * refreshView ranks a separate list read from the database.
     */
    List<Category> categories;


    /**
     * Must run after binding is set in onCreate. When the cache is used, refreshView runs at once;
     * otherwise it runs later from loadListener.onSuccess.
     */
    private void loadData() {
        setToolbarTitle(getString(R.string.title_fillup), true);
        TextView textView1 = (TextView) findViewById(R.id.tv_current);
        TextView textView2 = (TextView) findViewById(R.id.tv_progress);
        TextView textView3 = (TextView) findViewById(R.id.tv_correct);
        TextView textView4 = (TextView) findViewById(R.id.tv_accuracy);
        binding.btnPractice.setOnClickListener(clickListener);
        textView1.setOnClickListener(clickListener);
        textView2.setOnClickListener(clickListener);
        textView3.setOnClickListener(clickListener);
        textView4.setOnClickListener(clickListener);

        // Not assessable: both layouts are hidden here, and the tip and button texts are filled
        // with the threshold. refreshView shows layoutEmpty once a non-empty rate list arrives.
        if (!MyApplication.userState.isAssessable()) {
            binding.layoutEmpty.setVisibility(View.GONE);
            binding.layoutWarning.setVisibility(View.GONE);
            binding.tvEmptyTip.setText(getString(R.string.title_error, MyApplication.assessThreshold));
            binding.btnPractice.setText(getString(R.string.title_practice, MyApplication.assessThreshold));
        }
        // A null or empty cache falls through to the network task, so an empty cached list does
        // not stop a fetch.
        if (MyApplication.dataCache.getCategoryRates() != null && MyApplication.dataCache.getCategoryRates().size() > 0) {
            categories = MyApplication.dataCache.getCategoryRates();
            refreshView();
        } else {
            new cn.sylatec.inderal.api.task.CategoryRateTask(context, loadListener, new cn.sylatec.inderal.api.ContextErrorHandler(context)).execute();
        }

    }

    /**
     * Runs refreshView only on success. onError is empty, so after a failed fetch the layouts stay
     * as loadData left them.
     */
    private cn.sylatec.inderal.util.ApiCallback loadListener = new cn.sylatec.inderal.util.ApiCallback() {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute() {
        }

        @Override
        public void onSuccess(Object data) {
            // The cast assumes the task delivers a List<Category>. An empty list makes refreshView
            // return without changes.
            categories = (List<Category>) data;
            refreshView();
        }

        @Override
        public void onError(Error error) {

        }
    };

    /**
     * Returns without touching the views when the rate list is null or empty. A second call
     * appends further rows to layoutWarning.
     */
    final void refreshView() {
        if (categories != null && categories.size() > 0) {
            try {
                if (!MyApplication.userState.isAssessable()) {
                    binding.layoutEmpty.setVisibility(View.VISIBLE);
                    binding.layoutWarning.setVisibility(View.GONE);
                } else {
                    // This local list shadows the field. Database categories are ranked here, and
                    // their rates are looked up in the field list by cateNo.
                    List<Category> categories = cn.sylatec.inderal.db.DatabaseManager.getInstance(context).getCategories();
                    String str;
                    for (Category category : categories) {
                        str = findCategoryRate(category);
                        category.per_cr = str;
                        // sortOrder = totalNum × (fetched rate × 100 − local cr with its last
                        // character dropped). For example, rate "0.8", cr "60%" and totalNum 10
                        // give 10 × (80 − 60) = 200. With no matching rate, sortOrder keeps
                        // whatever value it had before.
                        if (!TextUtils.isEmpty(category.per_cr)) {
                            category.sortOrder = (int) (category.totalNum * (Double.parseDouble(category.per_cr) * 100 - Integer.parseInt
                                    (category.cr.substring
                                            (0, category.cr.length() - 1))));
                        }
                    }
                    // Orders the categories by descending sortOrder, so the largest gap comes
                    // first.
                    Collections.sort(categories, new Comparator<Category>() {
                        @Override
                        public int compare(Category category1, Category category2) {
                            return -(category1.sortOrder - category2.sortOrder);
                        }
                    });
                    if (categories.size() > 0) {
                        binding.layoutEmpty.setVisibility(View.GONE);
                        binding.layoutWarning.setVisibility(View.VISIBLE);
                        // Only entries with a positive score are added, in rank order. The first
                        // two rows keep their divider and the third hides it. Because of the sort,
                        // a non-positive first entry means no row is added.
                        if (categories.size() > 0 && categories.get(0) != null && categories.get(0).sortOrder > 0) {
                            binding.layoutWarning.addView(createCategoryView(0, categories.get(0), true));
                        }
                        if (categories.size() > 1 && categories.get(1) != null && categories.get(1).sortOrder > 0) {
                            binding.layoutWarning.addView(createCategoryView(1, categories.get(1), true));
                        }
                        if (categories.size() > 2 && categories.get(2) != null && categories.get(2).sortOrder > 0) {
                            binding.layoutWarning.addView(createCategoryView(2, categories.get(2), false));
                        }
                        // flag stays true only when no category scored above zero. In that case
                        // the warning list is replaced by the empty layout with the "no error"
                        // texts.
                        boolean flag = true;
                        for (Category category : categories) {
                            if (category.sortOrder > 0) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            binding.layoutEmpty.setVisibility(View.VISIBLE);
                            binding.layoutWarning.setVisibility(View.GONE);
                            binding.tvEmptyTip.setText(getString(R.string.title_no_error));
                            binding.btnPractice.setText(getString(R.string.title_enter));
                        }

                    } else {
                        // Reached when the database returns no categories. The practice button is
                        // hidden as well as retitled.
                        binding.layoutEmpty.setVisibility(View.VISIBLE);
                        binding.layoutWarning.setVisibility(View.GONE);
                        binding.tvEmptyTip.setText(getString(R.string.title_error_none));
                        binding.btnPractice.setText(getString(R.string.title_enter));
                        binding.btnPractice.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Linear search by cateNo through the fetched list; the first match wins. It returns "" when
     * there is no match, and refreshView then skips scoring for that category.
     */
    private String findCategoryRate(Category c) {
        for (Category category : categories) {
            if (category.cateNo.equals(c.cateNo)) {
                return category.cr;
            }
        }
        return "";
    }

    /**
     * Inflates a new warning_info row with no parent. pos 0, 1 and 2 set the first, second and
     * third badge as the left drawable; any other pos sets none. isShowDivider false hides the
     * row's divider.
     */
    private LinearLayout createCategoryView(int pos, Category category, boolean isShowDivider) {

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.warning_info,null);
        TextView nameView = (TextView) layout.findViewById(R.id.tv_warning_title);
        View divider = (View) layout.findViewById(R.id.v_warning_divider);
        switch (pos) {
            case 0:
                nameView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tag_first),
                        null, null, null);
                break;
            case 1:
                nameView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tag_second),
                        null, null, null);
                break;
            case 2:
                nameView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tag_third),
                        null, null, null);
                break;
        }

        nameView.setText(category.name);

        if (!isShowDivider) {
            divider.setVisibility(View.GONE);
        }
        return layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must exist before loadData, because loadData and refreshView read its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fill_up);
        presenter = new AchievementAssessPresenter(this);
        binding.setPresenter(presenter);
        loadData();

    }

    @Override
    protected void onPause() {
        // Ends the Umeng page view that onResume starts, so each visible period is counted once.
        MobclickAgent.onPageEnd("page_evaluation");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("page_evaluation");
        super.onResume();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // tv_correct and tv_accuracy both open QuestionListActivity and differ only in the
            // "type" extra, which is 2 and 1.
            switch (v.getId()) {
                case R.id.btn_practice:
                    break;
                case R.id.tv_current:
                    openEvaluation();
                    break;
                case R.id.tv_progress:
                    openProgress();
                    break;
                case R.id.tv_correct:
                    openFavorite();
                    break;
                case R.id.tv_accuracy:
                    openError();
                    break;
            }
        }
    };

    private void openProgress() {
        Intent intent = new Intent(this, ProgressActivity.class);
        startActivity(intent);
    }

    private void openEvaluation() {
        Intent intent = new Intent(this, CurrentEvaluationActivity.class);
        startActivity(intent);
    }

    private void openFavorite() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        Intent intent = new Intent(this, QuestionListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openError() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        Intent intent = new Intent(this, QuestionListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
