/*
 * Inflates the coupon list layout and binds its required child views into a
 * FragmentCouponListBinding, taking the (inflater, parent, attach) arguments that view-binding
 * factories take. Views are looked up one at a time in a fixed order, and the first one not found
 * stops the chain with an exception that names that view's resource.
 */
package jp.co.evtalix.app.ui.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import jp.co.evtalix.app.R
import app.ui.binding.FragmentCouponListBinding
import jp.co.evtalix.app.ui.view.TitleBar

/**
 * クーポン一覧
 */
object FragmentCouponListBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentCouponListBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attach: Boolean
    ): FragmentCouponListBinding {
        // Inflation itself never attaches, and attaching is done by hand below, so attach=true
        // needs a non-null parent or parent!! throws.
        val root: View = inflater.inflate(R.layout.fragment_coupon_list, parent, false)
        if (attach) {
            parent!!.addView(root)
        }
        // 見つからなかった必須ビューのIDを例外メッセージに含める
        var missingId = R.id.flUseCoupon
        val flUseCoupon = ViewBindings.findChildViewById<FrameLayout>(root, R.id.flUseCoupon)
        if (flUseCoupon != null) {
            missingId = R.id.rvCategoryList
            val rvCategoryList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rvCategoryList)
            if (rvCategoryList != null) {
                missingId = R.id.rvCouponList
                val rvCouponList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rvCouponList)
                if (rvCouponList != null) {
                    missingId = R.id.titleBar
                    // The title bar must be present, but it is not kept in the binding.
                    if (ViewBindings.findChildViewById<TitleBar>(root, R.id.titleBar) != null) {
                        missingId = R.id.tvUseCouponLabel
                        val tvUseCouponLabel =
                            ViewBindings.findChildViewById<TextView>(root, R.id.tvUseCouponLabel)
                        if (tvUseCouponLabel != null) {
                            // The layout root must be a LinearLayout, or this cast throws.
                            return FragmentCouponListBinding(
                                root as LinearLayout,
                                flUseCoupon,
                                rvCategoryList,
                                rvCouponList,
                                tvUseCouponLabel
                            )
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
