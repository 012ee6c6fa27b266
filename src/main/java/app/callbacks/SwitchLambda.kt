/*
 * Routes a one-argument callback to one of many UI and data handlers, chosen by an integer kind
 * fixed at construction. Each instance carries a receiver and a captured value, and the chosen
 * branch casts them to the types it needs. It may also use the runtime argument p1. The branches
 * cover address loading, PDF download and display, sign-up and login screens, coupons, the home
 * carousel, email change, checkout validation and paid-order results. Every branch works by side
 * effect on views, view models, navigation or shared providers, and all but kind 6 return Unit.
 * The kind and the types stored in receiver and captured must agree, or the casts throw
 * ClassCastException when the callback runs.
 */
package app.callbacks

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.CarouselView
import com.rajat.pdfviewer.PdfRendererView
import com.rajat.pdfviewer.PdfViewerActivity
import com.rajat.pdfviewer.PdfDownloader
import app.ui.binding.FragmentAddAddressBinding
import app.ui.binding.FragmentCartBinding
import jp.co.evtalix.app.databinding.FragmentChangeEmailVerifyBinding
import app.ui.binding.CheckoutFormBinding
import jp.co.evtalix.app.databinding.FragmentForgetPwdVerifyBinding
import app.ui.binding.FragmentLoginBinding
import jp.co.evtalix.app.databinding.FragmentRegisterAddressBinding
import app.ui.binding.FragmentRegisterAddressPostcodeBinding
import app.ui.binding.FragmentRegisterCodeBinding
import app.ui.binding.FragmentGotCouponsBinding
import validation.ContactFormValidator
import jp.co.evtalix.app.ActionRunner
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.hideKeyboard
import jp.co.evtalix.app.model.DispatchCallback
import jp.co.evtalix.app.model.NoArgCallback
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.Address
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.local.UserName
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Coup
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.model.rc.DeliveryDateControlConfig
import jp.co.evtalix.app.model.rc.HomeScreenCarousel
import jp.co.evtalix.app.ui.address.AddAddressDialogAction
import jp.co.evtalix.app.ui.address.AddAddressFragment
import jp.co.evtalix.app.ui.address.AddAddressViewModel
import jp.co.evtalix.app.ui.address.UserAddressListFragment
import jp.co.evtalix.app.ui.auth.ForgetPwdVerifyFragment
import jp.co.evtalix.app.ui.auth.RegisterAddressCallback
import jp.co.evtalix.app.ui.auth.LoginFragment
import jp.co.evtalix.app.ui.auth.RegisterAddressCallback2
import jp.co.evtalix.app.ui.auth.RegisterAddressFragment
import jp.co.evtalix.app.ui.auth.RegisterAddressPostcodeFragment
import jp.co.evtalix.app.ui.auth.RegisterCodeFragment
import jp.co.evtalix.app.ui.auth.RegisterFlowFragment
import jp.co.evtalix.app.ui.auth.OrderApi
import jp.co.evtalix.app.ui.auth.RegisterViewModel
import jp.co.evtalix.app.ui.cart.CartFragment
import jp.co.evtalix.app.ui.coupon.ActionCouponDetailToProductDetail
import jp.co.evtalix.app.ui.coupon.CouponListToCategoryCouponsDirections
import jp.co.evtalix.app.ui.coupon.CouponDetailFragment
import jp.co.evtalix.app.ui.coupon.CouponListFragment
import jp.co.evtalix.app.ui.coupon.GotCouponProductNavigation
import jp.co.evtalix.app.ui.coupon.GotCouponsFragment
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.dialog.SpinnerDialog
import jp.co.evtalix.app.ui.home.DiscountedListDirections
import jp.co.evtalix.app.ui.home.MainMenuCallback
import jp.co.evtalix.app.ui.home.MainMenuFragment
import jp.co.evtalix.app.ui.mine.OrderHistoryToDetailAction
import jp.co.evtalix.app.ui.mine.ChangeEmailVerifyFragment
import jp.co.evtalix.app.ui.mine.OrderHistoryFragment
import jp.co.evtalix.app.ui.mine.UpdateEmailContinuation
import jp.co.evtalix.app.ui.order.CheckoutDetailFragment
import jp.co.evtalix.app.ui.order.CheckoutViewModel
import jp.co.evtalix.app.ui.order.OrderError
import jp.co.evtalix.app.ui.order.SlotOrderUpdater
import jp.co.evtalix.app.ui.recycleview.adapter.HomeFixedRvAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.HomeSliderAdapter
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import jp.co.evtalix.app.ui.web.WebActivityLauncher
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.DeeplinkManager
import jp.co.evtalix.app.utils.InputValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.error.ApiException
import app.network.error.ErrorCodeException
import app.network.error.Failure
import app.network.error.PaymentFailure
import okhttp3.ResponseBody
import java.io.File

