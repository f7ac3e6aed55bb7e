/*
 * Shows question numbers as pages of grid cells: setQuestions picks a row count, splits the
 * questions into pages of rowCount × 7 cells, builds one GridView with its own CycleGridAdapter
 * per page and hands the pages to the ViewPager through CyclePagerAdapter. The grid adapters read
 * the outer fields questions, questionCount, rowCount, currentIndex and showResult, so
 * setQuestions must run before anything is drawn. Each cell colours its one-based number by done
 * state or correctness, highlights the current question and passes taps to the listener.
 * selectQuestion moves the highlight and jumps to its page.
 */
package cn.sylatec.inderal.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.base.MyApplication;
import cn.sylatec.inderal.model.bean.Question;
import cn.sylatec.inderal.model.bean.QuestionBody;
import cn.sylatec.inderal.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CycleViewPager extends FrameLayout {

    /**
     * pages, adapters and dots are indexed by page: grid i is fed by adapter i, and dot i marks
     * page i when dots are shown.
     */
    private List<GridView> pages;
    private List<ImageView> dots;
    private List<CycleGridAdapter> adapters;
    private List<Question> questions;

    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private RelativeLayout dotsContainer;
    private OnCycleItemClickListener itemClickListener;

    private boolean showResult = false;

    private int questionCount;
    private int pageCount;
    /**
     * Per instance, so the value set by this instance's last setQuestions call is read by its own
     * grid adapters. setQuestions sets it to 3 or 7.
     */
    private int rowCount = 3;
    /**
     * Static, so one value is shared by every instance.
     */
    private static int columnCount = 7;
    /**
     * Starts at 0, so the first question is highlighted until selectQuestion is called.
     */
    private int currentIndex;

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initLists();
    }

    private void createGridPages(List<Question> questions) {
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(MyApplication.instance);
            gridView.setNumColumns(columnCount);
            gridView.setGravity(Gravity.CENTER);
            CycleGridAdapter adapter = new CycleGridAdapter(i);
            adapters.add(adapter);
            gridView.setAdapter(adapter);
            pages.add(gridView);
        }
    }

    /**
     * Rounds up the count divided by cells per page. With 21 cells, 50 gives 2 + 1 = 3 pages and
     * 42 gives 2 + 0 = 2; with 49 cells, 300 gives 6 + 1 = 7. It uses the current rowCount.
     */
    private int pageCountFor(int questionCount) {
        final int p1 = questionCount / (rowCount * columnCount);
        final int p2 = questionCount % (rowCount * columnCount) > 0 ? 1 : 0;
        return p1 + p2;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_cyc_viewpager, this, true);
        viewPager = (ViewPager) findViewById(R.id.vp_cycle);
        dotsLayout = (LinearLayout) findViewById(R.id.ll_cycle_dots);
        dotsContainer = (RelativeLayout) findViewById(R.id.rl_cycle_dots);
    }

    private void initLists() {
        pages = new ArrayList<>();
        dots = new ArrayList<>();
        adapters = new ArrayList<>();
    }

    /**
     * Also removes the dot views, so a repeated setQuestions call does not stack new dots or pages
     * on the old ones.
     */
    private void clearLists() {
        pages.clear();
        dots.clear();
        dotsLayout.removeAllViews();
        adapters.clear();
    }

    /**
     * All dots start unselected, and then the first is marked to match the pager's first page.
     * Only the branch for 22 to 299 questions calls this, so pageCount is at least 2 and
     * dots.get(0) exists.
     */
    private void initDots() {
        final int margin = DensityUtil.dpToPx(3);
        for (int i = 0; i < pageCount; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.dot_unselected);
            dot.setPadding(10, 0, 10, 0);
            dots.add(dot);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dotsLayout.addView(dot, params);
        }
        dots.get(0).setImageResource(R.drawable.dot_selected);
    }

    private void initPager() {
        CyclePagerAdapter adapter = new CyclePagerAdapter();
        viewPager.setAdapter(adapter);
        // The dot whose index equals the position passed to onPageSelected is marked selected and every other
        // dot unselected, so dots must match pages one to one.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // With dots hidden the list is empty, so page changes leave nothing to update.
                if (dots != null && dots.size() > 0) {
                    int size = dots.size();
                    for (int i = 0; i < size; i++) {
                        if (i == position) {
                            dots.get(i).setImageResource(R.drawable.dot_selected);
                        } else {
                            dots.get(i).setImageResource(R.drawable.dot_unselected);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                super.onPageScrollStateChanged(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }

    /**
     * Re-runs getView on every page so changed done or correct flags show without rebuilding the
     * pages.
     */
    public void notifyAdapters() {
        if (adapters != null && adapters.size() > 0) {
            for (CycleGridAdapter adapter : adapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * currentIndex is set before the refresh so that getView moves the highlight.
     */
    public void selectQuestion(int index) {
        currentIndex = index;
        if (adapters != null && adapters.size() > 0) {
            for (CycleGridAdapter adapter : adapters) {
                adapter.notifyDataSetChanged();
            }
        }

        // 滚动 ViewPager 到指定 Pager
        viewPager.setCurrentItem(pageCountFor(currentIndex + 1) - 1, false);
    }

    /**
     * 为循环 ViewPager 填入 Question 数据
     * @param questionList 题目列表数据
     * @param examMode 考试模式：为 2 时显示答题对错
     */
    public void setQuestions(List<Question> questionList, int examMode) {
        // showResult is on only for mode 2. A later call with another mode turns it off.
        showResult = examMode == 2;

        // Detach first: detaching makes the old adapter's destroyItem look up pages by position,
        // so the pages list must still hold them.
        viewPager.setAdapter(null);
        clearLists();
        // 题目数据为空，直接返回
        if (questionList == null || questionList.size() <= 0) {
            // The pager is left with no adapter, pages or dots.
            return;
        }

        questions = questionList;
        questionCount = questionList.size();

        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // 300 or more questions use 7 × 7 pages and up to 21 fit one 3 × 7 page, both without
        // dots; counts in between use 3 × 7 pages with dots. Heights trace as 7 × 59 + 24 = 437
        // dp, 3 × 59 + 24 = 201 dp and 3 × 59 = 177 dp.
        if (questionCount >= 300) {
            rowCount = 7;
            pageCount = pageCountFor(questionCount);
            dotsContainer.setVisibility(View.GONE);
            params.height = DensityUtil.dpToPx(rowCount * 59 + 24);
        } else if (questionCount <= 21) {
            rowCount = 3;
            pageCount = pageCountFor(questionCount);
            dotsContainer.setVisibility(View.GONE);
            params.height = DensityUtil.dpToPx(rowCount * 59 + 24);
        } else {
            // 多页时显示页码圆点
            rowCount = 3;
            pageCount = pageCountFor(questionCount);
            dotsContainer.setVisibility(View.VISIBLE);
            initDots();
            params.height = DensityUtil.dpToPx(rowCount * 59);
        }
        viewPager.setLayoutParams(params);

        // Pages exist before initPager runs, so the new pager adapter sees all of them.
        createGridPages(questionList);
        initPager();
    }

    public void setCycOnItemClickListener(OnCycleItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * instantiateItem adds the prebuilt GridView and returns it as its own key, so
     * isViewFromObject is an identity check and destroyItem removes that same view.
     */
    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return (pages == null) ? 0 : pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private class CycleGridAdapter extends BaseAdapter {

        /**
         * Page index, used to turn a cell number into a question index.
         */
        private int position;

        public CycleGridAdapter(int position) {
            this.position = position;
        }

        /**
         * A question counts as correct only if every body is correct, so an empty body list counts
         * as correct.
         */
        private void applyCorrectColor(TextView text, Question question) {
            boolean correct = true;
            for (QuestionBody body : question.bodyList) {
                // 有一个提问是做错的，该题为错题
                if (!body.correct) {
                    correct = false;
                    break;
                }
            }

            if (correct) {
                text.setTextColor(MyApplication.instance.getResources().getColor(R.color.color_57d1a3));
            } else {
                text.setTextColor(MyApplication.instance.getResources().getColor(R.color.color_e26b53));
            }
        }

        private void applyDoneColor(TextView text, Question question) {
            if (question.done) {
                text.setTextColor(MyApplication.instance.getResources().getColor(R.color.theme));
            } else {
                text.setTextColor(MyApplication.instance.getResources().getColor(R.color.color_999999));
            }
        }

        @Override
        public int getCount() {
            // Always a full page, even on the last page: with 50 questions and 21 cells, page 2
            // spans indices 42 to 62 and getView hides 50 to 62.
            return rowCount * columnCount;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            CycleItemHolder holder;
            // A recycled cell reuses its tagged holder, so every visible property is rewritten
            // below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.exam_info_page_item, viewGroup, false);
                holder = new CycleItemHolder();
                holder.indexText = (TextView) convertView.findViewById(R.id.txt_question_index);
                holder.background = (ImageView) convertView.findViewById(R.id.img_question_bg);
                convertView.setTag(holder);
            } else {
                holder = (CycleItemHolder) convertView.getTag();
            }

            // With 21 cells, cell 5 on page 2 is question 47, shown as 48.
            final int index = position * rowCount * columnCount + i;
            if (index < questionCount) {
                Question question = questions.get(index);
                holder.indexText.setVisibility(View.VISIBLE);
                holder.background.setVisibility(View.VISIBLE);
                // Colour and number are written only when cateNo is non-null.
                if (question.cateNo != null) {
                    if (showResult) {
                        applyCorrectColor(holder.indexText, question);
                    } else {
                        applyDoneColor(holder.indexText, question);
                    }
                    holder.indexText.setText(String.valueOf(index + 1));
                }
            } else {
                // 题目为空，题目索引部分不需要显示
                holder.indexText.setVisibility(View.GONE);
                holder.background.setVisibility(View.GONE);
            }
            // Reset to white first because a recycled cell may still carry the highlight; then
            // only the cell at currentIndex gets it.
            holder.background.setBackgroundResource(R.color.color_ffffff);
            if (currentIndex == index) {
                holder.background.setBackgroundResource(R.drawable.bg_question_done);
            }

            // Empty trailing cells do not fire, so index stays below questionCount.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && index < questionCount) {
                        itemClickListener.onItemClick(index);
                    }
                }
            });

            return convertView;
        }

        private class CycleItemHolder {
            TextView indexText;
            ImageView background;
        }
    }

    /**
     * Receives the zero-based index of the tapped question.
     */
    public interface OnCycleItemClickListener {
        void onItemClick(int index);
    }
}
