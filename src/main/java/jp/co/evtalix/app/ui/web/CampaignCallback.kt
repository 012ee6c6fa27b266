/*
 * Receives the results of asynchronous work started for a CampaignFragment; caseIndex decides how
 * the single result argument is cast and used. Most branches report back to the web page, through
 * callWebFunction on success or sendErrorToWeb on failure, for favorites, accepted terms and
 * bridge messages. Some cases chain more work by creating new instances: case 5 observes the user
 * address with case 2, case 2 loads categories with case 4, and case 4 reloads the page, so after
 * sign-in the page refreshes only if both steps end without error. Cases 6 and 7 show a confirm
 * dialog wired to CampaignAction when the opened URL is missing from the loaded list, and the else
 * case navigates to product detail.
 */
package jp.co.evtalix.app.ui.web

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.google.gson.reflect.TypeToken
import jp.co.evtalix.app.TheApp as AppContextProvider
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.auth.FlowResp
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.ui.address.CallbackInvoker
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.utils.FavoriteProductStore
import kotlinx.coroutines.launch

/**
 * Each caseIndex expects its own result type, so whoever creates an instance must pair the index
 * with the matching producer; a wrong pairing throws ClassCastException at the cast.
 */
class CampaignCallback(
    val fragment: CampaignFragment,
    val caseIndex: Int
) : (Any?) -> Unit {
    /**
     * The casts to Pair and List cannot check element types at runtime, so a wrong element type
     * only fails later, where a value is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        when (caseIndex) {
            0 -> { // Result of removing a favorite
                // A null succeeded leaves everything untouched; otherwise the page is told the
                // outcome, and then favoriteResult is overwritten with a Pair whose first element
                // is null and whose code is kept.
                val (succeeded, code) = result as Pair<Boolean?, String?>
                if (succeeded != null) {
                    if (succeeded) {
                        fragment.callWebFunction("onRemoveFavSucceeded", code)
                    } else {
                        // "-2" is the same error code sent for every favorite failure in this
                        // class, in cases 0, 1 and 10.
                        fragment.sendErrorToWeb("onRemoveFavFailed", "-2")
                    }
                    (fragment.favoriteViewModel.favoriteResult as MutableLiveData<Any?>).postValue(Pair(null, code))
                }
            }
            1 -> { // Favorites loaded: pass them to the page as JSON
                if (result as Boolean) {
                    // Each stored favorite becomes a map with the keys code and registeredTime, so
                    // two favorites give a JSON array of two objects with those keys.
                    val favorites = FavoriteProductStore.favoriteProducts.map {
                        mapOf("code" to it.productCode, "registeredTime" to it.registeredTime)
                    }
                    // The explicit TypeToken gives Gson the full generic type of the list being
                    // serialized.
                    val json = AppContextProvider.get().gson.toJson(
                        favorites,
                        object : TypeToken<List<Map<String, Any>>>() {}.type
                    )
                    // Only a failure inside callWebFunction is caught here; an exception from the
                    // Gson call above is not.
                    try {
                        fragment.callWebFunction("onGetFavorites", json)
                    } catch (e: Exception) {
                        fragment.sendErrorToWeb("onGetFavoritesFailed", "-2")
                    }
                } else {
                    fragment.sendErrorToWeb("onGetFavoritesFailed", "-2")
                }
            }
            2 -> { // Refresh finished without error: load the categories next
                // A non-null result counts as an error and ends the chain, so categories are not
                // loaded and the page is not reloaded.
                if (result == null) {
                    // A new callback with index 4 receives the category result.
                    CategoryProvider.loadCategories(CampaignCallback(fragment, 4))
                }
            }
            3 -> {
                val value = result as String
                // viewLifecycleOwner throws if the fragment has no view, and work launched in its
                // scope is cancelled when the view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    JsBridgeHandler(fragment, value).handle()
                }
            }
            4 -> { // Categories loaded without error
                // Only an error-free category load reloads the page; this is the last step of the
                // chain started in case 5.
                if (result == null) {
                    fragment.reloadPage()
                }
            }
            5 -> { // Returned from sign in: show a notice, then refresh
                // The intent may be null, in which case both extra checks below evaluate to false
                // and the already-logged-in notice is shown.
                val intent = result as Intent?
                if (fragment.binding != null) {
                    // Returning from password reset shows the reset notice; because that case is
                    // taken here, in the else-if below only do_register decides, and do_register
                    // true shows nothing.
                    if (intent?.getBooleanExtra("fromForgotPwd", false) == true) {
                        val root = fragment.binding!!.root
                        val bottomMargin = UiHelpers.linearLayoutSizeInPx(root, "getRoot(...)", 70f, "<this>").toInt()
                        val context = fragment.context
                        val snackbar: Snackbar?
                        if (context != null) {
                            // The snackbar is built the same way as in CampaignAction's cart case,
                            // here with a check icon and the reset message.
                            snackbar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
                            val toast = UiHelpers.inflateToast(snackbar, "make(...)", root, "inflate(...)")
                            UiHelpers.setImageWithVisibility(toast.icon, "icon", 0, R.drawable.ic_check_white)
                            toast.message.text = context.getText(R.string.pwd_reset_success)
                            if (UiHelpers.setVisibilityAndGetLayoutParams(toast.revoke, "revoke", 8, snackbar) is ViewGroup.MarginLayoutParams) {
                                (UiHelpers.snackbarLayoutParams(
                                    snackbar,
                                    "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                                ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            val layoutParams = snackbar.view.layoutParams
                            when (layoutParams) {
                                is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            }
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.bottomMargin = bottomMargin
                            }
                            snackbar.view.layoutParams = layoutParams
                            val rootLayout = toast.rootLayout
                            UiHelpers.setToastBackground(rootLayout, R.drawable.bg_solid_3f454c_r8, snackbar, null).setPadding(0, 0, 0, 0)
                            if (snackbar.view is FrameLayout) {
                                (snackbar.view as? FrameLayout)?.addView(rootLayout, 0)
                            }
                            snackbar.show()
                        } else {
                            snackbar = null
                        }
                        // The snackbar is bound to the fragment's lifecycle, not its view
                        // lifecycle, and only when one was actually shown.
                        val lifecycle = fragment.lifecycle
                        snackbar?.let { UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", it, lifecycle) }
                    } else if (!(intent?.getBooleanExtra("do_register", false) == true
                                || intent?.getBooleanExtra("fromForgotPwd", false) == true)
                    ) {
                        val root = fragment.binding!!.root
                        val bottomMargin = UiHelpers.linearLayoutSizeInPx(root, "getRoot(...)", 70f, "<this>").toInt()
                        val context = fragment.context
                        val snackbar: Snackbar?
                        if (context != null) {
                            // The same snackbar build again, with the already-logged-in message.
                            snackbar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
                            val toast = UiHelpers.inflateToast(snackbar, "make(...)", root, "inflate(...)")
                            UiHelpers.setImageWithVisibility(toast.icon, "icon", 0, R.drawable.ic_check_white)
                            toast.message.text = context.getText(R.string.already_logged_in)
                            if (UiHelpers.setVisibilityAndGetLayoutParams(toast.revoke, "revoke", 8, snackbar) is ViewGroup.MarginLayoutParams) {
                                (UiHelpers.snackbarLayoutParams(
                                    snackbar,
                                    "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                                ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            val layoutParams = snackbar.view.layoutParams
                            when (layoutParams) {
                                is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            }
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.bottomMargin = bottomMargin
                            }
                            snackbar.view.layoutParams = layoutParams
                            val rootLayout = toast.rootLayout
                            UiHelpers.setToastBackground(rootLayout, R.drawable.bg_solid_3f454c_r8, snackbar, null).setPadding(0, 0, 0, 0)
                            if (snackbar.view is FrameLayout) {
                                (snackbar.view as? FrameLayout)?.addView(rootLayout, 0)
                            }
                            snackbar.show()
                        } else {
                            snackbar = null
                        }
                        val lifecycle = fragment.lifecycle
                        snackbar?.let { UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", it, lifecycle) }
                    }
                }
                // This runs whether or not a notice was shown and even when binding is null, so
                // the address refresh, and the chain to case 2 after it, starts on every sign-in
                // result.
                fragment.sessionViewModel.observeUserAddr(CampaignCallback(fragment, 2))
            }
            6 -> { // Campaigns loaded: tell the user if the opened one no longer exists
                // The list is asserted non-null, so a null result throws NullPointerException; a
                // campaign matches only when its url equals the navigation argument exactly.
                val campaigns = result as List<Mktg.Campaign>?
                val campaign = campaigns!!.firstOrNull { it.url == fragment.navArgs.url }
                if (campaign == null) {
                    val activity = fragment.activity
                    val title = getResourceString(R.string.can_not_find_title)
                    val message = getResourceString(R.string.can_not_find_msg)
                    // Accepting the dialog runs CampaignAction case 0, which restarts
                    // MainActivity; with no activity no dialog appears and the fragment stays
                    // open.
                    val onConfirm = CampaignAction(fragment, 0)
                    if (activity != null) {
                        val dialog = ConfirmDialog()
                        val bundle = Bundle()
                        bundle.putString("title", title)
                        bundle.putString("message", message)
                        dialog.arguments = bundle
                        dialog.show(activity.supportFragmentManager, ConfirmDialog::class.simpleName)
                        // DialogFragment.show commits its transaction asynchronously, so the
                        // handler assigned right after it is in place before the dialog can be
                        // used.
                        dialog.onConfirm = { CallbackInvoker(onConfirm, 3).invoke() }
                    }
                }
            }
            7 -> { // Featured products loaded: tell the user if the opened one no longer exists
                val products = result as List<Mktg.FeaturedProduct>?
                val product = products!!.firstOrNull { it.url == fragment.navArgs.url }
                if (product == null) {
                    val activity = fragment.activity
                    val title = getResourceString(R.string.can_not_find_title)
                    val message = getResourceString(R.string.can_not_find_msg)
                    // This mirrors case 6 for featured products, with CampaignAction case 1 run on
                    // accept.
                    val onConfirm = CampaignAction(fragment, 1)
                    if (activity != null) {
                        val dialog = ConfirmDialog()
                        val bundle = Bundle()
                        bundle.putString("title", title)
                        bundle.putString("message", message)
                        dialog.arguments = bundle
                        dialog.show(activity.supportFragmentManager, ConfirmDialog::class.simpleName)
                        dialog.onConfirm = { CallbackInvoker(onConfirm, 3).invoke() }
                    }
                }
            }
            8 -> { // Terms accepted: store the new identity value on the logged user
                val resp = result as FlowResp?
                val user = LocalUser.loggedUser
                // With no logged user nothing is stored, but the page still receives
                // didAcceptTerm.
                if (user != null) {
                    // Only approval_date is copied, and only into an identity the user already
                    // has; a null resp or resp identity writes null.
                    user.identity?.let { identity ->
                        identity.approval_date = resp?.identity?.approval_date
                    }
                    // The user is stored again even when it had no identity and nothing changed.
                    LocalUser.setLoggedUser(user)
                }
                fragment.callWebFunction("didAcceptTerm", null)
            }
            9 -> {
                // A null message throws NullPointerException before anything reaches the page.
                fragment.sendErrorToWeb("didAcceptTermError", (result as String?)!!)
            }
            10 -> { // Result of adding a favorite
                val (succeeded, code) = result as Pair<Boolean?, String?>
                if (succeeded != null) {
                    if (succeeded) {
                        fragment.callWebFunction("onAddFavSucceeded", code)
                    } else {
                        fragment.sendErrorToWeb("onAddFavFailed", "-2")
                    }
                    // Unlike case 0, the Pair with a null first element is posted to
                    // statusMessage, not to favoriteResult.
                    fragment.favoriteViewModel.statusMessage.postValue(Pair(null, code))
                }
            }
            else -> { // Open the product detail
                // Any index outside 0 to 10 expects a Cat.Product; any other result type throws
                // ClassCastException.
                val cpb = result as Cat.Product
                fragment.campaignViewModel.selectedId = System.currentTimeMillis() // Mark navigation time
                // The product is passed to the detail screen serialized as protobuf bytes.
                val action = CampaignFragmentDirections.actionCampaignToProductDetail(cpb.toByteString())
                fragment.findNavController().navigate(action)
            }
        }
    }
}