/**
 * kind picks the branch inside invoke, and receiver and captured hold whatever that branch casts
 * them to. Either may be null where the branch casts to a nullable type. Any kind outside 0 to 28,
 * negative ones included, runs the final paid-order branch.
 */
class SwitchLambda(val kind: Int, val receiver: Any?, val captured: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Only branch 1, branch 6 and the early exit in branch 14 return from inside the when.
        // Every other branch falls through to the final return of Unit, so any value a branch
        // expression produces is dropped.
        when (kind) {
            // Calls receiver with null instead of passing p1 on, so the wrapped function sees null
            // whatever argument arrives here.
            0 -> {
                (receiver as (Any?) -> Any?).invoke(null)
            }
            1 -> {
                val view = p1 as View
                // The body of CarouselView.SlidePagerAdapter.VH.bindData's click lambda: the slide's
                // click callback gets its carousel.
                (receiver as ((HomeScreenCarousel) -> Unit)?)?.invoke(captured as HomeScreenCarousel)
                // When receiver is null the safe call skips invoke, and the cast of captured is
                // skipped too, because arguments of a skipped safe call are never evaluated.
                return Unit
            }
            2 -> {
                // timeUs becomes the first onDownloadProgress argument and the response body's
                // contentLength the second. contentLength is read inside the posted task, so it is
                // read on the main thread as well.
                val timeUs = p1 as Long
                // Posting to the main looper runs the task on the main thread regardless of which
                // thread delivered timeUs.
                // The downloader's listener is private in Pdf-Viewer 2.1.1, so it is read by reflection.
                val listener = PdfDownloader::class.java.getDeclaredField("listener")
                    .apply { isAccessible = true }.get(receiver as PdfDownloader) as PdfDownloader.StatusListener
                val body = captured as ResponseBody
                // A new Handler is created on each call, but all of them post to the same main
                // looper, so progress reports run in the order they were posted.
                Handler(Looper.getMainLooper()).post { listener.onDownloadProgress(timeUs, body.contentLength()) }
            }
            3 -> {
                // receiver supplies the view and p1 the file to show. initWithFile and both
                // listener calls run on whichever thread invokes this branch.
                val view = receiver as PdfRendererView
                val newFile = p1 as File
                // Pdf-Viewer 2.1.1 has no cache strategy: the file is opened with initWithFile.
                // Success reports the file path to the status listener; any Exception is reported
                // to it instead. PdfViewerActivity's listener delivers both through runOnUiThread.
                try {
                    view.initWithFile(newFile)
                    // A null statusListener means neither success nor failure is reported, though
                    // initWithFile still runs.
                    view.statusListener?.onPdfLoadSuccess(newFile.absolutePath)
                } catch (e: Exception) {
                    view.statusListener?.onError(e)
                }
            }
            4 -> {
                // The error is posted to apiError first, then handed to the optional callback in
                // captured. postValue delivers to observers later on the main thread, so the
                // callback can run before they see the value.
                val failure = p1 as ApiException
                (receiver as AddAddressViewModel).apiError.postValue(failure)
                (captured as ((ApiException) -> Unit)?)?.invoke(failure)
            }
            5 -> {
                val output = p1 as Addr.GetAddressesOutput

                // An empty id address list is treated as a failure. The network-error text from
                // resources is wrapped in ErrorCodeException and then ApiException and sent to the
                // DispatchCallback in receiver. Neither selectedIdAddress nor finishInitialization
                // is touched in that case.
                if (output.idAddressesList.isEmpty()) {
                    val desc = getResourceString(R.string.undefined_network_error)
                    (receiver as DispatchCallback).invoke(
                        ApiException(ErrorCodeException(message = desc))
                    )
                } else {
                    val idAddressesList: List<Addr.IdAddressWithStoreCode> = output.idAddressesList
                    // Pick the first address after sorting the list
                    val first = idAddressesList.sortedBy { it.id }.firstOrNull()
                    // The current address is set before the callback runs, and
                    // finishInitialization runs last. Listeners and the callback therefore both
                    // observe the new address.
                    UserAddrProvider.selectedIdAddress = first
                    // Sorting by id means that for ids 7, 3 and 5 the address with id 3 becomes
                    // selected and is passed to captured. first can be null only for an empty
                    // list, which the branch above already handles.
                    if (first != null) {
                        (captured as NoArgCallback).invoke(first)
                    }
                    UserAddrProvider.finishInitialization()
                }
            }
            6 -> {
                // Returns the result of handleAddresses instead of Unit, passing receiver as the
                // error callback, captured as the address callback and p1 as the response, in that
                // order.
                return UserAddrProvider.handleAddresses(
                    receiver as (ApiException) -> Unit,
                    captured as (Addr.IdAddressWithStoreCode) -> Unit,
                    p1 as Addr.GetAddressesOutput,
                )
            }
            7 -> {
                // Fills the add-address screen in edit mode from the address in captured, without
                // using p1. The delete button is shown and the edit title is set before any field
                // is filled.
                val fragment = receiver as AddAddressFragment
                val binding = fragment.binding as FragmentAddAddressBinding

                binding.deleteAddressee.visibility = View.VISIBLE
                binding.titleBar.title = fragment.getString(R.string.edit_addressee)

                val createdAddress = captured as Addr.IdAddressWithStoreCode

                // The elvis fallback puts an empty string in the field when address or addressName
                // is null.
                binding.addressName.setText(createdAddress.address?.addressName ?: "")

                val onClickListenerLoggedInUser = LocalUser.getLoggedUser()

                // For example, if the logged-in user's stored default is 42 and the address id is
                // 42, the address is the default. With no logged-in user it is never the default.
                // A missing identity, traits or stored value is compared as 0L.
                val isTheUseCurrentLoggedInTheUser = if (onClickListenerLoggedInUser != null) {
                    createdAddress.id == (onClickListenerLoggedInUser.identity?.traits?.oftenuseDeliveryAddress ?: 0L)
                } else {
                    false
                }

                binding.defaultCheck.isSelected = isTheUseCurrentLoggedInTheUser

                val nameAddress = createdAddress.address
                // code is 2 when the address has a company name and 1 otherwise. The same
                // hasCompanyName test decides whether companyName or null goes into UserName.
                val code = nameAddress.run { if (hasCompanyName()) 2 else 1 }

                val username = UserName(
                    code,
                    nameAddress.contactLastName,
                    nameAddress.contactFirstName,
                    nameAddress.contactLastNameKana,
                    nameAddress.contactFirstNameKana,
                    if (nameAddress.hasCompanyName()) nameAddress.companyName else null,
                )

                fragment.nameFragment?.setUserName(username)

                val postalAddress = createdAddress.address
                // Address is built from the inner postal fields plus storeCode, which is read from
                // the wrapper and not from the inner address message.
                val address = Address(
                    postalAddress.zipcode,
                    postalAddress.prefecture,
                    postalAddress.city,
                    postalAddress.town,
                    postalAddress.chome,
                    createdAddress.storeCode,
                    postalAddress.detailAddress,
                )

                val addressFragment = fragment.addressFragment
                // The view model gets the address and its id before showSelectedAddress runs, so
                // the address subfragment displays the values just stored.
                if (addressFragment != null) {
                    val addressId: Long? = createdAddress.id
                    addressFragment.addressViewModel.homeAddress = address
                    addressFragment.addressViewModel.userId = addressId
                    addressFragment.showSelectedAddress(address, false)
                }

                val nameFragment = fragment.nameFragment
                // isVerifying reads the userId set just above. It is true whenever addressFragment
                // exists and false when that subfragment is null.
                if (nameFragment != null) {
                    nameFragment.isVerifying = fragment.addressFragment?.addressViewModel?.userId != null
                }

                // phoneInputs may be null, in which case the phone number is not shown in the
                // form, though it is still stored on userInfo below.
                fragment.phoneFragment?.run {
                    val phoneNumber = createdAddress.address.phoneNumber
                    phoneInputs?.value = phoneNumber
                }

                val userInfo = fragment.userInfo

                userInfo.addressName = createdAddress.address?.addressName ?: ""

                userInfo.isDefault = isTheUseCurrentLoggedInTheUser

                userInfo.userName = username

                userInfo.address = address

                userInfo.phoneNumber = createdAddress.address.phoneNumber

                // invoicePaymentApplied on the view model's logged user decides whether the form
                // is locked. A null user, identity or traits counts as false.
                val isUserHasCompany = fragment.viewModel.loggedUser?.identity?.traits?.invoicePaymentApplied ?: false

                // The loadingDialog check keeps repeated calls from stacking dialogs: once a
                // dialog is stored there, later calls skip this block.
                if (isUserHasCompany && fragment.loadingDialog == null) {
                    binding.progressWholeScreen.visibility = View.VISIBLE

                    val currentBinding = fragment.binding as FragmentAddAddressBinding

                    fragment.nameFragment?.resetViews()
                    fragment.addressFragment?.hideSearchViews()
                    fragment.phoneFragment?.disableInputs()

                    // Inputs are locked in this order: the name subfragment is reset, the address
                    // search views are hidden and the phone inputs disabled. Then the name field,
                    // delete button, default check and save button are disabled, all while the
                    // dialog is up.
                    com.bumptech.glide.AppHelpers.disable(arrayOf<View>(currentBinding.addressName, currentBinding.deleteAddressee))
                    currentBinding.defaultCheck.isEnabled = false
                    currentBinding.save.isEnabled = false

                    val dialog = ConfirmDialog()
                    val childFragmentManager = fragment.childFragmentManager
                    // The dialog reads its texts from these argument keys. has_cancel is passed as
                    // true, and both onConfirm and onCancel are assigned below.
                    dialog.arguments = Bundle().apply {
                        putString("title", fragment.getString(R.string.profile_company_alert_title))
                        putString("message", fragment.getString(R.string.profile_company_alert_msg))
                        putString("negative_text", fragment.getString(R.string.enter_kak_website))
                        putBoolean("has_cancel", true)
                    }
                    dialog.show(childFragmentManager, ConfirmDialog::class.simpleName)

                    // The dialog is stored before its handlers are set. onConfirm and onCancel are
                    // wired to AddAddressDialogAction kinds 3 and 4 on the same fragment.
                    fragment.loadingDialog = dialog
                    dialog.onConfirm = AddAddressDialogAction(fragment, 3)
                    fragment.loadingDialog?.onCancel = AddAddressDialogAction(fragment, 4)
                }

                // null is posted to addressDeleteResult at the end of every run, whether or not
                // the company dialog was shown.
                fragment.viewModel.addressDeleteResult.postValue(null)
            }
            8 -> {
                // A null config or an empty deeplink does nothing. Otherwise the deeplink is
                // opened with the context of the fragment in captured, and requireContext throws
                // if that fragment is detached.
                val config = receiver as DeliveryDateControlConfig?
                if (config?.deeplink.isNullOrEmpty().not()) {
                    val context = (captured as UserAddressListFragment).requireContext()
                    DeeplinkManager.handleDeeplink(context, config?.deeplink ?: "")
                }
            }
            // Opens the web screen for the URL string in captured, with an empty third argument.
            // requireContext throws when the fragment has no context.
            9 -> WebActivityLauncher.start((receiver as ForgetPwdVerifyFragment).requireContext(), captured as String, "")
            // Hides the keyboard from code1 only while the fragment still has a context, then
            // toggles the auth-code help group. A visible group becomes GONE with unfoldButton
            // rotated back to 0 degrees. A hidden group becomes VISIBLE with the button rotated to
            // -180 degrees. Each animation lasts 400 ms.
            10 -> {
                (receiver as ForgetPwdVerifyFragment).context?.let {
                    (captured as FragmentForgetPwdVerifyBinding).let { b ->
                        it.hideKeyboard(b.code1, null)
                    }
                }

                (captured as FragmentForgetPwdVerifyBinding).let { b ->
                    if (b.informationAboutAuthCodeGroup.visibility == View.VISIBLE) {
                        b.informationAboutAuthCodeGroup.visibility = View.GONE
                        // ofFloat with a single value animates from the button's current rotation,
                        // so a tap during an animation continues from the angle the button is at.
                        ObjectAnimator.ofFloat(b.unfoldButton, "rotation", 0f).apply {
                            duration = 400L
                            start()
                        }
                    } else {
                        b.informationAboutAuthCodeGroup.visibility = View.VISIBLE
                        ObjectAnimator.ofFloat(b.unfoldButton, "rotation", -180f).apply {
                            duration = 400L
                            start()
                        }
                    }
                }
            }
            // Re-evaluates the login button against the TitleErrorEdit in captured; p1 is not
            // used.
            11 -> (receiver as LoginFragment).updateLoginButton(captured as TitleErrorEdit)
            12 -> {
                val activationCode = p1 as String
                // An empty code changes nothing. A non-empty code such as "123456" is written into
                // etActivationCode, then "" is posted to captured, and an empty value reaching
                // this check is skipped.
                if (activationCode.isNotEmpty()) {
                    ((receiver as LoginFragment).binding as FragmentLoginBinding).run {
                        etActivationCode.setText(activationCode)
                    }
                    (captured as MutableLiveData<String>).postValue("")
                }
            }
            13 -> {
                // A null or empty list posts the location in captured paired with null. Otherwise
                // only the first element is kept, so for three results the pair holds the location
                // and the first result as an android.location.Address.
                val locations = p1 as List<*>?
                val location = captured as Location?
                (receiver as RegisterViewModel).also {
                    if (locations.isNullOrEmpty())
                        it.locationResult.postValue(Pair(location, null))
                    else
                        it.locationResult.postValue(Pair(location, locations[0] as android.location.Address?))
                }
            }
            14 -> {
                val fragment = receiver as RegisterAddressFragment
                val addressBinding = captured as FragmentRegisterAddressBinding

                // With no home address chosen, a tap shows the address-not-set dialog only while
                // the inline error is still hidden.
                if (fragment.addressViewModel.homeAddress == null) {
                    if (addressBinding.pleaseSelectAddressError.visibility == View.VISIBLE) return Unit
                    val dialog = ConfirmDialog()
                    val childFragmentManager = fragment.childFragmentManager
                    dialog.arguments = Bundle().apply {
                        putString("title", fragment.getString(R.string.error_address_is_not_set))
                        putString("positive_text", fragment.getString(R.string.ok))
                    }
                    dialog.show(childFragmentManager, ConfirmDialog::class.simpleName)
                    // Confirming shows the inline error, so a later tap returns early above.
                    dialog.onConfirm = { addressBinding.pleaseSelectAddressError.visibility = View.VISIBLE }
                } else {
                    // Proceeds only when the input is non-blank and validateAddress(true) passes.
                    // The && keeps validateAddress from running on blank input.
                    if (!(fragment.binding as FragmentRegisterAddressBinding).addressInput.text.isBlank() && fragment.validateAddress(true)) {
                        val name = addressBinding.addressInput.text
                        fragment.addressViewModel.homeAddress?.addressLine = name
                        // The progress update and the navigation to the email step happen only
                        // when the grandparent fragment is a RegisterFlowFragment. Otherwise the
                        // address line is saved and nothing else happens.
                        if (fragment.parentFragment?.parentFragment is RegisterFlowFragment) {
                            (fragment.parentFragment?.parentFragment as RegisterFlowFragment)
                                .updateProgress(OrderApi.EMAIL)

                            UiHelpers.navigateToAction(
                                R.id.action_register_address_to_register_email,
                                fragment.findNavController()
                            )
                        }
                    } else {
                        // If the input already shows its own error message, no dialog appears.
                        // Otherwise the incomplete-content dialog is shown, and confirming it runs
                        // ActionRunner kind 8 with the binding and the fragment.
                        if (!addressBinding.addressInput.hasErrorMessage()) {
                            val dialog = ConfirmDialog()
                            val childFragmentManager = fragment.childFragmentManager
                            dialog.arguments = Bundle().apply {
                                putString("title", fragment.getString(R.string.error_incomplete_content))
                                putString("positive_text", fragment.getString(R.string.ok))
                            }
                            dialog.show(
                                childFragmentManager, ConfirmDialog::class.simpleName
                            )
                            dialog.onConfirm = { ActionRunner(8, addressBinding, fragment)() }
                        }
                    }
                }
            }
            15 -> {
                // A known location is used directly, while null starts a fresh current-location
                // request.
                val result = p1 as Location?
                (receiver as RegisterAddressFragment).run {
                    if (result != null) {
                        updateLocation(result)
                    } else {
                        val fragmentManager = childFragmentManager
                        // The shared SpinnerDialog state keeps spinners from stacking. A new one
                        // is created, stored and marked showing only when none exists or the
                        // stored one is not showing.
                        if (SpinnerDialog.instance == null || !SpinnerDialog.isShowing) {
                            val spinner = SpinnerDialog()
                            SpinnerDialog.instance = spinner
                            spinner.show(fragmentManager, SpinnerDialog::class.simpleName)
                            SpinnerDialog.isShowing = true
                        }
                        // The token source is kept in locationCancellation so the request can be
                        // cancelled through it. Each null result replaces the previously stored
                        // source.
                        val source = CancellationTokenSource()
                        locationCancellation = source
                        val token: CancellationToken = source.token
                        val currentLocationTask: Task<Location> =
                            (captured as FusedLocationProviderClient).getCurrentLocation(100, token)

                        // Success is routed through SharedCallback kind 28 wrapping
                        // RegisterAddressCallback kind 3, and failure through
                        // RegisterAddressCallback2 kind 1. Cancellation is ignored. The spinner is
                        // not dismissed in this branch.
                        currentLocationTask
                            .addOnSuccessListener(androidx.core.view.inputmethod.SharedCallback(RegisterAddressCallback(this, 3), 28))
                            .addOnFailureListener(RegisterAddressCallback2(this, 1))
                            .addOnCanceledListener(OnCanceledListener { })
                    }
                }
            }
            16 -> {
                (receiver as RegisterAddressPostcodeFragment).let {
                    it.context?.let { cxt ->
                        cxt.hideKeyboard((captured as FragmentRegisterAddressPostcodeBinding).editText, null)
                    }
                    // The result intent carries searchFromLocation set to true with RESULT_OK.
                    // setResult and finish are each skipped when the fragment has no activity.
                    it.activity?.let { a ->
                        val returnIntent = Intent()
                        returnIntent.putExtra("searchFromLocation", true)
                        a.setResult(Activity.RESULT_OK, returnIntent)
                    }
                    it.activity?.finish()
                }
            }
            // Same toggle as kind 10, here for the sign-up code screen. The keyboard is hidden
            // only while a context exists, and the help group flips between GONE at 0 degrees and
            // VISIBLE at -180 degrees over 400 ms.
            17 -> {
                (receiver as RegisterCodeFragment).let {
                    it.context?.let { cxt ->
                        cxt.hideKeyboard((captured as FragmentRegisterCodeBinding).code1, null)
                    }
                    (captured as FragmentRegisterCodeBinding).let { b ->
                        if (b.informationAboutAuthCodeGroup.visibility == View.VISIBLE) {
                            b.informationAboutAuthCodeGroup.visibility = View.GONE
                            ObjectAnimator.ofFloat(b.unfoldButton, "rotation", 0f).apply {
                                duration = 400L
                                start()
                            }
                        } else {
                            b.informationAboutAuthCodeGroup.visibility = View.VISIBLE
                            ObjectAnimator.ofFloat(b.unfoldButton, "rotation", -180f).apply {
                                duration = 400L
                                start()
                            }
                        }
                    }
                }
            }
            18 -> {
                // Falls back to the binding root's context when the fragment has none, so the
                // search deeplink still opens.
                val context: Context = (receiver as CartFragment).context ?: (captured as FragmentCartBinding).root.context
                DeeplinkManager.handleDeeplink(context, "evtalix://search")
            }
            19 -> {
                // A null product does nothing. Otherwise the selection is logged first. Then the
                // product is serialized with toByteString and passed to the product detail action
                // together with the coupon name, or "" when there is no coupon.
                val product = receiver as Cat.Product?
                if (product != null) {
                    val fragment = captured as CouponDetailFragment
                    AnalyticsLogger.logSelectItem(
                        "coupon",
                        "クーポン詳細",
                        product,
                        "coupon",
                        fragment.coupon?.name ?: "",
                    )
                    val controller = fragment.findNavController()
                    val productBytes = product.toByteString()
                    controller.navigate(
                        ActionCouponDetailToProductDetail(
                            productBytes, fragment.coupon?.name ?: ""
                        ),
                    )
                }
            }
            20 -> {
                // A null category navigates with an empty name.
                val controller = (receiver as CouponListFragment).findNavController()
                controller.navigate(
                    CouponListToCategoryCouponsDirections((captured as Coup.CouponMenu.Category?)?.name ?: "")
                )
            }
            21 -> {
                val prodCode = p1 as String
                val fragment = receiver as GotCouponsFragment
                // The navigation runs as a coroutine on the main dispatcher in the fragment's
                // lifecycleScope, so it is cancelled if that lifecycle is destroyed first.
                fragment.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = { GotCouponProductNavigation.navigate(prodCode, captured as FragmentGotCouponsBinding, fragment) }
                )
            }
            22 -> {
                // categoryType is compared with string resource ids, and each match leads to one
                // navigation. An id matching none of them does nothing. The last id opens the
                // search deeplink with the adapter's context instead of using the nav controller.
                val categoryType = p1 as Int
                val fragment = receiver as MainMenuFragment
                if (categoryType == R.string.category_limited_time_offer) {
                    fragment.findNavController().navigate(
                        DiscountedListDirections()
                    )
                } else if (categoryType == R.string.discount) {
                    fragment.findNavController().navigate(
                        ActionOnlyNavDirections(R.id.actionMainMenuToYoridoriGraph)
                    )
                } else if (categoryType == R.string.coupon) {
                    fragment.findNavController().navigate(
                        ActionOnlyNavDirections(R.id.action_main_menu_to_coupon_graph)
                    )
                } else if (categoryType == R.string.featured_title) {
                    fragment.findNavController().navigate(
                        ActionOnlyNavDirections(R.id.action_main_menu_to_featured_articles)
                    )
                } else if (categoryType == R.string.category_promotion_campaigns) {
                    fragment.findNavController().navigate(
                        ActionOnlyNavDirections(R.id.action_main_menu_to_campaign_list)
                    )
                } else if (categoryType == R.string.category_promotion_more) {
                    DeeplinkManager.handleDeeplink((captured as HomeFixedRvAdapter).context, "evtalix://search")
                }
            }
            23 -> {
                val carouselModel = p1 as HomeScreenCarousel
                // The promotion is logged before navigation. The deep link fills both of the last
                // two arguments, and a null image URL or link is logged as "".
                AnalyticsLogger.logSelectPromotion(
                    "top",
                    "トップページ",
                    "home_screen_carousel",
                    carouselModel.imageUrl ?: "",
                    carouselModel.deepLink ?: "",
                    carouselModel.deepLink ?: ""
                )
                val context = (receiver as HomeSliderAdapter).context
                val fragment = captured as MainMenuFragment
                // The deep link is passed on as is, possibly null. Campaign and product results go
                // to MainMenuCallback kinds 25 and 26 on the fragment in captured.
                DeeplinkManager.handleDeeplink(
                    context,
                    carouselModel.deepLink,
                    onCampaign = MainMenuCallback(fragment, 25),
                    onProduct = MainMenuCallback(fragment, 26),
                )
            }
            // Opens the web screen for the URL string in captured, as in kind 9; requireContext
            // throws if the fragment is detached.
            24 -> WebActivityLauncher.start((receiver as ChangeEmailVerifyFragment).requireContext(), captured as String, "")
            25 -> {
                val fragment = receiver as ChangeEmailVerifyFragment
                val viewModel = fragment.viewModel
                val newEmail = fragment.viewModel.query
                // Starts the email update for viewModel.query on Dispatchers.IO in viewModelScope,
                // which ties the work to the view model and not to the fragment.
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = { UpdateEmailContinuation(viewModel, newEmail) }
                )

                // Every code field is cleared, and each must be an EditText or the cast throws.
                fragment.codeEditTexts.forEach { v ->
                    (v as EditText).setText("")
                }

                val verifyBinding = captured as FragmentChangeEmailVerifyBinding
                // Focus is requested immediately and again through DispatchTaskRunnable kind 16
                // posted to code1. The posted task runs on a later pass of the main thread's
                // queue.
                verifyBinding.code1.requestFocus()
                val focusTask = androidx.browser.trusted.DispatchTaskRunnable(16, fragment, verifyBinding)
                verifyBinding.code1.post(focusTask)
            }
            26 -> {
                val controller = (receiver as OrderHistoryFragment).findNavController()
                // A null order passes null bytes to the detail action.
                val orderItem = captured as Ord.GetHistoryListOrdersOutput.ListOrder?
                controller.navigate(
                    OrderHistoryToDetailAction(orderItem?.toByteString())
                )
            }
            27 -> {
                // p1 is the chosen delivery option index, and only confirming the dialog runs
                // SlotOrderUpdater with that index and 0. The dialog is attached to the activity
                // in receiver, not to the fragment.
                val deliveryOptionIndex = p1 as Int
                val fragment = captured as CheckoutDetailFragment
                val dialog = ConfirmDialog()
                dialog.arguments = Bundle().apply {
                    putString("title", fragment.getString(R.string.delivery_option_changed_caused_by_receipt_changing))
                    putString("message", fragment.getString(R.string.amount_printing_no_to_print_checked))
                    putString("positive_text", fragment.getString(R.string.change_delivery_option_and_check))
                    putBoolean("has_cancel", true)
                }
                dialog.show((receiver as FragmentActivity).supportFragmentManager, ConfirmDialog::class.simpleName)
                dialog.onConfirm = { SlotOrderUpdater(fragment, deliveryOptionIndex, 0).invoke() }
            }
            28 -> {
                // The empty-field message is fetched first and handed to validatePhone as its
                // error text. The result's first element is read as the valid flag and its second
                // as the message.
                val errorEmptyRequiredField = getResourceString(R.string.error_empty_required_field)
                val validator = receiver as ContactFormValidator
                val compFormValidResult = InputValidator.validatePhone(
                    validator.getPhone(), validator.phoneSplit, errorEmptyRequiredField
                )
                val fragment = captured as CheckoutDetailFragment

                // Valid input hides the error group and calls clearText on all three parts.
                // Invalid input shows the group with the returned message and marks the
                // validator's phone as being in error.
                if (compFormValidResult.first as Boolean) {
                    (fragment.binding as CheckoutFormBinding).contactPhoneErrorGroup.visibility = View.GONE
                    validator.part1.clearText()
                    validator.part2.clearText()
                    validator.part3.clearText()
                } else {
                    (fragment.binding as CheckoutFormBinding).contactPhoneErrorGroup.visibility = View.VISIBLE
                    (fragment.binding as CheckoutFormBinding).contactPhoneErrorText.text =
                        compFormValidResult.second as CharSequence?
                    validator.setPhoneError(true)
                }
            }
            else -> {
                // Errors are checked in a fixed order: payment, then assets, then system. A
                // response with both a payment error and an assets error reports only the payment
                // error.
                val paidResponse = p1 as Ord.GetPaidOrderOutput
                val callback = receiver as (OrderError, Failure?) -> Unit
                if (paidResponse.hasPaymentError()) {
                    val paymentError = paidResponse.paymentError
                    callback(OrderError.paymentError, Failure(PaymentFailure.OrderPaymentFailure(paymentError)))
                } else if (paidResponse.hasAssetsError()) {
                    // The assets error code is reported by its enum ordinal, so a code at ordinal
                    // 2 gives the code string "2" with the generic network-error text.
                    val ordinal = paidResponse.assetsError.code.ordinal
                    val desc = getResourceString(R.string.undefined_network_error)
                    callback(OrderError.assetsError, Failure(ErrorCodeException(ordinal.toString(), desc)))
                } else if (paidResponse.systemError) {
                    val desc = getResourceString(R.string.undefined_network_error)
                    // System errors use the code string "-1" with the same generic text.
                    callback(OrderError.systemError, Failure(ErrorCodeException((-1).toString(), desc)))
                } else {
                    (captured as CheckoutViewModel).pendingOrder = paidResponse.order
                    callback(OrderError.success, null)
                }
            }
        }

        return Unit
    }
}
