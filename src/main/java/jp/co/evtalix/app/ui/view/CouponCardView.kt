/*
 * Builds a card that inflates the coupon layout, checks that its required child views exist, and
 * exposes them to callers through a binding. The card also owns a main-thread coroutine scope,
 * whose running work is cancelled when the view leaves the window, and it stores a login callback
 * for callers to set and read. markAcquired turns the get button into a dimmed, disabled state.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.ViewCouponCardBinding
import jp.co.evtalix.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

class CouponCardView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0) : LinearLayout(context, attributeSet, defaultStyle) {

    /**
     * With a SupervisorJob, one failed child coroutine does not cancel its siblings or the scope.
     */
    private val job = SupervisorJob()
    internal val scope = CoroutineScope(Dispatchers.Main + job)
    val binding: ViewCouponCardBinding

    internal var onRequireLoginListener: (() -> Boolean)? = null

    init {
        // The layout is inflated with no parent, so the XML root's layout params are dropped;
        // addView below supplies match-parent width and wrap-content height instead.
        val view = LayoutInflater.from(context).inflate(R.layout.view_coupon_card, null, false)
        // Each lookup throws with the resource name when its ID is absent from the layout, so a
        // layout edit fails at construction rather than later. The logo is checked but not kept.
        val llDetail = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llDetail)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.llDetail))
        ViewBindings.findChildViewById<ImageView>(view, R.id.logo)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.logo))
        val tvCouponName = ViewBindings.findChildViewById<TextView>(view, R.id.tvCouponName)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvCouponName))
        val tvGetCoupon = ViewBindings.findChildViewById<TextView>(view, R.id.tvGetCoupon)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvGetCoupon))
        val root = view as ConstraintLayout
        binding = ViewCouponCardBinding(root, llDetail, tvCouponName, tvGetCoupon, 3)
        orientation = VERTICAL
        addView(root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * The change goes one way only: nothing here re-enables the button or restores its text and
     * alpha.
     */
    fun markAcquired() {
        binding.tvGetCoupon.isEnabled = false
        binding.tvGetCoupon.text = context.getString(R.string.acquired)
        binding.tvGetCoupon.alpha = 0.5f
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only running children are cancelled; the Job stays active so scope remains usable after
        // reattachment.
        job.cancelChildren()
    }

    fun setOnRequireLoginListener(listener: () -> Boolean) {
        onRequireLoginListener = listener
    }
}
