/*
 * A ViewPager that skips its touch handling while locked is true. It treats an
 * IllegalArgumentException thrown while deciding whether to intercept a touch as not intercepting
 * it.
 */
package cn.sylatec.android.browsepicture.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	private boolean locked = false;

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(!locked)
		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			// 忽略异常, 不拦截事件
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!locked)
		return super.onTouchEvent(event);
		return false;
	}
}
