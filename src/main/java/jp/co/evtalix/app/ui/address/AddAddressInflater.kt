/*
 * Inflates the add-address layout and wraps it in a FragmentAddAddressBinding, failing fast when a
 * required child view is absent. The object is itself a three-argument function, so it can be
 * passed wherever an inflater-to-binding function is expected. Before each lookup the code records
 * that view's id, so a failed lookup leaves the missing view's id behind for the exception.
 * Several views are looked up only to confirm they exist and are not kept in the binding.
 */
package jp.co.evtalix.app.ui.address

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleBar
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import app.ui.binding.FragmentAddAddressBinding

object AddAddressInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentAddAddressBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAddAddressBinding {
        // Inflates with attach set to false so the view can be added explicitly below; passing
        // true to inflate would return the parent rather than the inflated root, which the cast at
        // the end relies on.
        val view = inflater.inflate(R.layout.fragment_add_address, parent, false)
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or the non-null assertion
            // throws here.
            parent!!.addView(view)
        }
        // id tracks the required child currently looked up, for the error message
        var id = R.id.addressName
        // Any failed lookup returns to this label and falls through to the exception below. Only a
        // run in which every lookup succeeds returns the binding straight out of invoke.
        run missing@{
            val addressName = ViewBindings.findChildViewById<TitleErrorEdit>(view, id) ?: return@missing
            id = R.id.addressNameTitle
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            id = R.id.addressNameTitleRequired
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            id = R.id.companyTips
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missing
            id = R.id.deleteAddressee
            val deleteAddressee = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            id = R.id.earliestDeliveryTimeChangedMessage
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            id = R.id.enterWebsite
            val enterWebsite = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missing
            id = R.id.groupCompanyTips
            val groupCompanyTips = ViewBindings.findChildViewById<Group>(view, id) ?: return@missing
            id = R.id.nestedScrollView
            val nestedScrollView = ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@missing
            id = R.id.save
            val save = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            id = R.id.titleBar
            val titleBar = ViewBindings.findChildViewById<TitleBar>(view, id) ?: return@missing
            id = R.id.usualAddressCheck
            val usualAddressCheck = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.usualAddressHint
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException.
            return FragmentAddAddressBinding(
                view as LinearLayout,
                addressName,
                deleteAddressee,
                enterWebsite,
                groupCompanyTips,
                nestedScrollView,
                save,
                titleBar,
                usualAddressCheck
            )
        }
        // The id still held is the one whose lookup failed. For example, if the save view is
        // missing, the message carries the full resource name of R.id.save.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
