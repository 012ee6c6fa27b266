/*
 * Hides the soft keyboard and clears focus whenever a touch down, fling or scroll begins while the
 * activity's focused view is an EditText, so touching outside a text field ends text entry. Each
 * override then returns the SimpleOnGestureListener default.
 */
package jp.co.evtalix.app.ui.search

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import jp.co.evtalix.app.ktx.hideKeyboard

class SearchFocusGestureListener(
    private val activity: FragmentActivity,
    private val context: Context
) : GestureDetector.SimpleOnGestureListener() {


    override fun onDown(e: MotionEvent): Boolean {
        activity.currentFocus?.run {
            if (this is EditText) {
                // The qualified this is needed because inside run the receiver is the focused
                // view, whose own context property would otherwise be used.
                this@SearchFocusGestureListener.context.hideKeyboard(this, null)
                clearFocus()
            }
        }
        return super.onDown(e)
    }


    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        activity.currentFocus?.run {
            if (this is EditText) {
                this@SearchFocusGestureListener.context.hideKeyboard(this, null)
                clearFocus()
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        activity.currentFocus?.run {
            if (this is EditText) {
                this@SearchFocusGestureListener.context.hideKeyboard(this, null)
                clearFocus()
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }
}
