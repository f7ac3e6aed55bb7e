/*
 * LinearLayoutManager that measures every adapter item itself so the RecyclerView can size to its
 * full content. onMeasure asks measureScrapChild for each position, which fills the shared
 * measuredDimensions array with sizes that include margins. onMeasure then adds these sizes along
 * the layout orientation.
 */
package cn.sylatec.question;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Measures every item so the list can wrap its content.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

  private static final String TAG = FullyLinearLayoutManager.class.getSimpleName();

  /**
   * Scratch array reused across positions: [0] is the width and [1] the height of the last
   * measured item, margins included.
   */
  private int[] measuredDimensions = new int[2];

  public FullyLinearLayoutManager(Context context) {
    super(context);
  }

  public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  public FullyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
      int widthSpec, int heightSpec) {
    final int widthMode = View.MeasureSpec.getMode(widthSpec);
    final int heightMode = View.MeasureSpec.getMode(heightSpec);
    final int widthSize = View.MeasureSpec.getSize(widthSpec);
    final int heightSize = View.MeasureSpec.getSize(heightSpec);
    int width = 0;
    int height = 0;

    // Sums item sizes along the orientation and takes the cross size from item 0; e.g. vertical
    // items 40, 60 and 50 px tall, with item 0 being 300 px wide, give 300 by 150.
    for (int i = 0; i < getItemCount(); i++) {
      // Positions at or beyond state.getItemCount are not measured, so the array keeps the
      // previous item's values for them.
      if (i < state.getItemCount()) {
        // UNSPECIFIED mode lets each child report its natural size instead of being limited by the
        // parent's size.
        measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.UNSPECIFIED),
            measuredDimensions);
      }
      if (getOrientation() == HORIZONTAL) {
        width += measuredDimensions[0];
        if (i == 0) {
          height = measuredDimensions[1];
        }
      } else {
        height += measuredDimensions[1];
        if (i == 0) {
          width = measuredDimensions[0];
        }
      }
    }

    // Only EXACTLY overrides the summed size; AT_MOST and UNSPECIFIED keep it, even past the
    // parent's limit.
    switch (widthMode) {
      case View.MeasureSpec.EXACTLY:
        width = widthSize;
        break;
      default:
    }

    switch (heightMode) {
      case View.MeasureSpec.EXACTLY:
        height = heightSize;
        break;
      default:
    }

    setMeasuredDimension(width, height);
  }

  /**
   * Gets the view for a position from the recycler, measures it against the parent padding and its
   * own LayoutParams, and records its size plus margins. The view is then handed back with
   * recycleView; on any exception the array keeps its old values.
   */
  private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
      int heightSpec, int[] measuredDimension) {

    try {
      View view = recycler.getViewForPosition(position);

      if (view != null) {
        RecyclerView.LayoutParams p =
            (RecyclerView.LayoutParams) view.getLayoutParams();

        view.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width),
            ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height));

        measuredDimension[0] =
            view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
        measuredDimension[1] =
            view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
        recycler.recycleView(view);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
