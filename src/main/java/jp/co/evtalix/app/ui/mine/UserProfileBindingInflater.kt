/*
 * Builds the view binding for the user profile layout. The lambda inflates the layout without a
 * parent, attaches it to the given root only when asked, and hands the inflated view to
 * bindUserProfile. That function looks up every expected child in a fixed order, keeps nine of
 * them for the binding, only checks that the rest exist, and stops at the first one that is
 * absent.
 */
package jp.co.evtalix.app.ui.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import app.ui.binding.FragmentUserProfileBinding
import jp.co.evtalix.app.ui.view.TitleBar

/**
 * Has the (inflater, parent, attachToParent) shape of generated binding inflaters; passing attach
 * as true with a null root throws at the root!! dereference.
 */
val UserProfileBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentUserProfileBinding =
    { inflater, root, attach ->
        inflater.inflate(R.layout.fragment_user_profile, root, false).run {
            if (attach) {
                root!!.addView(this)
            }
            bindUserProfile(this)
        }
    }

// Looks up the views of fragment_user_profile; throws when a required view is missing.
private fun bindUserProfile(view: View): FragmentUserProfileBinding {
    // missingId is advanced just before each lookup, so when a lookup returns null and return@run
    // leaves the block, it still names the view that failed; a missing hope view, for example,
    // leaves missingId at R.id.hope.
    var missingId = R.id.clientId
    run {
        val clientId = ViewBindings.findChildViewById<TextView>(view, R.id.clientId) ?: return@run
        missingId = R.id.clientIdTitle
        // The result of a check like this one is discarded: the view must exist, but the binding
        // does not keep it.
        ViewBindings.findChildViewById<TextView>(view, R.id.clientIdTitle) ?: return@run
        missingId = R.id.companyTips
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.companyTips) ?: return@run
        missingId = R.id.earliestDeliveryTimeChangedMessage
        ViewBindings.findChildViewById<TextView>(view, R.id.earliestDeliveryTimeChangedMessage) ?: return@run
        missingId = R.id.enterWebsite
        val enterWebsite = ViewBindings.findChildViewById<LinearLayout>(view, R.id.enterWebsite) ?: return@run
        missingId = R.id.groupCompanyTips
        val groupCompanyTips = ViewBindings.findChildViewById<Group>(view, R.id.groupCompanyTips) ?: return@run
        missingId = R.id.hintAboutSendLtoInformation
        ViewBindings.findChildViewById<TextView>(view, R.id.hintAboutSendLtoInformation) ?: return@run
        missingId = R.id.hope
        ViewBindings.findChildViewById<TextView>(view, R.id.hope) ?: return@run
        missingId = R.id.nestedScrollView
        val nestedScrollView =
            ViewBindings.findChildViewById<NestedScrollView>(view, R.id.nestedScrollView) ?: return@run
        missingId = R.id.quitInProfile
        val quitInProfile = ViewBindings.findChildViewById<TextView>(view, R.id.quitInProfile) ?: return@run
        missingId = R.id.saveInProfile
        val saveInProfile = ViewBindings.findChildViewById<TextView>(view, R.id.saveInProfile) ?: return@run
        missingId = R.id.subscribeMagazine
        ViewBindings.findChildViewById<TextView>(view, R.id.subscribeMagazine) ?: return@run
        missingId = R.id.subscribeMagazineCheck
        val subscribeMagazineCheck =
            ViewBindings.findChildViewById<ImageView>(view, R.id.subscribeMagazineCheck) ?: return@run
        missingId = R.id.subscribeMagazineOptional
        ViewBindings.findChildViewById<TextView>(view, R.id.subscribeMagazineOptional) ?: return@run
        missingId = R.id.title
        ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: return@run
        missingId = R.id.titleBar
        val titleBar = ViewBindings.findChildViewById<TitleBar>(view, R.id.titleBar) ?: return@run
        // Reached only when all sixteen lookups succeed; the cast needs the layout's top view to
        // be a LinearLayout, otherwise it throws ClassCastException.
        return FragmentUserProfileBinding(
            view as LinearLayout,
            clientId,
            enterWebsite,
            groupCompanyTips,
            nestedScrollView,
            quitInProfile,
            saveInProfile,
            subscribeMagazineCheck,
            titleBar
        )
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
}
