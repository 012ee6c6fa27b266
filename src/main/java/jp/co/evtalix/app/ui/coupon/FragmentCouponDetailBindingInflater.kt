/*
 * Builds a FragmentCouponDetailBinding from the fragment_coupon_detail layout, in the shape of a
 * view-binding inflate function. It inflates the root and attaches it to the given parent only
 * when asked. It then looks up each required child by id in a fixed order. It either returns the
 * binding holding all of them or throws, naming the first view it could not find.
 */
package jp.co.evtalix.app.ui.coupon

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import app.ui.binding.FragmentCouponDetailBinding
import jp.co.evtalix.app.ui.view.TitleBar

object FragmentCouponDetailBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentCouponDetailBinding {
    override fun invoke(
        p0: LayoutInflater,
        p1: ViewGroup?,
        p2: Boolean
    ): FragmentCouponDetailBinding {
        // The root is inflated without attaching so it still gets layout params from p1; it is
        // attached separately below only when p2 is true.
        val root = p0.inflate(R.layout.fragment_coupon_detail, p1, false)
        if (p2) {
            // p1 must be non-null whenever p2 is true, otherwise this throws.
            p1!!.addView(root)
        }
        // Id of the view currently looked up, reported if it is missing
        var id = R.id.ivCouponImage
        // A failed lookup leaves the run block with id still set to that view's id, so control
        // falls through to the throw.
        run lookup@{
            val ivCouponImage = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@lookup
            id = R.id.titleBar
            val titleBar = ViewBindings.findChildViewById<TitleBar>(root, id) ?: return@lookup
            id = R.id.tvAboutProduct
            val tvAboutProduct = ViewBindings.findChildViewById<TextView>(root, id) ?: return@lookup
            id = R.id.tvAmountConditions
            val tvAmountConditions = ViewBindings.findChildViewById<TextView>(root, id) ?: return@lookup
            id = R.id.tvCouponCode
            val tvCouponCode = ViewBindings.findChildViewById<TextView>(root, id) ?: return@lookup
            id = R.id.tvCouponName
            val tvCouponName = ViewBindings.findChildViewById<TextView>(root, id) ?: return@lookup
            id = R.id.tvDeliveryDate
            val tvDeliveryDate = ViewBindings.findChildViewById<TextView>(root, id) ?: return@lookup
            id = R.id.tvDeliveryTime
            val tvDeliveryTime = ViewBindings.findChildViewById<TextView>(root, id) ?: return@lookup
            id = R.id.tvDiscountInfo
            val tvDiscountInfo = ViewBindings.findChildViewById<TextView>(root, id) ?: return@lookup
            id = R.id.tvGetCoupon
            val tvGetCoupon = ViewBindings.findChildViewById<TextView>(root, id) ?: return@lookup
            id = R.id.tvSeeProduct
            val tvSeeProduct = ViewBindings.findChildViewById<TextView>(root, id) ?: return@lookup
            id = R.id.tvUsableNumberOfTimes
            val tvUsableNumberOfTimes = ViewBindings.findChildViewById<TextView>(root, id) ?: return@lookup
            id = R.id.tvValidityPeriod
            val tvValidityPeriod = ViewBindings.findChildViewById<TextView>(root, id) ?: return@lookup
            // The root is cast to LinearLayout, so the layout's top-level view must be one.
            return FragmentCouponDetailBinding(
                root as LinearLayout, ivCouponImage,
                titleBar,
                tvAboutProduct,
                tvAmountConditions,
                tvCouponCode,
                tvCouponName,
                tvDeliveryDate,
                tvDeliveryTime,
                tvDiscountInfo,
                tvGetCoupon,
                tvSeeProduct,
                tvUsableNumberOfTimes,
                tvValidityPeriod,
            )
        }
        // For example, if tvCouponName is the first view not found, the message names that id's
        // resource entry.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
