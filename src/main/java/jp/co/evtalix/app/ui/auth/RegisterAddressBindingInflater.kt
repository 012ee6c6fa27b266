/*
 * Inflates the register-address layout and builds its view binding, with the same (inflater,
 * parent, attachToParent) shape as a generated binding's inflate. The required child views are
 * looked up by id in a fixed order inside a run block. The id variable is set just before each
 * lookup, so when one lookup finds nothing the block exits and id still names the missing view for
 * the exception. Four title views are only checked for presence and are not passed to the binding.
 */
package jp.co.evtalix.app.ui.auth

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import jp.co.evtalix.app.databinding.FragmentRegisterAddressBinding
import jp.co.evtalix.app.ui.view.TitleErrorEdit

object RegisterAddressBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentRegisterAddressBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentRegisterAddressBinding {
        // Inflates with attachToRoot false, so the container only supplies layout params;
        // attaching happens separately below.
        val v = inflater.inflate(R.layout.fragment_register_address, container, false)
        if (attachToParent) {
            // If attachToParent is true while container is null, this throws NullPointerException.
            container!!.addView(v)
        }
        // Every required child is looked up in turn; the first missing one is reported by its resource name.
        var id = R.id.addressDetail
        // return@run leaves only this block, not invoke, so every failed lookup falls through to
        // the throw. Only the full-success path returns from invoke.
        run {
            val addressDetail = ViewBindings.findChildViewById<TitleErrorEdit>(v, id) ?: return@run
            id = R.id.addressDetailGroup
            val addressDetailGroup = ViewBindings.findChildViewById<ConstraintLayout>(v, id) ?: return@run
            id = R.id.addressDetailTitle
            // The result is discarded: this view must exist but is not a field of the binding.
            ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.addressNameTitle
            ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.addressNameTitleRequired
            ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.availableAreaForDelivery
            val availableAreaForDelivery = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.enterWebsite
            val enterWebsite = ViewBindings.findChildViewById<LinearLayout>(v, id) ?: return@run
            id = R.id.hintAboutInputAddress
            val hintAboutInputAddress = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.nextInAddress
            val nextInAddress = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.outOfAreaErrorHint
            val outOfAreaErrorHint = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.outOfDeliveryArea
            val outOfDeliveryArea = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.pleaseSelectAddressError
            val pleaseSelectAddressError = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.searchFromPosition
            val searchFromPosition = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.searchFromPrefecture
            val searchFromPrefecture = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.searchFromZipcode
            val searchFromZipcode = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.theSelectedAddressGroup
            val theSelectedAddressGroup = ViewBindings.findChildViewById<LinearLayout>(v, id) ?: return@run
            id = R.id.theSelectedAddressTitle
            ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.useKakWebsite
            val useKakWebsite = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.yourAddressGroup
            val yourAddressGroup = ViewBindings.findChildViewById<LinearLayout>(v, id) ?: return@run
            id = R.id.zipcodeAndAddressName
            val zipcodeAndAddressName = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            // The root is cast to LinearLayout, so a different root type throws
            // ClassCastException. Arguments follow the binding constructor's parameter order,
            // without the presence-only titles.
            return FragmentRegisterAddressBinding(v as LinearLayout, addressDetail,
                addressDetailGroup, availableAreaForDelivery, enterWebsite, hintAboutInputAddress, nextInAddress,
                outOfAreaErrorHint, outOfDeliveryArea, pleaseSelectAddressError, searchFromPosition, searchFromPrefecture,
                searchFromZipcode, theSelectedAddressGroup, title, useKakWebsite, yourAddressGroup,
                zipcodeAndAddressName)
        }
        // id holds the failed lookup's id. For example, if hintAboutInputAddress is missing, id
        // was set to R.id.hintAboutInputAddress just before, and its resource name goes into the
        // message.
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
