/*
 * A ViewPager that records the direction of the last large finger step, which callers read through
 * isLastSwipeRight.
 */
package cn.sylatec.inderal.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class QuestionViewPager extends ViewPager{
	
	// 上次超过阈值的滑动中手指X坐标是否增大
	private boolean lastSwipeRight;
	private float lastX;

	public QuestionViewPager(Context context) {		
		super(context);
		lastSwipeRight = true;
		lastX = 0;
	}
	
	public QuestionViewPager(Context context, AttributeSet attrs){
		super(context, attrs);
		lastSwipeRight = true;
		lastX = 0;
	}
	
	public void updateSwipeDirection(MotionEvent ev) {
		float currentX = ev.getX();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = currentX;
		}
		float deltaX = lastX - currentX;
		lastX = currentX;
		// Only a single step of more than 100 pixels counts: moving from x 300 to 150 gives deltaX
		// 150, so lastSwipeRight becomes false, while slow drags made of small steps leave it
		// unchanged.
		if (Math.abs(deltaX) > 100) {
			lastSwipeRight = deltaX < 0;			
		}
	}
	
	public boolean isLastSwipeRight(){
		return lastSwipeRight;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		updateSwipeDirection(ev);
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// An event that passes through both intercept and touch gets a second call here; that call
		// sees a zero step and changes nothing.
		updateSwipeDirection(ev);
		return super.onTouchEvent(ev);
	}

}
