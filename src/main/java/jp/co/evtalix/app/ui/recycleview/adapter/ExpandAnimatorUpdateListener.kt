package jp.co.evtalix.app.ui.recycleview.adapter

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 * Animates the height of a nested list while its group opens or closes. On reaching targetHeight
 * an opened list goes back to wrapping its content, and a closed one is hidden.
 */
class ExpandAnimatorUpdateListener(
    private val view: View,
    private val expanded: Boolean,
    private val targetHeight: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val height = animation.animatedValue as Int
        val params = view.layoutParams
        params.height = height
        if (height == targetHeight) {
            if (expanded) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                view.visibility = View.GONE
            }
        }
        view.layoutParams = params
    }
}
