/*
 * An edit text that treats a tap on its end compound drawable as a click and reports it through
 * the listener set with setOnEndClickListener. On touch-down it records whether the touch lies
 * inside the drawable's hit rectangle. On touch-up it runs the listener only if the lift also
 * lands inside that rectangle. Every event, hit or not, still reaches the base class, so normal
 * editing and focus keep working.
 */
package jp.co.evtalix.app.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatEditText

class SearchEditText(
    context: Context,
    attrs: AttributeSet?
) : AppCompatEditText(context, attrs, 0) {
    /**
     * Set on each ACTION_DOWN and read on the next ACTION_UP. It is not cleared on up, so the
     * following down overwrites it.
     */
    private var endPressed: Boolean = false
    private var endClickListener: (() -> Unit)? = null
    /**
     * Uses relative slot 0 when the configured layout direction is RTL and slot 2 otherwise. A
     * null result, meaning that slot has no drawable, makes the touch handler pass the event
     * straight through.
     */
    private fun getEndDrawable(): Drawable? = when (resources.configuration.layoutDirection) {
        LAYOUT_DIRECTION_RTL -> compoundDrawablesRelative[0]
        else -> compoundDrawablesRelative[2]
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val drawableEnd = getEndDrawable() ?: return super.onTouchEvent(event)
                val drawableBounds = drawableEnd.bounds
                // The box is as wide as the drawable: in RTL it is measured from paddingStart on
                // the left, otherwise it ends at width minus paddingEnd. Vertically it runs from
                // half the height minus the drawable height to half the height plus half the
                // drawable height; for example, a height of 100 and a 40-pixel drawable give a top
                // of 10 and a bottom of 70.
                val drawableRect: Rect =
                    if (resources.configuration.layoutDirection == LAYOUT_DIRECTION_RTL) {
                        val drawableStart = compoundDrawablesRelative[0]
                        Rect(
                            paddingStart,
                            height - height / 2 - drawableBounds.height(),
                            paddingStart + drawableBounds.width(),
                            height - height / 2 + drawableBounds.height() / 2
                        )
                    } else {
                        val drawableEnd = compoundDrawablesRelative[2]
                        Rect(
                            width - paddingEnd - drawableBounds.width(),
                            height - height / 2 - drawableBounds.height(),
                            width - paddingEnd,
                            height - height / 2 + drawableBounds.height() / 2
                        )
                    }
                endPressed = drawableRect.contains(event.x.toInt(), event.y.toInt())
                return super.onTouchEvent(event)
            }
            MotionEvent.ACTION_UP -> {
                if (!endPressed) return super.onTouchEvent(event)
                val drawableEnd = getEndDrawable() ?: return super.onTouchEvent(event)
                val drawableBounds = drawableEnd.bounds
                // Rebuilds the same rectangle as on down, so the click counts only if the finger
                // is lifted inside it too.
                val drawableRect: Rect =
                    if (resources.configuration.layoutDirection == LAYOUT_DIRECTION_RTL) {
                        val drawableStart = compoundDrawablesRelative[0]
                        Rect(
                            paddingStart,
                            height - height / 2 - drawableBounds.height(),
                            paddingStart + drawableBounds.width(),
                            height - height / 2 + drawableBounds.height() / 2
                        )
                    } else {
                        val drawableEnd = compoundDrawablesRelative[2]
                        Rect(
                            width - paddingEnd - drawableBounds.width(),
                            height - height / 2 - drawableBounds.height(),
                            width - paddingEnd,
                            height - height / 2 + drawableBounds.height() / 2
                        )
                    }
                if (drawableRect.contains(event.x.toInt(), event.y.toInt())) {
                    // The listener set by the search screen clears the search text.
                    endClickListener?.invoke()
                }
            }
        }
        // Reached after a handled up, and for every other action such as move or cancel.
        return super.onTouchEvent(event)
    }
    fun setOnEndClickListener(
        listener: () -> Unit
    ) { endClickListener = listener }
}
