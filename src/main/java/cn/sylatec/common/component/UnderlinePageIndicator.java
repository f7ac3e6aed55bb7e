/*
 * Draws a single bar whose width is one page's share of the view and whose left edge follows a
 * ViewPager's scroll position, optionally fading the bar after scrolling stops. setViewPager makes
 * this view the pager's page-change listener, so the pager's callbacks update currentPage,
 * positionOffset and scrollState here and are then forwarded to any listener set through
 * setOnPageChangeListener. Touches on the view drive the pager: taps in the outer thirds step one
 * page, and drags past the touch slop are relayed through the pager's fake-drag API. The page
 * index survives recreation through IndicatorSavedState.
 */
package cn.sylatec.common.component;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.sylatec.common.AttrIds;
import cn.sylatec.common.ButtonIds;
import cn.sylatec.common.DrawableIds;
import cn.sylatec.common.LayoutIds;
import cn.sylatec.common.StyleableRes;
import cn.sylatec.common.listener.PageChangeListener;

public class UnderlinePageIndicator extends View implements PageChangeListener
{
	boolean fadeEnabled;
	 int fadeStep;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageListener;
	private int scrollState;
	private int currentPage;
	private float positionOffset;
	final Paint paint;
	private float itemWidth;
	private float indicatorOffset;
	private int fadeDuration;
	private boolean dragging;
	private float lastMotionX;
	private int activePointerId;
	private int touchSlop;
	private int fadeDelay;
	final Runnable fadeRunnable;
	
