/*
 * Progress is held as a fraction from 0 to 1. setProgress turns a count and a maximum into that
 * fraction and animates to it, and every frame rewrites the number text and redraws. onSizeChanged
 * computes the centre, the arc rectangle and the two text baselines that onDraw uses. Paints are
 * built once from the attribute values, so colours and text sizes stay fixed after construction.
 */
package cn.sylatec.inderal.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.sylatec.inderal.R;
import cn.sylatec.common.util.ViewSizeUtil;

/**
 * Circular progress arc with up to four centred texts, configured through the CircleProgressBar
 * styleable. Both constructors read attributes and build the paints.
 */
public class CircleProgress extends View
{

	/**
	 * Both set in onSizeChanged from the view size, padding and the wider stroke.
	 */
	private Point center;
	private float radius;

	/**
	 * Fallback dimension in pixels for onMeasure.
	 */
	private int size;

	private Context context;

	private CharSequence title;
	private float titleTextSize;
	private int titleColor;
	private CharSequence hint;
	private float subTextSize;
	private int hintColor;
	private String value;
    private float valueTextSize;
    private int valueColor;
    private String progressText;
    private float progressTextSize;
    private int progressTextColor;
    
	private float progressStrokeWidth;
	private int progressColor;
	private float backgroundStrokeWidth;
	private int backgroundColor;
	private float startAngle;
	/**
	 * Fraction of the full circle, where 0.5 means a 180 degree arc.
	 */
	private float progress;
	/**
	 * Kept so the animated fraction can be turned back into a count for the progress text.
	 */
	private float max;

	private boolean drawText = true;

	private boolean antiAlias;
	
	private RectF arcRect;
	private Paint backgroundPaint;
	private Paint progressPaint;
	private TextPaint titlePaint;
	private TextPaint hintPaint;
	private TextPaint valuePaint;
	private TextPaint progressTextPaint;

	private float startOffset;

	/**
	 * Milliseconds used by every setProgress call.
	 */
	private long animationDuration = 1000;
	private ValueAnimator animator;
	/**
	 * Text baselines computed in onSizeChanged and reused on every draw.
	 */
	private float titleY;
	private float hintY;

	public CircleProgress(Context context)
	{
		super(context);
		initView(context, null);
	}

