/*
 * A ScrollView that gives up gestures that have moved further sideways than up and down, so its
 * children keep them.
 */
package cn.sylatec.inderal.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView{
	
	// 累计横向与纵向滑动距离，横向大于纵向时不拦截事件
	private float verticalDistance;
	private float horizontalDistance;
	private float lastX;
	private float lastY;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			verticalDistance = 0;
			horizontalDistance = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			// Distances add up from the last ACTION_DOWN: moves of (10,3) then (2,12) give 12
			// across and 15 down, so the second move goes back to the ScrollView's own intercept
			// logic.
			horizontalDistance += Math.abs(x - lastX);
			verticalDistance += Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			if (horizontalDistance > verticalDistance) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	};

}
