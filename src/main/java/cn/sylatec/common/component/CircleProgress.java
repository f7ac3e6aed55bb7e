/*
 * Draws an animated circular progress ring with up to four centred text lines. Attributes read
 * once in the constructor fix the colours, stroke widths and text sizes, and initPaints builds one
 * Paint per element from them. onSizeChanged then derives the radius, ring bounds and two text y
 * positions, so drawing relies on a size having been assigned first. setProgress starts a
 * ValueAnimator whose updates write progress and progressText and invalidate. onDraw paints the
 * texts, then the background and foreground arcs, from those fields.
 */
package cn.sylatec.common.component;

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

import cn.sylatec.common.R;
import cn.sylatec.common.util.ViewSizeUtil;

public class CircleProgress extends View {
    private Context context;

    /**
     * drawText decides whether drawTexts runs at all, while showText only decides whether
     * animation frames refresh progressText, so with showText off the last progressText stays on
     * screen.
     */
    private boolean drawText = true;
    /**
     * 半径，中心点
     */
    private float radius;
    private Point center;
    private RectF arcRect;
    /**
     * Animation length in milliseconds that both setProgress overloads pass to animateProgress.
     */
    private long duration = 1000;
    private boolean showText = true;

    /**
     * 参数可调整
     */
    private Paint arcPaint;
    private int arcColor;
    private float arcWidth;

    /**
     * 控制进度条起始位置
     */
    private float startAngle;

    /**
     * 控制进度条扫过的角度
     */
    private float sweepAngle;

    private Paint bgArcPaint;
    private int bgArcColor;

    private float bgArcWidth;

    private boolean antiAlias;


    private TextPaint hintPaint;
    private CharSequence hint;
    private int hintColor;
    private float hintTextSize;
    private float hintY;

    private TextPaint hint1Paint;
    private CharSequence hint1;
    private int hint1Color;
    private float hint1TextSize;
    private float hint1Y;

    private TextPaint valuePaint;
    private String value;
    private int valueColor;
    private float valueTextSize;

    private TextPaint value1Paint;
    private int value1Color;
    private float value1TextSize;

    /**
     * progress of whole circle
     */
    private float progress;
    /**
     * max scales the animated fraction back to a count for progressText; progress itself stays a
     * fraction where 1 means the full 360 degrees.
     */
    private float max;
    private String progressText;

    /**
     * Only one animator is live at a time, because animateProgress cancels the previous one before
     * replacing it.
     */
    private ValueAnimator animator;
    /**
     * Preferred edge length of 150 dp, handed to ViewSizeUtil.measureSize for both dimensions in
     * onMeasure.
     */
    private int viewSize;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        arcRect = new RectF();
        center = new Point();
        // Attributes must be read before initPaints, since every Paint copies its colour, width or
        // text size from the fields set here.
        readAttributes(attrs);
        initPaints();

