/*
 * Shows questions as numbered cells in seven-column grids spread across ViewPager pages, with an
 * optional row of page dots. setData picks the row count and pager height from the number of
 * questions, then builds the dots, one GridView per page with its own GridPageAdapter, and a fresh
 * CyclePagerAdapter that hands those grids to the pager. Each cell maps its page and position to a
 * question index, colours itself from that question's answer state and reports taps through
 * OnItemClickListener. setCurrentPage and refreshAdapters make every page rebind its cells after
 * the questions change state.
 */
package cn.sylatec.common.component;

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

import cn.sylatec.common.R;
import cn.sylatec.common.model.bean.Question;
import cn.sylatec.common.model.bean.QuestionBody;
import cn.sylatec.common.util.ContextUtil;
import cn.sylatec.common.util.DimenUtil;
import cn.sylatec.common.util.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class CycleViewPager extends FrameLayout {

    /**
     * Per instance; setData rewrites it for this instance only.
     */
    private int rowCount = 3;
    /**
     * Static, so shared by all instances; every page-size and index calculation multiplies by it.
     */
    private static int columnCount = 7;

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private RelativeLayout dotContainer;

    /**
     * Page i owns pageGrids[i] and pageAdapters[i], plus dotViews[i] when dots are shown;
     * clearLists empties them together.
     */
    private List<GridView> pageGrids;
    private List<ImageView> dotViews;
    private List<Question> questions;
    private List<GridPageAdapter> pageAdapters;

    private int questionCount;
    private int pageCount;
    private int currentPage;

    private OnItemClickListener itemClickListener;
    private boolean reviewMode = false;

    public void setCycOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleViewPager(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initView must run before anything else so the pager and dot views exist when setData is
        // called.
        initView();
        initLists();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_cyc_viewpager, this, true);

        viewPager = (ViewPager) findViewById(R.id.vp_cycle);
        dotLayout = (LinearLayout) findViewById(R.id.ll_cycle_dots);
        dotContainer = (RelativeLayout) findViewById(R.id.rl_cycle_dots);
    }

    private void initLists() {
        pageGrids = new ArrayList<>();
        dotViews = new ArrayList<>();
        pageAdapters = new ArrayList<>();
    }

    private void clearLists() {
        // The dot views are removed as well as the lists cleared, so repeated setData calls don't
        // pile up dots.
        dotLayout.removeAllViews();
        pageGrids.clear();
        dotViews.clear();
        pageAdapters.clear();
    }

    /**
     * provide activity with the questions list
     *
     * @param questions
     */
    public void setData(List<Question> questions, int mode) {
        if (mode == 2) reviewMode = true;
        clearLists();
        // With a null or empty list nothing is rebuilt; since clearLists already emptied
        // pageGrids, notifying the existing adapter makes it report zero pages.
        if (questions != null && questions.size() > 0) {
            this.questions = questions;
            this.questionCount = questions.size();
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            // Three layouts: 300 or more questions use 7 rows (49 per page) without dots, 21 or
            // fewer fit one 3-row page without dots, and anything between uses 3-row pages with
            // dots and drops the extra 24 dp. Example: 50 questions give 3 pages, 300 give 7.
            if (questionCount >= 300) {
                rowCount = 7;
                // rowCount has to be set before this call, because the page size it divides by is
                // rowCount * columnCount.
                this.pageCount = computePageCount(questionCount);
                this.dotContainer.setVisibility(View.GONE);
                params.height = DimenUtil.dpToPx(rowCount * 59 + 24);
            } else if (questionCount <= 21) {
                rowCount = 3;
                this.pageCount = computePageCount(questionCount);
                this.dotContainer.setVisibility(View.GONE);
                params.height = DimenUtil.dpToPx(rowCount * 59 + 24);
            } else {
                rowCount = 3;
                this.pageCount = computePageCount(questionCount);
                this.dotContainer.setVisibility(View.VISIBLE);
                initDots();
                params.height = DimenUtil.dpToPx(rowCount * 59);
            }
            // The new height takes effect only once the params are set back on the pager.
            viewPager.setLayoutParams(params);
            initGrids(questions);
            initPager();
        } else if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }


    private int computePageCount(int questionCount) {
        // Ceiling division: 43 questions at 21 per page give 2 + 1 = 3 pages.
        return questionCount / (rowCount * columnCount) + (questionCount % (rowCount * columnCount) > 0 ? 1 : 0);
    }

    private void initDots() {
        int dotPadding = DimenUtil.dpToPx(3);
        for (int i = 0; i < pageCount; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.dot_unselected);
            dot.setPadding(10, 0, 10, 0);
            dotViews.add(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dotPadding;
            params.rightMargin = dotPadding;
            dotLayout.addView(dot, params);
        }
        // Reached only from the dots branch, where more than 21 questions guarantee at least two
        // dots; the first page starts selected.
        dotViews.get(0).setImageResource(R.drawable.dot_selected);
    }

    private void initGrids(List<Question> questions) {
        GridView pageGrid;
        for (int r = 0; r < pageCount; r++) {
            pageGrid = new GridView(ContextUtil.getContext());
            pageGrid.setNumColumns(columnCount);
            pageGrid.setGravity(Gravity.CENTER);
            // Each adapter carries its page index, which offsets the question indices it binds.
            GridPageAdapter adapter = new GridPageAdapter(r);
            pageAdapters.add(adapter);
            pageGrid.setAdapter(adapter);
            pageGrids.add(pageGrid);
        }
    }

    private void initPager() {
        // A new pager adapter on every rebuild makes the pager pick up the freshly built grids.
        viewPager.setAdapter(new CyclePagerAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The dot whose index equals the selected page is highlighted; in the dotless
                // layouts the list is empty and nothing changes.
                if (dotViews != null && dotViews.size() > 0) {
                    int size = dotViews.size();
                    for (int i = 0; i < size; i++) {
                        if (i == position)
                            dotViews.get(i).setImageResource(R.drawable.dot_selected);
                        else
                            dotViews.get(i).setImageResource(R.drawable.dot_unselected);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                super.onPageScrollStateChanged(arg0);

            }
        });
    }

    public void setCurrentPage(int fixedRequestCode) {
        this.currentPage = fixedRequestCode;
//        重新统计gridview的状态
        if (pageAdapters != null && pageAdapters.size() > 0) {
            for (GridPageAdapter pageAdapter : pageAdapters) {
                pageAdapter.notifyDataSetChanged();
            }
        }
        // Maps a zero-based question index to its page: with 21 cells per page, index 20 gives
        // computePageCount(21) - 1 = 0 and index 21 gives 2 - 1 = 1. The jump is made without
        // animation.
        viewPager.setCurrentItem(computePageCount(currentPage + 1) - 1, false);
    }

    public void refreshAdapters() {
        if (pageAdapters != null && pageAdapters.size() > 0) {
            for (GridPageAdapter pageAdapter : pageAdapters) {
                pageAdapter.notifyDataSetChanged();
            }
        }
    }

    private class GridPageAdapter extends BaseAdapter {

        private int pageIndex;

        public GridPageAdapter(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public int getCount() {
            // Every page reports a full grid, even the last; cells past the final question are
            // hidden in getView.
            return rowCount * columnCount;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.exam_info_page_item, parent, false);
                holder = new ViewHolder();
                holder.indexText = (TextView) convertView.findViewById(R.id.txt_question_index);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Example: 21 cells per page, page 2, position 8 gives index 50; with 50 questions
            // that cell is hidden and its tap is ignored.
            final int index = rowCount * columnCount * pageIndex + position;
            if (index < questionCount) {
                final Question question = questions.get(index);
                holder.indexText.setVisibility(View.VISIBLE);
                // Only questions with a non-null cateNo get a number and colour.
                if (question.cateNo != null) {
                    bindIndex(holder.indexText, question, index);
                }
            } else {
                holder.indexText.setVisibility(View.GONE);
            }

            // A new listener is attached on every bind, so a recycled view reports the index of
            // its current cell; the bound check keeps trailing blank cells silent.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && index < questionCount) itemClickListener.onItemClick(index);
                }
            });

            return convertView;
        }

        private class ViewHolder {
            TextView indexText;
        }

        private void bindIndex(TextView indexText, Question question, int index) {
            int status = 1;
            // Bodies are checked in order and the first failing one decides: askCount of zero or
            // less gives 0, an incorrect answer gives 2. If all pass, or the list is empty, status
            // stays 1. An incorrect first body therefore yields 2 even if a later body is unasked.
            for (QuestionBody qb : question.bodyList) {
                if (qb.askCount <= 0) {
                    status = 0;
                    break;
                }
                if (!qb.correct) {
                    status = 2;
                    break;
                }
            }
            // Each status picks one colour resource for a drawable built with setShape(1).
            switch (status) {
                case 0:
                    indexText.setBackground(new DrawableUtil.ShapeBuilder()
                            .setColor(ContextUtil.getContext().getResources().getColor(R.color.color_e8e8e8))
                            .setShape(1)
                            .build());
                    break;
                case 1:
                    indexText.setBackground(new DrawableUtil.ShapeBuilder()
                            .setColor(ContextUtil.getContext().getResources().getColor(R.color.color_57d1a3))
                            .setShape(1)
                            .build());
                    break;
                case 2:
                    indexText.setBackground(new DrawableUtil.ShapeBuilder()
                            .setColor(ContextUtil.getContext().getResources().getColor(R.color.color_e26b53))
                            .setShape(1)
                            .build());
                    break;
            }
            // The label is the one-based question number.
            indexText.setText(String.valueOf(index + 1));
        }
    }

    private class CyclePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count follows pageGrids, so it drops to zero once clearLists has run.
            return pageGrids == null ? 0 : pageGrids.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt grid is both the page view and its key, which lets isViewFromObject
            // compare by identity and destroyItem detach that same view.
            container.addView(pageGrids.get(position));
            return pageGrids.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