	public CircleProgress(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context, attrs);
	}
	
	private void initPaints() {
		progressPaint = new Paint();
		progressPaint.setAntiAlias(antiAlias);
		progressPaint.setColor(progressColor);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(progressStrokeWidth);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(antiAlias);
		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeWidth(backgroundStrokeWidth);
		backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
		
		//title
		this.titlePaint = new TextPaint();
		this.titlePaint.setAntiAlias(antiAlias);
		this.titlePaint.setTextSize(titleTextSize);
		this.titlePaint.setColor(titleColor);
		this.titlePaint.setTextAlign(Paint.Align.CENTER);
		
		//hint
		this.hintPaint = new TextPaint();
		this.hintPaint.setAntiAlias(antiAlias);
		this.hintPaint.setTextSize(subTextSize);
		this.hintPaint.setColor(hintColor);
		this.hintPaint.setTextAlign(Paint.Align.CENTER);
		
		//value
        this.valuePaint = new TextPaint();
        this.valuePaint.setAntiAlias(antiAlias);
        this.valuePaint.setTextSize(valueTextSize);
        this.valuePaint.setColor(valueColor);
        this.valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.valuePaint.setTextAlign(Paint.Align.CENTER);
        
      //progress text
        this.progressTextPaint = new TextPaint();
        this.progressTextPaint.setAntiAlias(antiAlias);
        this.progressTextPaint.setTextSize(progressTextSize);
        this.progressTextPaint.setColor(progressTextColor);
        this.progressTextPaint.setTextAlign(Paint.Align.CENTER);
       
	}
	
	/**
	 * A running animator is cancelled first so two animations never write progress at once.
	 * Because setProgress passes the current fraction as from, a new call in mid-animation
	 * continues from where the arc is.
	 */
	private void animateProgress(float from, float to,long duration){
		if (animator != null) animator.cancel();
		animator = ValueAnimator.ofFloat(from, to);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				progress = (Float) a.getAnimatedValue();
				// Truncates to an int. With max 60 and fraction 0.5, this gives "30"; with
				// fraction 0.51, (int) 30.6 also gives "30".
				progressText = String.valueOf((int)(progress * max));
				invalidate();
			}
		});
		animator.start();
	}

	/**
	 * context must be set before readAttributes, which uses it. Attributes must be read before
	 * initPaints, which copies their values into the paints.
	 */
	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		
		arcRect = new RectF();
		center = new Point();
		
		readAttributes(attrs);
		initPaints();
		
		// Default size of 150dp in pixels, passed to ViewSizeUtil.measureSize in onMeasure.
		size = ViewSizeUtil.dpToPx(context, 150);
	}

	/**
	 * Each attribute has a default for when it is absent: 15 pixels for every stroke and text
	 * size, 270 degrees for the start angle, green progress on a white background, and black text.
	 */
	private void readAttributes(AttributeSet attrs) {
		
		 
	        TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
			
			this.antiAlias = localTypedArray.getBoolean(
					R.styleable.CircleProgressBar_h_anti_alias, true);
			
			
			//progress arc
			this.progressStrokeWidth = localTypedArray.getDimension(
					R.styleable.CircleProgressBar_h_progress_stroke_width,15);
			this.progressColor = localTypedArray.getColor(
					R.styleable.CircleProgressBar_h_progress_color, 0xFF00FF00);
			this.startAngle  = localTypedArray.getFloat(
					R.styleable.CircleProgressBar_h_progress_start_angle, 270f);
			this.startOffset = localTypedArray.getFloat(
					R.styleable.CircleProgressBar_h_progress_start_offset, 0);
			
			//background arc
			this.backgroundStrokeWidth = localTypedArray.getDimension(
					R.styleable.CircleProgressBar_h_background_stroke_width,15);
			this.backgroundColor = localTypedArray.getColor(
					R.styleable.CircleProgressBar_h_background_color, 0xFFFFFFFF);
			
			//title
			this.title = localTypedArray.getString(
					R.styleable.CircleProgressBar_h_title_string);
			this.titleTextSize = localTypedArray.getDimension(
					R.styleable.CircleProgressBar_h_title_text_size, 15);
			this.titleColor = localTypedArray.getColor(
					R.styleable.CircleProgressBar_h_title_text_color, 0xFF000000);
			
			//hint
			this.hint = localTypedArray.getString(
					R.styleable.CircleProgressBar_h_sub_title_string);
			this.subTextSize = localTypedArray.getDimension(
					R.styleable.CircleProgressBar_h_hint_text_size, 15);
			this.hintColor = localTypedArray.getColor(
					R.styleable.CircleProgressBar_h_hint_text_color, 0xFF000000);
			
			//value
			this.value = localTypedArray.getString(R.styleable.CircleProgressBar_h_value_string);
            this.valueTextSize = localTypedArray.getDimension(
                    R.styleable.CircleProgressBar_h_value_text_size, 15);
            this.valueColor = localTypedArray.getColor(
                    R.styleable.CircleProgressBar_h_value_text_color, 0xFF000000);
            
          //progress text
            this.progressTextSize = localTypedArray.getDimension(
                    R.styleable.CircleProgressBar_h_progress_string_size, 15);
            this.progressTextColor = localTypedArray.getColor(
                    R.styleable.CircleProgressBar_h_progress_string_color, 0xFF000000);
            
			localTypedArray.recycle();
			
	}
	
    /**
     * Example: setProgress(30, 60) animates to 0.5. With max 0 the float division yields an
     * infinite or NaN target.
     */
    public void setProgress(int progress,int max)
    {
        this.max = max;
        animateProgress(this.progress, (float)progress / max, animationDuration);
    }

	
	/**
	 * The value is drawn on the title baseline, shifted right of the centre by twice the title
	 * text height. The progress number and the hint are both centred on centre.x along hintY, so
	 * they are drawn on the same line.
	 */
	public void drawTexts(Canvas canvas) {
		canvas.save();
		if (this.title != null)
		canvas.drawText(this.title.toString(), this.center.x,
				this.titleY,
				this.titlePaint);
		if (hint != null)
		canvas.drawText(this.hint.toString(), this.center.x,
				this.hintY,
				this.hintPaint);
		if (this.valuePaint != null && this.value != null)
        canvas.drawText(this.value, this.center.x + 2*ViewSizeUtil.getTextHeight(titlePaint),
                this.titleY,this.valuePaint);
		if(this.progressTextPaint != null && this.progressText!=null)
        canvas.drawText(this.progressText, this.center.x,
                this.hintY,
                this.progressTextPaint);
		canvas.restore();
	}
	
	public void drawProgressArc(Canvas canvas) {
		canvas.save();
		
		// Angles are in degrees after rotating by startAngle, so 0 is the start point. With
		// progress 0.25, the progress arc sweeps 0 to 90, and the background arc starts at 90 and
		// sweeps the remaining 270.
		float localFloat = 360.0f * progress;
		
		//rotate to the start angle
		canvas.rotate(this.startAngle, this.center.x, this.center.y);
		//draw background arc
		canvas.drawArc(this.arcRect, localFloat, 360.0f - localFloat 
				, false, this.backgroundPaint);
        
		//draw progress arc
		canvas.drawArc(this.arcRect, 0
				, localFloat,
				false, this.progressPaint);
		canvas.restore();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Text is drawn before the arc, so where they overlap the arc is on top.
		if (this.drawText)
			drawTexts(canvas);
		drawProgressArc(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left,
			int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// The super call's measurement is overridden here.
		setMeasuredDimension(ViewSizeUtil.measureSize(widthMeasureSpec, size),
					ViewSizeUtil.measureSize(heightMeasureSpec, size));
	}

	/**
	 * The radius comes from the smaller inner side less two widths of the wider stroke. For
	 * 300×300 with no padding and a stroke of 15, l_minSize is 270, the radius is 135 and arcRect
	 * spans 7.5 to 292.5. The 15-pixel stroke centred on that edge then reaches 0 to 15, just
	 * inside the view.
	 */
	@Override
	protected void onSizeChanged(int w, int h,
			int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		float l_width = Math.max(this.progressStrokeWidth,
				this.backgroundStrokeWidth);	
		int l_minSize = Math.min(
				(w - getPaddingLeft() - getPaddingRight() - 2 * (int) l_width),
				(h - getPaddingTop() - getPaddingBottom() - 2 * (int) l_width));
		// Integer division on l_minSize, so an odd size loses half a pixel.
		this.radius = l_minSize / 2;

		this.center.x = (w/2);
		this.center.y = (h/2);
		
		this.arcRect.left = (this.center.x - this.radius - l_width / 2);
        this.arcRect.top = (this.center.y - this.radius - l_width / 2);
        this.arcRect.right = (this.center.x + this.radius + l_width / 2);
        this.arcRect.bottom = (this.center.y + this.radius + l_width / 2);
            
		this.titleY = this.center.y
                - ViewSizeUtil.getBaselineOffset(this.titlePaint);
        // The hint baseline sits below the centre by 11.5dp plus the progress text height,
        // adjusted by the baseline offsets of both paints.
        this.hintY = this.center.y + ViewSizeUtil.dpToPx(context, 11.5f) + ViewSizeUtil.getTextHeight(this.progressTextPaint)
                - ViewSizeUtil.getBaselineOffset(this.progressTextPaint) + ViewSizeUtil.getBaselineOffset(this.titlePaint);

	}

	public void setDrawText(boolean drawText) {
		this.drawText = drawText;
		// Redraws at once so the change shows without a new progress update.
		invalidate();
	}
	
	public void setHint1(String value)
	{
		// A fixed label prefix and run of spaces is placed before " / " and the given value.
		this.hint = "已完成               / "+value;
		invalidate();
	}
	
	public void setValue(String value)
    {
		this.value = value;
		invalidate();
    }

}
