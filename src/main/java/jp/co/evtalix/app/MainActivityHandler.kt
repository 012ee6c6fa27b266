/*
 * Serves as one callback type for MainActivity, so a single class can be passed wherever a (Any?)
 * -> Unit observer is expected, with kind choosing what invoke does. Each branch casts the
 * incoming value to the type it expects. API errors and ErrorStr values raise error dialogs, and
 * an address with a store code toggles the bottom navigation. The cart state drives the cart
 * badge, a Boolean drives a shared loading spinner, and remote-config JSON decides the terms and
 * forced-upgrade dialogs. Kind 6 chains into kind 7 through CategoryProvider.setup, and the terms
 * branch sets activity.isNavigationPending, which the last branch reads before refreshing the
 * session.
 */
package jp.co.evtalix.app

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.network.error.ApiException
import jp.co.evtalix.app.databinding.ActivityMainBinding
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import jp.co.evtalix.app.ktx.runWhenResumed
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.auth.ErrorStr
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.model.rc.ForceUpdate
import jp.co.evtalix.app.model.rc.TermsAndConditionsUpdate
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.dialog.SpinnerDialog
import jp.co.evtalix.app.utils.DeeplinkManager
import jp.co.evtalix.app.utils.ForceUpdateTypeToken
import jp.co.evtalix.app.utils.RemoteConfigHelper
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * kind picks the branch in invoke: 0 to 7 each have their own, and any other value runs the
 * force-upgrade check; passing a value of another type than the branch casts to throws.
 */