	public UnderlinePageIndicator(Context context) {
        this(context, null);
    }
    
    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.resId);
    }
    
    /**
     * Paint, touch state and the fade runnable are set before the edit-mode check, so the layout
     * preview still has a usable paint; resources and styled attributes are read only at run time,
     * each attribute falling back to the resource default read just before.
     */
    public UnderlinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lastMotionX = -1F;
        activePointerId = -1;
        fadeRunnable = new FadeRunnable(this);
        if(isInEditMode())
            return;
        Resources res = getResources();
        boolean defaultFades = res.getBoolean(DrawableIds.resId);
        int defaultDelay = res.getInteger(ButtonIds.firstResId);
        int defaultLength = res.getInteger(ButtonIds.secondResId);
        int defaultColor = res.getColor(LayoutIds.resId);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.underlinePageIndicator, defStyle, 0);
        // fadeEnabled is still false here, so true posts the fade runnable and false does nothing.
        setFadeEnabled(a.getBoolean(StyleableRes.fades, defaultFades));
        setIndicatorColor(a.getColor(StyleableRes.selectedColor, defaultColor));
        setFadeDelay(a.getInteger(StyleableRes.fadeDelay, defaultDelay));
        setFadeDuration(a.getInteger(StyleableRes.fadeLength, defaultLength));
        Drawable background = a.getDrawable(StyleableRes.background);
        if(background != null)
            setBackgroundDrawable(background);
        a.recycle();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The paging slop is the distance a move must exceed before a drag begins.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }
    
    public void setFadeDelay(int i)
    {
        fadeDelay = i;
    }
    
    /**
     * Binding the pager already bound does nothing. An adapter is required because drawing and
     * touch handling read its count. The old pager's listener slot is cleared before the new
     * pager's is taken.
     */
    public void setViewPager(ViewPager view)
    {
        if(viewPager != view)
        {
            if(viewPager != null)
                viewPager.setOnPageChangeListener(null);
            if(view.getAdapter() == null)
            {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            } else
            {
                viewPager = view;
                viewPager.setOnPageChangeListener(this);
               invalidate();
                post(new PagerBoundRunnable(this));
                return;
            }
        }
    }
    
    /**
     * The pager's own listener slot is taken by this view, so other code registers here; each
     * pager callback is forwarded after this view updates its own state.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        pageListener = listener;
    }
    
    /**
     * Only a change of value has an effect: enabling posts the fade runnable, and disabling
     * cancels any pending run and restores full opacity.
     */
    public void setFadeEnabled(boolean fades)
    {
        if(fades != fadeEnabled)
        {
            fadeEnabled = fades;
            if(fadeEnabled)
                post(fadeRunnable);
            else
            {
                removeCallbacks(fadeRunnable);
                paint.setAlpha(0xff);
                invalidate();
            }
        }
    }
    
    /**
     * fadeStep splits 255 over one step per 30 ms: 400 ms gives 400/30 = 13 steps of 255/13 = 19.
     * Anything under 60 ms gives one step of 255, and the max guards against dividing by zero.
     */
    public void setFadeDuration(int length)
    {
        fadeDuration = length;
        fadeStep = 0xff / Math.max(1, fadeDuration / 30);
    }
    
    public void setIndicatorColor(int color)
    {
        paint.setColor(color);
        invalidate();
    }
    
    /**
     * Throws if no pager is bound; currentPage is set directly so the bar moves before any pager
     * callback arrives.
     */
    public void setCurrentItem(int item)
    {
        if(viewPager == null)
        {
            throw new IllegalStateException("ViewPager has not been bound.");
        } else
        {
            viewPager.setCurrentItem(item);
            currentPage = item;
            invalidate();
            return;
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(viewPager == null)
            return;
        // Nothing is drawn without a pager or with an empty adapter.
        int count = viewPager.getAdapter().getCount();
        if(count == 0)
            return;
        if(currentPage >= count)
        {
            // A page index past the end, for example after items were removed, is clamped through
            // setCurrentItem, whose invalidate redraws with the corrected value.
            setCurrentItem(count - 1);
            return;
        }
        int paddingLeft = getPaddingLeft();
        float pageWidth = (getWidth() - paddingLeft - getPaddingRight()) / (1.0F * count);
        // Updated on each draw, so a change in width or page count resizes the bar.
        if(itemWidth != pageWidth)
        {
            itemWidth = pageWidth;
        }
        // Example: width 320, padding 10 on each side and 3 pages give a 100 px bar; on page 1
        // scrolled halfway (offset 0.5) the left edge is 10 + 100 × 1.5 = 160.
        float left = paddingLeft + (pageWidth * (currentPage + positionOffset));
        left += indicatorOffset;
        canvas.drawRect(left, getPaddingTop(), left + itemWidth, getHeight() - getPaddingBottom(), paint);
    }
    
    @Override
    public void onPageScrollStateChanged(int state)
    {
        scrollState = state;
        if(pageListener != null)
            pageListener.onPageScrollStateChanged(state);
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // position is the leftmost visible page and positionOffset the fraction scrolled toward
        // the next, so the bar follows the finger continuously.
        currentPage = position;
        this.positionOffset = positionOffset;
        if(fadeEnabled)
            if(positionOffsetPixels > 0)
            {
                removeCallbacks(fadeRunnable);
                paint.setAlpha(0xff);
            } else
            if(scrollState != 1)
                postDelayed(fadeRunnable, fadeDelay);
        invalidate();
        if(pageListener != null)
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
    
    @Override
    public void onPageSelected(int position)
    {
        // The page is applied here only when scrollState is 0, since during a scroll
        // onPageScrolled keeps it current; the fade runnable then runs at once, on this thread.
        if(scrollState == 0)
        {
            currentPage = position;
            positionOffset = 0.0F;
            invalidate();
            fadeRunnable.run();
        }
        if(pageListener != null)
            pageListener.onPageSelected(position);
    }
    
    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // A state not produced by onSaveInstanceState fails this cast with ClassCastException.
        IndicatorSavedState savedState = (IndicatorSavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.savedPage;
        requestLayout();
    }
    
    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        IndicatorSavedState savedState = new IndicatorSavedState(superState);
        savedState.savedPage = currentPage;
        return savedState;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Events the superclass consumes return true without the pager logic; otherwise every
        // event is reported as consumed once a non-empty pager is bound.
        if(!super.onTouchEvent(ev))
        {
            if(viewPager == null || viewPager.getAdapter().getCount() == 0)
                return false;
            // Masking with 0xff drops the pointer-index bits, so the multi-pointer variants fall
            // into the same cases.
            int action = ev.getAction() & 0xff;
            switch(action) {
                case 0:
                    // Records which pointer to follow and its starting X.
                    activePointerId = MotionEventCompat.getPointerId(ev, 0);
                    lastMotionX = ev.getX();
                    break;
                    
                case 1:
                case 3:
                    // Codes 1 and 3 end a gesture; with no drag they act as a tap, and only code 1
                    // changes the page.
                    if(!dragging)
                    {
                        int count = viewPager.getAdapter().getCount();
                        int width = getWidth();
                        float halfWidth = width / 2F;
                        // Example on a 300 px view: halfWidth 150 and sixthWidth 50 put the limits
                        // at 100 and 200, so x < 100 goes back and x > 200 goes forward, each only
                        // if that page exists.
                        float sixthWidth = width / 6F;
                        // A tap in the left or right third moves one page back or forward
                        if(currentPage > 0 && ev.getX() < halfWidth - sixthWidth)
                        {
                            if(action != 3)
                                viewPager.setCurrentItem(currentPage - 1);
                            break;
                        } else
                            if(currentPage < count - 1 && ev.getX() > halfWidth + sixthWidth)
                            {
                                if(action != 3)
                                    viewPager.setCurrentItem(currentPage + 1);
                                break;
                            } else
                            {
                                // A tap in the middle third, or toward an edge with no page beyond
                                // it, only resets the drag state and ends any fake drag.
                                dragging = false;
                                activePointerId = -1;
                                if(viewPager.isFakeDragging())
                                    viewPager.endFakeDrag();
                                break;
                            }
                        
                    } else
                    {
                        dragging = false;
                        activePointerId = -1;
                        if(viewPager.isFakeDragging())
                            viewPager.endFakeDrag();
                        break;
                    }
                    
                case 2:
                    // Movement of the tracked pointer starts a drag once it exceeds touchSlop;
                    // from then on each delta goes to fakeDragBy, beginning a fake drag if needed.
                    // lastMotionX advances only while dragging, so small moves add up toward the
                    // slop.
                    float x = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));
                    float deltaX = x - lastMotionX;
                    if(!dragging && Math.abs(deltaX) > (float)touchSlop)
                        dragging = true;
                    if(dragging)
                    {
                        lastMotionX = x;
                        if(viewPager.isFakeDragging() || viewPager.beginFakeDrag())
                            viewPager.fakeDragBy(deltaX);
                    }
                    break;
                    
                case 5:
                    // A newly added pointer becomes the tracked one, and its X becomes the new
                    // reference.
                    int index = MotionEventCompat.getActionIndex(ev);
                    lastMotionX = MotionEventCompat.getX(ev, index);
                    activePointerId = MotionEventCompat.getPointerId(ev, index);
                    break;
                    
                case 6:
                    int pointerIndex = MotionEventCompat.getActionIndex(ev);
                    // If the lifted pointer was the tracked one, tracking switches to the other of
                    // the first two pointers, and lastMotionX is rebased so the next delta does
                    // not jump.
                    if(MotionEventCompat.getPointerId(ev, pointerIndex) == activePointerId)
                        activePointerId = MotionEventCompat.getPointerId(ev, pointerIndex == 0 ? 1 : 0);
                    lastMotionX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));
                    break;
                    
                case 4:
                default:
                    break;
            }
            return true;
        } else
        {
            return true;
        }
    }
}
