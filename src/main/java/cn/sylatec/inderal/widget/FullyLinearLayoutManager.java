/*
 * Measures a linear RecyclerView list by measuring every item itself. Each item view is fetched,
 * measured with unconstrained specs, and recycled. Sizes are summed along the layout's
 * orientation, while the cross axis takes the first item's size. The summed size is used except
 * where the parent gives an exact size.
 */
package cn.sylatec.inderal.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FullyLinearLayoutManager extends LinearLayoutManager {

 private static final String TAG = FullyLinearLayoutManager.class.getSimpleName();

 /**
  * Scratch array for one item: width at index 0 and height at index 1, both including margins.
  * Each measureChild call overwrites it.
  */
 private int[] childSize = new int[2];

 public FullyLinearLayoutManager(Context context) {
  super(context);
 }

 public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
  super(context, orientation, reverseLayout);
 }
 
 public FullyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
  super(context, attrs, defStyleAttr, defStyleRes);
 }

 /**
  * The padding is subtracted through getChildMeasureSpec, and the layout params decide the child
  * specs. The view is recycled after measuring so the real layout pass can reuse it. Any exception
  * is printed and swallowed, and the array is left unchanged.
  */
 private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                           int heightSpec, int[] measuredDimension) {
  try {
   View view = recycler.getViewForPosition(position);

   if (view != null) {
    RecyclerView.LayoutParams p =
      (RecyclerView.LayoutParams) view.getLayoutParams();

    final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
      getPaddingLeft() + getPaddingRight(), p.width);
    final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
      getPaddingTop() + getPaddingBottom(), p.height);
    view.measure(childWidthSpec, childHeightSpec);

    // Child size including margins
    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
    recycler.recycleView(view);
   }
  } catch (Exception e) { e.printStackTrace();
  }
 }

 @Override
 public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                                int widthSpec, int heightSpec) {
  int widthMode = View.MeasureSpec.getMode(widthSpec);
  int heightMode = View.MeasureSpec.getMode(heightSpec);
  int widthSize = View.MeasureSpec.getSize(widthSpec);
  int heightSize = View.MeasureSpec.getSize(heightSpec);
  int width = 0;
  int height = 0;
  // Every item is measured on each pass, so the cost grows with the item count.
  for (int i = 0; i < getItemCount(); i++) {

   if (i < state.getItemCount()) {
    measureChild(recycler,
      i,
      View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.UNSPECIFIED),
      View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.UNSPECIFIED),
      childSize);
   }

   // 0: horizontal orientation
   if (getOrientation() == 0) {
    // Horizontal: widths add up, and the height comes from item 0 alone.
    width = width + childSize[0];

    if (i == 0) {
     height = childSize[1];
    }
   } else {
    // Vertical example: item heights 40, 50 and 60 give 150, with the width of the first item.
    height = height + childSize[1];

    if (i == 0) {
     width = childSize[0];
    }
   }
  }
  // Use final width and height to set dimensions
  // If exact width and height, just reuse
  switch (widthMode) {
   case View.MeasureSpec.EXACTLY:
    // Only an EXACTLY spec replaces the sum. AT_MOST and UNSPECIFIED keep it, so an AT_MOST limit
    // of 100 still gives 150 in the example above.
    width = widthSize;
   case View.MeasureSpec.AT_MOST:
   case View.MeasureSpec.UNSPECIFIED:
   default:
  }
  switch (heightMode) {
   case View.MeasureSpec.EXACTLY:
    height = heightSize;
   case View.MeasureSpec.AT_MOST:
   case View.MeasureSpec.UNSPECIFIED:
   default:
  }
  setMeasuredDimension(width, height);
 }

}