class MainActivityHandler(private val activity: MainActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {

                var exception = p1 as ApiException?

                exception?.let {

                    // Only the presence of an exception matters, since its content is never read;
                    // the dialog's action is MainActivityAction kind 3.
                    com.bumptech.glide.AppHelpers.showErrorDialog(activity.supportFragmentManager, null, null, MainActivityAction(activity, 3), 6)

                }
            }

            1 -> {

                var error = p1 as ErrorStr?

                error?.let {

                    // Works like kind 0 but with MainActivityAction kind 1; a null ErrorStr shows
                    // nothing.
                    com.bumptech.glide.AppHelpers.showErrorDialog(activity.supportFragmentManager, null, null, MainActivityAction(activity, 1), 6)

                }
            }

            2 -> {

            var addrID = p1 as Addr.IdAddressWithStoreCode?
            if (addrID == null) {
                // A null address leaves the navigation and the store state untouched.
                return
            }


            val v = activity.binding as ActivityMainBinding

            // A null, empty or whitespace-only store code counts as no store chosen, so "  " is
            // treated like a missing code.
            val isStoreSelectRequired = addrID.storeCode.isNullOrBlank()

            val bottomNav = v.navView
            // The bottom navigation is shown only once a store is chosen.
            bottomNav.isVisible = !isStoreSelectRequired

            if (isStoreSelectRequired) {
                // Deferred until the activity is resumed, so the store-selection action does not
                // run while the activity is in the background.
                activity.lifecycle.runWhenResumed { MainActivityAction(activity, 2).invoke() }
            } else {

                // With a store set, the home data is reloaded for it instead.
                HomeViewModel.refreshForStore(activity.viewModel)
            }

            }

            3 -> {

            val v = activity.binding as ActivityMainBinding


            // p1 is ignored here; the badge is rebuilt from the shared Cart state on each call and
            // removed rather than showing zero when the cart is empty.
            if (Cart.items.isNotEmpty()) {
                val badge = v.navView.getOrCreateBadge(R.id.navigation_cart)
                badge.number = Cart.totalQuantity
            } else {
                v.navView.removeBadge(R.id.navigation_cart)
            }

            }

            4 -> {

            val isLoading = p1 as Boolean

            if (isLoading) {
                // SpinnerDialog's static instance and isShowing flag keep a single spinner across
                // calls, so a second true while one is showing does nothing.
                if (SpinnerDialog.instance == null || !SpinnerDialog.isShowing) {
                    SpinnerDialog().run {
                        SpinnerDialog.instance = this
                        show(this@MainActivityHandler.activity.supportFragmentManager, SpinnerDialog::class.simpleName)
                        SpinnerDialog.isShowing = true
                    }
                }
            } else {
                SpinnerDialog.instance?.run {
                    // Dismissed only when still attached and not already being removed; allowing
                    // state loss keeps a hide after onSaveInstanceState from throwing. Both flags
                    // are cleared either way, so the next true shows a fresh spinner.
                    if (!isRemoving && fragmentManager != null) dismissAllowingStateLoss()
                    SpinnerDialog.isShowing = false
                    SpinnerDialog.instance = null
                }
            }

            }

            5 -> {

            // null means there is nothing to handle, true runs the terms check, and false shows
            // the error dialog instead.
            var shouldNavigateToHome = p1 as Boolean?

            shouldNavigateToHome?.let {
                if (it) {
                    val termsMetadata = RemoteConfigHelper.remoteConfig
                        ?.getString("terms_and_conditions_update_confirmation") ?: ""
                    val termsUpdate: TermsAndConditionsUpdate? = if (termsMetadata.isNotEmpty()) {
                        try {
                            // JSON keys are read in snake_case, so a key updated_on fills
                            // updatedOn; malformed JSON gives null and no dialog.
                            GsonBuilder()
                                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                                .create()
                                .fromJson(termsMetadata, TypeToken.get(TermsAndConditionsUpdate::class.java))
                        } catch (_: Exception) {
                            null
                        }
                    } else {
                        null
                    }

                    if (termsUpdate != null) {
                        try {
                            // If either updatedOn or url is missing, no dialog is shown and
                            // isNavigationPending is left unchanged.
                            if (!termsUpdate.updatedOn.isNullOrEmpty() && !termsUpdate.url.isNullOrEmpty()) {
                                // An empty approval date (no logged user or none stored) always
                                // asks again. DateTime parses ISO-8601 text, and an unparsable
                                // date throws into the catch below, so no dialog is shown.
                                val agreedAt = LocalUser.loggedUser?.identity?.approval_date ?: ""
                                // ask again when the terms changed after the user last agreed to them
                                if (agreedAt.isEmpty() || DateTime(agreedAt).isBefore(DateTime(termsUpdate.updatedOn))) {
                                    // A terms dialog that is already showing is not stacked again,
                                    // and isNavigationPending is then left as it was.
                                    if (activity.homeDialog?.dialog?.isShowing != true) {
                                        val confirmDialog = ConfirmDialog()
                                        val bundle = Bundle()
                                        bundle.putString("title", activity.getString(R.string.terms_and_conditions_alert_title))
                                        bundle.putString("message", activity.getString(R.string.terms_and_conditions_alert_conent))
                                        bundle.putString("positive_text", activity.getString(R.string.terms_and_conditions_alert_btn))
                                        confirmDialog.arguments = bundle
                                        // show commits the fragment asynchronously, so its Dialog
                                        // may not exist yet and the let below may do nothing; the
                                        // fragment-level setCancelable covers that case.
                                        confirmDialog.show(activity.supportFragmentManager, ConfirmDialog::class.simpleName)
                                        activity.homeDialog = confirmDialog
                                        confirmDialog.dialog?.let { dialog ->
                                            dialog.setCancelable(false)
                                            dialog.setCanceledOnTouchOutside(false)
                                        }
                                        activity.homeDialog?.setCancelable(false)
                                        // Confirming runs ActionRunner kind 2 with the parsed
                                        // terms.
                                        activity.homeDialog?.onConfirm = { ActionRunner(2, activity, termsUpdate)() }
                                        // Marks navigation as pending, so the session refresh in
                                        // the upgrade branch is skipped while the terms are still
                                        // unaccepted.
                                        activity.isNavigationPending = true
                                    }
                                } else {
                                    // The terms were already accepted after their last change, so
                                    // any earlier pending flag is cleared.
                                    activity.isNavigationPending = false
                                }
                            }
                        } catch (e: Exception) {
                            val message = "checkTC: " + e.message
                            // Failures are logged only when the build_type resource equals
                            // "debug"; otherwise they are dropped silently.
                            if (UiHelpers.matchesString(R.string.build_type, "debug")) {
                                android.util.Log.d("TEST", "logDebug: " + message)
                            }
                        }
                    }
                } else {
                    com.bumptech.glide.AppHelpers.showErrorDialog(activity, null, null, 14)
                }
                // Clears notice whether or not the check ran; a null value is skipped by the let
                // above.
                activity.viewModel.notice.postValue(null)
            }

            }

            6 -> {

            // Only a null result continues; a non-null ApiException is ignored here.
            var result = p1 as ApiException?

            if (result == null) {
                // With no store selected, categories are not loaded, so kind 7 and its deep-link
                // handling do not run.
                if (UserAddrProvider.isSelectedStoreCodeEmpty) {
                    return
                }

                // A fresh handler of kind 7 receives the category setup result.
                CategoryProvider.setup(MainActivityHandler(activity, 7))
            }

            }

            7 -> {

            // The error is posted to the view model first, and a null value clears it there.
            var exception = p1 as ErrorStr?

            activity.viewModel.errorStr.postValue(exception)

            // open a pending deep link, else the one of the launch intent
            if (exception == null) {
                val appLink = TheApp.app.deepLinkUri
                if (appLink != null) {
                    DeeplinkManager.handleDeeplink(activity, appLink.toString())
                    // Cleared after the hand-off, so the same stored link is not opened again on
                    // the next successful load.
                    TheApp.app.deepLinkUri = null
                } else {
                    activity.handleIntentDeepLink(activity.intent)
                }
            }

            }

            else -> {

            val exception = p1 as Exception?

            if (exception != null) {
                // Any exception ends the check here, with no upgrade dialog and no session
                // refresh.
                return
            }

            // A missing config or key gives an empty string and no upgrade check.
            val appUpgradeMetadata = RemoteConfigHelper.remoteConfig?.getString("android_force_upgrade") ?: ""
            val appUpgradeConfig: ForceUpdate? = if (appUpgradeMetadata.isNotEmpty()) {
                try {
                    // A parse failure yields null, which behaves like a disabled config.
                    TheApp.app.gson.fromJson<ForceUpdate>(appUpgradeMetadata, ForceUpdateTypeToken().type)
                } catch (_: Exception) {
                    null
                }
            } else {
                null
            }

            try {
                if (appUpgradeConfig != null && appUpgradeConfig.isEnabled) {
                    val context = TheApp.app
                    // Any build suffix in parentheses is cut off, so a versionName like "x.y(n)"
                    // becomes "x.y"; a null versionName becomes an empty string.
                    val appVersion = (context.packageManager
                        .getPackageInfo(context.packageName, 0).versionName ?: "")
                        .substringBefore("(")

                    val isUpgradeRequired = com.bumptech.glide.AppHelpers.isVersionBelow(appVersion, appUpgradeConfig.minVersion)

                    if (isUpgradeRequired) {
                        // An upgrade dialog already showing is not opened twice, and the session
                        // refresh is skipped as well.
                        if (activity.favoriteDialog?.dialog?.isShowing == true) {
                            return
                        }

                        val confirmDialog = ConfirmDialog()
                        // Cancelling is turned off on both the fragment and its Dialog, so neither
                        // back nor an outside touch dismisses it.
                        confirmDialog.cancelable = false
                        val bundle = Bundle()
                        bundle.putString("title", appUpgradeConfig.title)
                        bundle.putString("message", appUpgradeConfig.message)
                        bundle.putString("positive_text", activity.getString(R.string.upgrade))
                        confirmDialog.arguments = bundle
                        confirmDialog.show(activity.supportFragmentManager, ConfirmDialog::class.simpleName)
                        activity.favoriteDialog = confirmDialog
                        confirmDialog.dialog?.let { dialog ->
                            dialog.setCancelable(false)
                            dialog.setCanceledOnTouchOutside(false)
                        }
                        // Confirming runs ActionRunner kind 1 with the upgrade config.
                        activity.favoriteDialog?.onConfirm = { ActionRunner(1, appUpgradeConfig, activity)() }

                        // A required upgrade ends the branch here and leaves the session
                        // unrefreshed.
                        return
                    }
                }
            } catch (e: Exception) {
                // Errors in the version check are logged in debug builds only, then fall through
                // to the session refresh.
                val message = "checkForceUpgrade: " + e.message
                if (UiHelpers.matchesString(R.string.build_type, "debug")) {
                    android.util.Log.d("TEST", "logDebug: " + message)
                }
            }

            // The refresh runs only when no terms dialog is waiting and the user is not anonymous;
            // it is launched in viewModelScope, so it is cancelled when the view model is cleared.
            if (!activity.isNavigationPending) {
                val viewModel = activity.viewModel
                if (!LocalUser.isAnonymous) {
                    viewModel.viewModelScope.launch {
                        viewModel.refreshSession()
                    }
                }
            }

            }
        }
    }

}
