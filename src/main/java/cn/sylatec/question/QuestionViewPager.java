/*
 * ViewPager that watches horizontal moves in both touch paths and records whether the latest large
 * one went right, readable through isPagingEnabled. Paging itself is left to ViewPager, which both
 * overrides call in every case.
 */
package cn.sylatec.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 答疑卡.
 */

public class QuestionViewPager extends ViewPager {

  /**
   * Starts true and changes only in trackSwipe; lastX holds the x of the previous touch event.
   */
  private boolean pagingEnabled;
  private float lastX = 0;

  public QuestionViewPager(Context context) {
    super(context);
    pagingEnabled = true;
  }

  public QuestionViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    pagingEnabled = true;
  }

  public boolean isPagingEnabled() {
    return pagingEnabled;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // An event already seen by onInterceptTouchEvent gives a delta of 0 here, so it does not
    // change the flag twice.
    trackSwipe(event);
    return super.onTouchEvent(event);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    trackSwipe(event);
    return super.onInterceptTouchEvent(event);
  }

  /**
   * Records the direction of the last horizontal move larger than 100 pixels.
   */
  public void trackSwipe(MotionEvent event) {
    // ACTION_DOWN resets lastX so its delta is 0. After that the delta is measured between
    // consecutive events, not since the touch began: e.g. x 300 then 450 gives -150 and sets true,
    // while several 60 px steps change nothing.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      lastX = event.getX();
    }
    float deltaX = lastX - event.getX();
    lastX = event.getX();

    if (Math.abs(deltaX) > 100) {
      // true when the finger moved to the right
      pagingEnabled = deltaX < 0;
    }
  }
}