        viewSize = ViewSizeUtil.dpToPx(context, 150f);
    }

    private void readAttributes(AttributeSet attrs) {
        // Absent attributes fall back to defaults such as 15 px widths and a start angle of 270;
        // since Canvas angles run clockwise from three o'clock, 270 puts the ring's origin at
        // twelve o'clock.
        TypedArray mTypeArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        antiAlias = mTypeArray.getBoolean(R.styleable.CircleProgressBar_antiAlias, true);
        arcWidth = mTypeArray.getDimension(R.styleable.CircleProgressBar_arcWidth, 15);

        arcColor = mTypeArray.getColor(R.styleable.CircleProgressBar_arcColor, 0xFF00FF00);

        startAngle = mTypeArray.getFloat(R.styleable.CircleProgressBar_startAngle, 270);
        sweepAngle = mTypeArray.getFloat(R.styleable.CircleProgressBar_sweepAngle, 0);

        bgArcWidth = mTypeArray.getDimension(R.styleable.CircleProgressBar_bgArcWidth, 15);
        bgArcColor = mTypeArray.getColor(R.styleable.CircleProgressBar_bgArcColor, 0xFFFFFFFF);
        hint = mTypeArray.getString(R.styleable.CircleProgressBar_hint);
        hintTextSize = mTypeArray.getDimension(R.styleable.CircleProgressBar_hintSize, 15);
        hintColor = mTypeArray.getColor(R.styleable.CircleProgressBar_hintColor, 0xFF000000);
        hint1 = mTypeArray.getString(R.styleable.CircleProgressBar_hint1);
        hint1TextSize = mTypeArray.getDimension(R.styleable.CircleProgressBar_hintSize1, 15);
        hint1Color = mTypeArray.getColor(R.styleable.CircleProgressBar_hintColor1, 0xFF000000);

        value = mTypeArray.getString(R.styleable.CircleProgressBar_value);
        valueTextSize = mTypeArray.getDimension(R.styleable.CircleProgressBar_valueSize, 15);
        valueColor = mTypeArray.getColor(R.styleable.CircleProgressBar_valueColor, 0xFF000000);
        value1TextSize = mTypeArray.getDimension(R.styleable.CircleProgressBar_valueSize1, 15);
        value1Color = mTypeArray.getColor(R.styleable.CircleProgressBar_valueColor1, 0xFF000000);

        // Everything is copied into fields before recycling, because a recycled TypedArray must
        // not be read again.
        mTypeArray.recycle();
    }

    private void initPaints() {
        arcPaint = new Paint();
        arcPaint.setAntiAlias(antiAlias);
        arcPaint.setColor(arcColor);
        // Both arc paints stroke rather than fill and use round caps, so each arc ends in a
        // rounded tip.
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        bgArcPaint = new Paint();
        bgArcPaint.setAntiAlias(antiAlias);
        bgArcPaint.setColor(bgArcColor);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(bgArcWidth);
        bgArcPaint.setStrokeCap(Paint.Cap.ROUND);

        hintPaint = new TextPaint();
        hintPaint.setAntiAlias(antiAlias);
        hintPaint.setTextSize(hintTextSize);
        hintPaint.setColor(hintColor);
        // The text paints centre each string on the x given to drawText, which lets drawTexts pass
        // center.x directly.
        hintPaint.setTextAlign(Paint.Align.CENTER);

        hint1Paint = new TextPaint();
        hint1Paint.setAntiAlias(antiAlias);
        hint1Paint.setTextSize(hint1TextSize);
        hint1Paint.setColor(hint1Color);
        hint1Paint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new TextPaint();
        valuePaint.setAntiAlias(antiAlias);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setColor(valueColor);
        valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        value1Paint = new TextPaint();
        value1Paint.setAntiAlias(antiAlias);
        value1Paint.setTextSize(value1TextSize);
        value1Paint.setColor(value1Color);
        value1Paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画文本
        if (drawText) {
            drawTexts(canvas);
        }
        //画圆弧
        drawArcs(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The superclass result is replaced right away: each dimension goes through
        // ViewSizeUtil.measureSize with viewSize as the preferred size.
        setMeasuredDimension(ViewSizeUtil.measureSize(widthMeasureSpec, viewSize), ViewSizeUtil.measureSize(heightMeasureSpec, viewSize));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The wider stroke is reserved on every side so neither arc is clipped. Example: a 450x450
        // view with no padding and 15 px strokes gives radiusW = radiusH = 450 - 30 = 420 and
        // radius 210, with the centre at (225, 225).
        float arcMaxWidth = Math.max(arcWidth, bgArcWidth);
        int radiusW = w - getPaddingLeft() - getPaddingRight() - (int) arcMaxWidth * 2;
        int radiusH = h - getPaddingTop() - getPaddingBottom() - (int) arcMaxWidth * 2;
        // The division is on ints before the float store, so an odd span such as 421 yields 210.
        radius = Math.min(radiusW, radiusH) / 2;
        center.x = w / 2;
        center.y = h / 2;

        // The oval reaches half a stroke past the radius: with the numbers above, left = 225 - 210
        // - 7.5 = 7.5, so the outer edge of a 15 px stroke lands exactly at 0.
        arcRect.left = center.x - radius - arcMaxWidth / 2f;
        arcRect.top = center.y - radius - arcMaxWidth / 2f;
        arcRect.right = center.x + radius + arcMaxWidth / 2f;
        arcRect.bottom = center.y + radius + arcMaxWidth / 2f;


        // The upper line's y is the centre minus the offset ViewSizeUtil computes for hintPaint;
        // hint and value share it.
        hintY = center.y - ViewSizeUtil.getBaselineOffset(hintPaint);

        // The lower line sits 11.5 dp below the centre, adjusted by metrics of value1Paint and
        // hintPaint; hint1 and progressText share this y.
        hint1Y = center.y + ViewSizeUtil.dpToPx(context, 11.5f)+ ViewSizeUtil.getTextHeight(value1Paint) - ViewSizeUtil.getBaselineOffset(value1Paint) + ViewSizeUtil.getBaselineOffset(hintPaint);
    }

    public void drawTexts(Canvas canvas) {
        canvas.save();

        // Each line is drawn only when its string exists, so a null hint, value or progressText
        // leaves that spot empty.
        if (hint != null)
            canvas.drawText(hint.toString(), center.x, hintY, hintPaint);
        if (hint1 != null)
            canvas.drawText(hint1.toString(), center.x, hint1Y, hint1Paint);
        if (valuePaint != null && value != null)
            canvas.drawText(value, center.x + 2f * ViewSizeUtil.getTextHeight(hintPaint), hintY, valuePaint);
        if (value1Paint != null && progressText != null)
            canvas.drawText(progressText, center.x, hint1Y, value1Paint);
        canvas.restore();
    }

    public void drawArcs(Canvas canvas) {
        canvas.save();
        // Example: progress 0.25 gives ang 90. The foreground covers 0 to 90 and the background
        // sweeps the remaining 270 from 90, so the two arcs together close the circle.
        float ang = progress * 360;
        // Rotating about the centre makes both drawArc angles relative to startAngle; restore
        // undoes the rotation for later drawing.
        canvas.rotate(startAngle, center.x, center.y);
        canvas.drawArc(arcRect, ang, 360 - ang, false, bgArcPaint);
        canvas.drawArc(arcRect, 0, ang, false, arcPaint);
        canvas.restore();
    }

    public void setProgress(int progress, int max) {
        this.max = max;
        // The fraction is computed in float, e.g. 30 of 40 gives 0.75; starting from the current
        // progress lets a call made mid-animation continue from where the ring is.
        animateProgress(this.progress, (float) progress / max, duration);
    }

    public void setProgress(int progress, int max, boolean showText) {
        // showText set here governs this animation and every later one until changed again.
        this.showText = showText;
        this.max = max;
        animateProgress(this.progress, (float) progress / max, duration);
    }

    public void setValue(String value) {
        this.value = value;
        invalidate();
    }

    public void setHint1(String s) {
        // hint1 becomes a fixed prefix followed by s, and invalidate shows it on the next draw.
        this.hint1 = "\u5df2\u5b8c\u6210               / " + s;
        invalidate();
    }

    public void setDrawText(boolean flag) {
        this.drawText = flag;
        invalidate();
    }

    private void animateProgress(float start, float end, long mDuration) {
        // Cancelling first stops the old listener from writing progress alongside the new one.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                if (showText) {
                    // The count is truncated, e.g. progress 0.5 of max 40 gives "20".
                    progressText = String.valueOf((int) (progress * max));
                }
                invalidate();
            }
        });
        animator.start();
    }
}
