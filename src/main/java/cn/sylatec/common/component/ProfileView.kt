/*
 * A ViewGroup that builds a settings-style row from XML attributes: a left label and a right
 * value, both inflated from the same layout, plus an ImageView that is added hidden. Children are
 * added in a fixed order (label, right text, icon), and onLayout and the setters rely on those
 * indexes 0, 1 and 2. onMeasure measures only visible children, but the row takes its own size
 * from the parent specs and the suggested minimum rather than from the children.
 */
package cn.sylatec.common.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.sylatec.common.R

/**
 * Row with a left label, a right text and an optional hidden icon.
 */

class ProfileView : ViewGroup {

    /**
     * Third child; no method in this class changes its GONE visibility.
     */
    private var icon: ImageView? = null

    private lateinit var rightTextView: TextView

    /**
     * Size in pixels. onLayout also reuses it as extra width for the label and as an offset for
     * the icon.
     */
    private var leftTextSize: Float = 0f

    /**
     * Always replaced in initViews by left_icon_right_padding (default 5 px), so 10 is never used
     * in layout.
     */
    private var iconPadding = 10

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Every constructor ends here, so the three children exist before any setter is called.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        val leftTextView = LayoutInflater.from(context).inflate(R.layout.profile_text_view, this, false) as TextView
        rightTextView = LayoutInflater.from(context).inflate(R.layout.profile_text_view, this, false) as TextView

        // Each attribute is read before the recycle below; reading after it is not allowed.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProfileView)

        val leftIconDrawable: Drawable? = typedArray.getDrawable(R.styleable.ProfileView_left_icon_left)
        val leftIconPadding = typedArray.getDimension(R.styleable.ProfileView_left_icon_left_padding, 5F)

        val rightIconDrawable: Drawable? = typedArray.getDrawable(R.styleable.ProfileView_left_icon_right)
        iconPadding = typedArray.getDimension(R.styleable.ProfileView_left_icon_right_padding, 5F).toInt()

        var leftText = typedArray.getString(R.styleable.ProfileView_left_text)
        val leftTextColor = typedArray.getColor(R.styleable.ProfileView_left_text_color, Color.GRAY)
         // getDimension returns pixels, so the default 15F means 15 px, not 15 sp; that is why
         // COMPLEX_UNIT_PX is used.
         leftTextSize = typedArray.getDimension(R.styleable.ProfileView_left_text_size, 15F)

        // When the label text is empty or missing, the size and color are also skipped and the
        // inflated layout's values remain. The right text gets its size and color unconditionally.
        if (!TextUtils.isEmpty(leftText)) {
            leftTextView.setText(leftText)
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,leftTextSize)
            leftTextView.setTextColor(leftTextColor)
        }
        if (leftIconDrawable != null) {
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftIconDrawable, null, null, null)
            leftTextView.setCompoundDrawablePadding(leftIconPadding.toInt())
        }

        icon = ImageView(context)

        // The left_icon_right drawable goes into the hidden icon, not onto the label.
        if (rightIconDrawable != null) {
            icon?.setImageDrawable(rightIconDrawable)
        }


        var rightText = typedArray.getString(R.styleable.ProfileView_right_text)
        val rightTextColor = typedArray.getColor(R.styleable.ProfileView_right_text_color, Color.GRAY)
        val rightTextSize = typedArray.getDimension(R.styleable.ProfileView_right_text_size, 15F)

        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText)
        }
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,rightTextSize)
        rightTextView.setTextColor(rightTextColor)
        var rightIcon: Drawable? = typedArray.getDrawable(R.styleable.ProfileView_right_icon)
        val rightRightIconPadding = typedArray.getDimension(R.styleable.ProfileView_right_icon_padding, 5F)
        if (rightIcon != null) {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,rightIcon,null)
            rightTextView.setCompoundDrawablePadding(rightRightIconPadding.toInt())
        }

        typedArray.recycle()

        // This add order fixes the child indexes that onLayout and the setters depend on.
        this.addView(leftTextView, ProfileLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        this.addView(rightTextView, ProfileLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))

        icon?.run {
            visibility = View.GONE
            this@ProfileView.addView(this, ProfileLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var childState = 0

        (0 until childCount).asSequence().map { getChildAt(it) }.filter { it.visibility == View.VISIBLE }.forEach {
            measureChild(it,widthMeasureSpec,heightMeasureSpec)
            childState = View.combineMeasuredStates(childState,it.measuredState)
        }
        // With an exact spec such as match_parent, that size is used. With wrap_content, the
        // suggested minimum is used, capped by the spec.
        setMeasuredDimension(resolveSizeAndState(suggestedMinimumWidth,widthMeasureSpec,childState),
                resolveSizeAndState(suggestedMinimumHeight,heightMeasureSpec,childState shl View.MEASURED_HEIGHT_STATE_SHIFT)
        )

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount

        (0 until count).forEach {
            var childLeft =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            paddingStart
            } else {
                paddingLeft 
            }
            var childRight = r - paddingRight
            // Every child spans the full height from 0 to b - t, and vertical padding is ignored.
            var top = 0
            var bottom = b - t
            val childView = getChildAt(it)
            when(it) {
                // The right edge is not offset by childLeft. With a measured width of 120 and a
                // text size of 15, the edge is at 135.
                0 -> childRight = childView.measuredWidth + leftTextSize.toInt()
                // Right-aligned. With r = 1080, a width of 200 and a padding of 30, the child
                // spans from 850 to 1050.
                1 -> childLeft = r - childView.measuredWidth - paddingRight
                2 -> {
                    // The icon starts after the label, at 120 + 10 + 15 = 145. Its width equals
                    // its measured height, which is 0 while the icon is GONE.
                    childLeft = getChildAt(0).measuredWidth + iconPadding + leftTextSize.toInt()
                    childRight = childLeft + childView.measuredHeight
                }
            }
            childView.layout(childLeft,top,childRight,bottom)
        }

    }

    /**
     * Assumes that child 0 is the label TextView; the cast fails otherwise.
     */
    fun setLeftText(text: String) {
        (getChildAt(0) as TextView).text = text
    }

    fun setLeftTextColor(color: Int) {
        (getChildAt(0) as TextView).setTextColor(color)
    }

    /**
     * The one-argument setTextSize uses sp units, unlike the px units used in initViews.
     */
    fun setLeftTextSize(size: Float) {
        (getChildAt(0) as TextView).setTextSize(size)
    }

    /**
     * Margins are stored, but onLayout never reads them.
     */
    class ProfileLayoutParams (width: Int, height: Int):MarginLayoutParams(width,height)
}
