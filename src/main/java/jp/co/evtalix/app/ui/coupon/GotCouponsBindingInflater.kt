/*
 * Builds FragmentGotCouponsBinding from the got-coupons layout and works as a function with the
 * inflate signature. It inflates the layout detached and attaches it to the container only on
 * request. It then looks up the two required children and, if one is missing, throws with the
 * resource name of the first one not found.
 */
package jp.co.evtalix.app.ui.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.FragmentGotCouponsBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleBar

object GotCouponsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentGotCouponsBinding {
    override operator fun invoke (inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentGotCouponsBinding {
        // Inflating with attach set to false and adding the view by hand makes root the layout's
        // own top view rather than the container.
        val root: View = inflater.inflate (R.layout.fragment_got_coupons, container, false)
        if (attachToParent)
            // attachToParent true with a null container throws here.
            container!!.addView (root)
        // Id of the first required child that could not be found
        var missingId = R.id.couponsRv
        val couponsRv = ViewBindings.findChildViewById<RecyclerView> (root, R.id.couponsRv)
        if (couponsRv != null) {
            // Updated before each lookup so the exception names the view that actually failed.
            missingId = R.id.titleBar
            val titleBar = ViewBindings.findChildViewById<TitleBar> (root, R.id.titleBar)
            if (titleBar != null)
                // The cast expects the layout's top element to be a LinearLayout.
                return FragmentGotCouponsBinding (root as LinearLayout, couponsRv, titleBar)
        }
        val resourceName = root.resources.getResourceName (missingId)
        throw NullPointerException ("Missing required view with ID: " + resourceName)
    }
}
