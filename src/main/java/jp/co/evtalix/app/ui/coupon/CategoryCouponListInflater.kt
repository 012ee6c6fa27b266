/*
 * Builds the category coupon list binding by hand: it inflates the layout unattached, attaches it
 * only on request, then resolves the two required child views.
 */
package jp.co.evtalix.app.ui.coupon

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.FragmentCategoryCouponListBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleBar

object CategoryCouponListInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCategoryCouponListBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): FragmentCategoryCouponListBinding {
        val root = inflater.inflate(R.layout.fragment_category_coupon_list, container, false)
        if (attach) {
            // With attach true, a null container throws NullPointerException here.
            container!!.addView(root)
        }
        // id holds the lookup in progress, so the exception below names the first view that was
        // not found.
        var id = R.id.rvCouponList
        val rvCouponList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rvCouponList)
        if (rvCouponList != null) {
            id = R.id.titleBar
            val titleBar = ViewBindings.findChildViewById<TitleBar>(root, R.id.titleBar)
            if (titleBar != null) {
                // The layout's root must be a LinearLayout, or this cast throws.
                return FragmentCategoryCouponListBinding(root as LinearLayout, rvCouponList, titleBar)
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
