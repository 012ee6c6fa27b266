package jp.co.evtalix.shared

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import jp.co.evtalix.app.R

/**
 * Implementation of a view to represent pages with dots.
 */
class PageDots @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    var pageCount: Int = 0
        private set
    private val spacing: Int
    private val dotSize: Int
    private val dotWidth: Int
    private val dotHeight: Int
    private val useRect: Boolean
    private val mIndicatorColor: ColorStateList
    private val mSelectedColor: ColorStateList
    var selectedIndex: Int = 0
    val enabled: Boolean

    init {
        // Every attribute must be read before the recycle call, since the array is no longer
        // usable after it.
        val a = context.obtainStyledAttributes(attrs, R.styleable.PageDots)

        // Defaults are in dp and truncated to whole pixels. For example, 5dp at density 2.75 is
        // 13.75, which becomes 13px.
        val defaultSpacing = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            5f, resources.displayMetrics
        ).toInt()

        val defaultStroke = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3f, resources.displayMetrics
        ).toInt()

        val defaultDotWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10.0f, resources.displayMetrics
        ).toInt()

        val defaultDotHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f, resources.displayMetrics
        ).toInt()

        pageCount = a.getInt(R.styleable.PageDots_maxCount, 1)

        spacing = a.getDimensionPixelSize(R.styleable.PageDots_spacing, defaultSpacing)
        // dotSize acts as a radius. Circles are drawn dotSize * 2 wide, so the 3dp default gives
        // 6dp dots.
        dotSize = a.getDimensionPixelSize(R.styleable.PageDots_dotSize, defaultStroke)
        dotWidth = a.getDimensionPixelSize(R.styleable.PageDots_dotWidth, defaultDotWidth)
        dotHeight = a.getDimensionPixelSize(R.styleable.PageDots_dotHeight, defaultDotHeight)

        useRect = a.getBoolean(R.styleable.PageDots_isRectangular, false)

        mIndicatorColor = a.getColorStateList(R.styleable.PageDots_indicatorTint) ?: ColorStateList.valueOf(Color.BLACK)
        mSelectedColor = a.getColorStateList(R.styleable.PageDots_selectedTint) ?: ColorStateList.valueOf(Color.WHITE)

        enabled = a.getBoolean(R.styleable.PageDots_interactive, false)

        a.recycle()

        // sPaint and sRect live in the companion, so every PageDots shares them and each new
        // instance replaces them. onDraw sets the colour and bounds before each dot.
        sPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        sRect = RectF()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var xPos = 0
        for (i in 0 until pageCount) {
            val width = if (useRect) dotWidth else dotSize * 2
            val height = if (useRect) dotHeight else dotSize * 2
            // A selectedIndex outside 0 until pageCount leaves every dot in the indicator colour.
            if (i == selectedIndex) {
                sPaint!!.color = mSelectedColor.getColorForState(drawableState, 0)
            } else {
                sPaint!!.color = mIndicatorColor.getColorForState(drawableState, 0)
            }
            sRect.left = xPos.toFloat()
            sRect.top = 0f
            sRect.right = (xPos + width).toFloat()
            sRect.bottom = height.toFloat()
            if(useRect) canvas.drawRect(sRect, sPaint)
            else canvas.drawOval(sRect, sPaint)
            // With circles of dotSize 3px and 5px spacing, dots start at x = 0, 11 and 22.
            xPos += width + spacing
        }
    }

    //sets the dimension of the widget
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size set here is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width: Int
        val height: Int
        if (useRect) {
            // Content width is n dots plus n - 1 gaps. For example, 3 dots of 10px with 5px
            // spacing give 30 + 10 = 40px.
            width = measureDimension((dotWidth * pageCount + (pageCount - 1) * spacing), widthMeasureSpec)
            height = measureDimension(dotHeight, heightMeasureSpec)
        } else {
            // Calculate the width
            width = measureDimension(
                (dotSize * 2 * pageCount + (pageCount - 1) * spacing), widthMeasureSpec
            )
            // calculate the height
            height = measureDimension(dotSize * 2, heightMeasureSpec)
        }
        setMeasuredDimension(width, height)
    }

    /**
     * adjusts the dimension of the widget based on whether it already has a set dimension or needs to wrap its content or fill the parent
     *
     * @param defaultDimension - the default dimension
     * @param measureSpec      - the passed in measure spec
     * @return - the new dimension
     */
    private fun measureDimension(defaultDimension: Int, measureSpec: Int): Int {
        val result: Int

        // from what size we can choose
        val specSize = View.MeasureSpec.getSize(measureSpec)
        val specMode = View.MeasureSpec.getMode(measureSpec)

        // EXACTLY takes the parent's size. AT_MOST and UNSPECIFIED both return the content size
        // unchanged.
        if (specMode == View.MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize

        } else if (specMode == View.MeasureSpec.AT_MOST) {
            //If smaller than this, we can choose this size
            result = defaultDimension
        } else {
            //No idea, so we'll use My size
            result = defaultDimension
        }

        return result
    }

    /**
     * adds/removes dots
     *
     * @param count The new number of dots
     */
    fun setCount(count: Int) {
        // An unchanged count does nothing. Otherwise the view is remeasured because its width
        // depends on the count.
        if (pageCount != count) {
            pageCount = count
            invalidate()
            requestLayout()
        }
    }

    companion object {
        private lateinit var sPaint: Paint
        private lateinit var sRect: RectF
    }
}
