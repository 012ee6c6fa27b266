/*
 * Handles taps on preview images for two kinds of target. Each call casts target by kind, so a
 * kind that does not match the object passed throws a ClassCastException. For a PhotoView (kind
 * 0), single taps are not consumed, and a double tap resets a zoomed image to scale 1. For a
 * PhotoViewAttacher, a single tap fires its click listener and is consumed only when it lands on
 * the drawn image. Double taps then cycle the zoom through mid, max and min scale around the tap
 * point.
 */
package jp.co.evtalix.app.ui.product

import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.MotionEvent
import com.github.chrisbanes.photoview.PhotoView
import com.github.chrisbanes.photoview.PhotoViewAttacher as ImageZoomAttacher

/**
 * Tap handling for preview images: kind 0 targets a [PhotoView], any other kind an [ImageZoomAttacher].
 */
class ZoomGestureListener(val target: Any, val kind: Int) : GestureDetector.OnDoubleTapListener {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        when (kind) {
            0 -> return false
            else -> {
                val attacher = target as ImageZoomAttacher
                // The click listener runs before the hit test, so it fires even for taps outside
                // the image.
                if (attacher.onClickListener != null) {
                    attacher.onClickListener?.onClick(attacher.imageView)
                }
                attacher.checkMatrixBounds()
                val displayMatrix: Matrix = attacher.displayMatrix
                var displayRect: RectF? = null
                val drawable: Drawable? = attacher.imageView.drawable
                // With no drawable, displayRect stays null and the tap is not consumed.
                if (drawable != null) {
                    // The rectangle is reset to the drawable's intrinsic size and then mapped
                    // through the display matrix. For example, a 100x50 drawable at scale 2 with
                    // offset (10,0) maps to (10,0)-(210,100).
                    displayRect = attacher.displayRect
                    displayRect.set(
                        0f,
                        0f,
                        drawable.intrinsicWidth.toFloat(),
                        drawable.intrinsicHeight.toFloat()
                    )
                    displayMatrix.mapRect(displayRect)
                }
                val x = e.x
                val y = e.y

                // Check to see if the user tapped on the photo
                if (displayRect != null && displayRect.contains(x, y)) {
                    displayRect.width()
                    displayRect.height()
                    return true
                }
            }
        }
        return false
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val attacher = target as PhotoView
                // Only zoomed-in images are reset. At scale 1 or below, the double tap changes
                // nothing but is still consumed.
                if (attacher.scale > 1) {
                    attacher.setScale(1f)
                }
            }
            else -> {
                val attacher = target as ImageZoomAttacher
                // An ArrayIndexOutOfBoundsException thrown here is caught and ignored, and the
                // double tap still counts as handled.
                try {
                    val scale: Float = attacher.scale
                    val x: Float = e.x
                    val y: Float = e.y
                    // With min 1, mid 1.75 and max 3, a scale of 1.2 goes to 1.75, a scale of 2
                    // goes to 3, and a scale of 3 goes back to 1.
                    when {
                        scale < attacher.midScale -> {
                            attacher.setScale(attacher.midScale, x, y, true)
                        }
                        scale < attacher.maxScale -> {
                            attacher.setScale(attacher.maxScale, x, y, true)
                        }
                        else -> {
                            attacher.setScale(attacher.minScale, x, y, true)
                        }
                    }
                } catch (_: ArrayIndexOutOfBoundsException) {
                }
            }
        }
        // Both kinds return true, so the detector treats every double tap as consumed.
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        // Both kinds return false, so events inside a double tap are never consumed here.
        when (kind) {
            0 -> return false
            else -> return false
        }
    }
}
