/*
 * Turns each fragment event into work on the profile screen: a callback instance is built with a
 * fixed action, and invoke casts its untyped param to the type that action expects (address proto,
 * Boolean, FlowResp, String or Pair). Loaded values are written both to the child fragments (name,
 * age/gender, address, phone) and to userInfoForm, which serves as the baseline that action 1
 * compares against a form rebuilt from the current inputs. Saving goes through zip validation and,
 * for addresses without a store code, a confirmation before submitAddress. Several actions post
 * null back into the LiveData they handle after reading it.
 */
package jp.co.evtalix.app.ui.mine

import android.os.Bundle
import android.view.View
import java.text.SimpleDateFormat
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.runWhenResumed
import jp.co.evtalix.app.model.auth.FlowResp
import jp.co.evtalix.app.model.auth.Traits
import jp.co.evtalix.app.model.auth.UpdateProfile
import jp.co.evtalix.app.model.local.Address
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.local.UserInfoForm
import jp.co.evtalix.app.model.local.UserName
import jp.co.evtalix.app.model.local.hasStoreCode
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.dialog.SpinnerDialog
import jp.co.evtalix.app.ui.view.InputLayoutState
import jp.co.evtalix.app.utils.DeeplinkManager
import jp.co.evtalix.app.utils.InputValidator
import androidx.navigation.fragment.findNavController
import org.joda.time.DateTime
import app.network.error.ApiException

/**
 * Observers and click handlers of [UserProfileFragment], selected by [action].
 */
class UserProfileCallback(private val fragment: UserProfileFragment, private val action: Int) :
    Function1<Any?, Unit> {
    /**
     * Each branch casts param without a type check, so the caller must pass the type that matches
     * this instance's action or a ClassCastException is thrown.
     */
    override fun invoke(param: Any?) {
        // Because of with(fragment), unqualified names such as viewModel, binding, userInfoForm
        // and the child fragments resolve to the fragment's members.
        with(fragment) {
            when (action) {
                // Applies an address picked from a list; a null param is skipped by the safe call,
                // so nothing changes.
                0 -> {
                    (param as Addr.IdAddressWithStoreCode?)?.run {
                        // Combines the proto's nested address fields with the outer storeCode. The
                        // arguments are positional, so their order must follow the Address
                        // constructor.
                        val newAddress = Address(
                            address.zipcode,
                            address.prefecture,
                            address.city,
                            address.town,
                            address.chome,
                            storeCode,
                            address.detailAddress,
                        )
                        // For example, an address with a company name gives customerType 2 and
                        // keeps companyName as entrustCompanyName; without one the type is 1 and
                        // entrustCompanyName is null.
                        val customerType =
                            if (address.hasCompanyName()) 2 else 1
                        val userInfo = UserName(
                            customerType = customerType,
                            lastNameKanji = address.contactLastName,
                            firstNameKanji = address.contactFirstName,
                            lastNameKatakana = address.contactLastNameKana,
                            firstNameKatakana = address.contactFirstNameKana,
                            entrustCompanyName = if (address.hasCompanyName()) address.companyName else null
                        )
                        // Child fragments can be null, and the safe calls then skip their updates,
                        // while userInfoForm below is still updated.
                        userNameFragment?.setUserName(userInfo)
                        // The id is captured here because inside registerAddressFragment?.run the
                        // name id would resolve to that fragment's own Fragment id.
                        val addrId = id
                        registerAddressFragment?.run {
                            // Stores the address and id in the address view model before showing
                            // it, so the screen and the stored state agree.
                            addressViewModel.homeAddress = newAddress
                            addressViewModel.userId = addrId
                            showSelectedAddress(newAddress, false)
                        }
                        // Making these values the new baseline means action 1 treats this
                        // selection as unchanged data and not as an edit.
                        userInfoForm.apply {
                            userName = userInfo
                            this.address = newAddress
                        }

                        // this.address here is the proto's nested address again, because the apply
                        // block above has ended; inside it, this.address meant the form's field.
                        val phoneNumber = this.address.phoneNumber
                        userPhoneFragment?.phoneInputs?.value = phoneNumber
                        userInfoForm.phoneNumber = phoneNumber
                        val tel2 = this.address.etcPhoneNumber
                        userPhoneFragment?.otherPhoneInputs?.value = tel2
                        userInfoForm.etcPhoneNumber = tel2
                        // Clears addressDeleteResult once the selected address has been applied.
                        viewModel.addressDeleteResult.postValue(null)
                    }
                }

                // Handles leaving the screen: it rebuilds a form from the current inputs, using
                // the same fields as the baseline, so that the two can be compared.
                1 -> {
                    val updatedForm = UserInfoForm()
                    userNameFragment?.run { updatedForm.userName = buildUserName() }
                    updatedForm.birthday = ageGenderFragment?.getBirthday()
                    // Gender falls back to 0 when the age/gender fragment or its value is missing.
                    updatedForm.gender = ageGenderFragment?.getGender() ?: 0
                    updatedForm.address = registerAddressFragment?.buildAddress()
                    updatedForm.phoneNumber = userPhoneFragment?.getPhone()
                    // The result is "" when the phone fragment exists but has no second number,
                    // and null when the fragment itself is missing.
                    updatedForm.etcPhoneNumber = userPhoneFragment?.run {
                        otherPhoneInputs?.value ?: ""
                    }

                    binding.apply {
                        updatedForm.promote =
                            promoteToggle.isSelected
                    }

                    // When nothing differs, it navigates up directly. Otherwise a discard
                    // confirmation opens, and its confirm handler (mode 0) performs the discard.
                    if (userInfoForm.isEquivalentTo(updatedForm)) {
                        findNavController().navigateUp()
                    } else {
                        ConfirmDialog().apply {
                            val manager = fragment.childFragmentManager
                            arguments = Bundle().apply {
                                putString("title", fragment.getString(R.string.discard_changes_question))
                                putString("positive_text", fragment.getString(R.string.discard))
                                putBoolean("has_cancel", true)
                            }
                            show(manager, ConfirmDialog::class.simpleName)
                            // Setting onConfirm after show still works, because show only
                            // schedules a fragment transaction and the user cannot tap until this
                            // main-thread code has returned.
                            onConfirm = UserProfileClickHandler(0, fragment)
                        }
                    }
                }

                // Does nothing when there is no address fragment or buildAddress returns null.
                2 -> { // Save
                    registerAddressFragment?.buildAddress()?.run {
                        val zipCodeValidationResult =
                            InputValidator.validateZipCode(zipcode)
                        // validateZipCode returns a pair of validity and message. The return
                        // leaves invoke entirely, because run is inline, so nothing is submitted.
                        if (!zipCodeValidationResult.first) {
                            com.bumptech.glide.AppHelpers.showErrorDialog(
                                childFragmentManager,
                                zipCodeValidationResult.second,
                                null,
                                null,
                                12
                            )
                            return
                        }

                        // An address with a store code is submitted at once. Without one, the user
                        // must first confirm saving an address that is out of the delivery area.
                        if (hasStoreCode) {
                            submitAddress(this)
                        } else {
                            ConfirmDialog().apply {
                                val manager = fragment.childFragmentManager
                                arguments = Bundle().apply {
                                    putString("title", fragment.getString(R.string.address_is_out_of_delivery_area))
                                    putString(
                                        "message",
                                        fragment.getString(R.string.save_out_of_delivery_area_adderss_question)
                                    )
                                    putString("positive_text", fragment.getString(R.string.save))
                                    putBoolean("has_cancel", true)
                                }
                                show(manager, ConfirmDialog::class.simpleName)
                                onConfirm = {
                                    submitAddress(this@run)
                                }
                            }
                        }
                    }
                }

                // Withdrawal only happens if the user confirms, through handler mode 1.
                3 -> { // Withdraw
                    ConfirmDialog().apply {
                        val manager = fragment.childFragmentManager
                        arguments = Bundle().apply {
                            putString("title", fragment.getString(R.string.withdraw_question))
                            putString("message", fragment.getString(R.string.withdraw_message))
                            putString("positive_text", fragment.getString(R.string.withdraw_confirm))
                            putBoolean("has_cancel", true)
                        }
                        show(manager, ConfirmDialog::class.simpleName)
                        onConfirm = UserProfileClickHandler(1, fragment)
                    }
                }

                // requireContext throws if the fragment is no longer attached when this runs.
                4 -> DeeplinkManager.openExternalUrl(
                    requireContext(),
                    "https://www.shop.example/store/app/mypage/mypage/?bid=hbpc_mypage"
                )

                // Only true starts a profile update; false does nothing.
                5 -> if (param as Boolean) {
                    binding.apply {
                        // The built address is discarded and only acts as a gate: a null address
                        // or user name stops the update before any request is made.
                        registerAddressFragment?.buildAddress() ?: return
                        val userInfo = userNameFragment?.buildUserName() ?: return
                        val gender = ageGenderFragment?.getGender()
                        // A missing birthday becomes "", while gender can stay null.
                        val birthday = ageGenderFragment?.getBirthday().orEmpty()

                        // request_mail_type is 1 when the promote toggle is selected and 0
                        // otherwise; action 9 reads the same mapping back into the toggle.
                        val traits = Traits(
                            birthday = birthday,
                            sex = gender,
                            customer_type = userInfo.customerType,
                            client_company = userInfo.entrustCompanyName,
                            request_mail_type = if (promoteToggle.isSelected)
                                1
                            else
                                0,
                            first_name = userInfo.firstNameKanji,
                            first_name_kana = userInfo.firstNameKatakana,
                            last_name = userInfo.lastNameKanji,
                            last_name_kana = userInfo.lastNameKatakana
                        )

                        viewModel.updateProfile(UpdateProfile(traits = traits))
                    }
                }

                // Handles the profile update response. traitsResult is reset first, so the same
                // response is not handled again.
                6 -> {
                    (param as FlowResp?)?.run {
                        viewModel.traitsResult.postValue(null)

                        // The identity is copied onto the cached user, which is then published as
                        // LocalUser.loggedUser. If there is no logged user, no navigation happens
                        // either.
                        viewModel.loggedUser?.identity = identity

                        viewModel.loggedUser?.let {
                            LocalUser.loggedUser = it
                            findNavController().run {
                                // The way back depends on where the user came from. From
                                // addressListFragment, that entry gets update_address_result =
                                // true and the stack pops once. From mine_root, it gets
                                // update_profile_result = true and the stack pops back to it,
                                // keeping mine_root itself. Any other origin just pops.
                                when (previousBackStackEntry?.destination?.id) {
                                    R.id.addressListFragment -> {
                                        previousBackStackEntry?.savedStateHandle?.set(
                                            "update_address_result",
                                            true
                                        )
                                        popBackStack()
                                    }

                                    R.id.mine_root -> {
                                        // getBackStackEntry throws when the id is absent from the
                                        // stack, but this branch is only reached when the previous
                                        // entry is mine_root.
                                        getBackStackEntry(R.id.mine_root).savedStateHandle.set(
                                            "update_profile_result",
                                            true
                                        )
                                        popBackStack(R.id.mine_root, false)
                                        fragment.viewModel.addressSelected.postValue(false)
                                    }

                                    else -> {
                                        popBackStack()
                                    }
                                }
                            }
                        }
                    }
                }

                // Shows a dialog with only the given title: no cancel button and no confirm
                // handler.
                7 -> {
                    val title = param as String?
                    ConfirmDialog().apply {
                        val manager = fragment.childFragmentManager
                        arguments = Bundle().apply {
                            putString("title", title)
                        }
                        show(manager, ConfirmDialog::class.simpleName)
                    }
                }

                // Shows or hides the loading spinner through SpinnerDialog.instance and
                // SpinnerDialog.isShowing, which every caller shares.
                8 -> {
                    (param as Boolean).apply {
                        val tmp = SpinnerDialog.instance
                        if (this) {
                            val manager = childFragmentManager
                            // A new spinner is created only when none exists or none is showing,
                            // so repeated true values do not stack dialogs.
                            if (tmp == null || !SpinnerDialog.isShowing) {
                                SpinnerDialog().run {
                                    SpinnerDialog.instance = this
                                    show(manager, SpinnerDialog::class.simpleName)
                                    SpinnerDialog.isShowing = true
                                }
                            }
                        } else {
                            // Dismissal is skipped if the dialog is already being removed or has
                            // no manager, but the shared state is cleared in every case, so the
                            // next true creates a fresh spinner.
                            tmp?.run {
                                if (!isRemoving && fragmentManager != null) {
                                    // Using dismissAllowingStateLoss avoids an
                                    // IllegalStateException when hiding happens after the
                                    // fragment's state has been saved.
                                    dismissAllowingStateLoss()
                                }
                                SpinnerDialog.isShowing = false
                                SpinnerDialog.instance = null
                            }
                        }
                    }
                }

                // Handles the result of loading the user's traits. When the flag is null nothing
                // runs, and that includes the ageResult reset at the end.
                9 -> {
                    val response = param as Pair<Boolean?, ApiException?>
                    response.first?.run {
                        if (this) {
                            viewModel.loggedUser?.let {
                                binding.emailText.setText(it.identity?.traits?.email ?: "")

                                val rawBirthday = it.identity?.traits?.birthday ?: ""
                                val original = rawBirthday
                                // Parsing and then re-formatting normalises the date, so
                                // "1990-1-5" becomes "1990-01-05". An unparseable value such as ""
                                // throws and is kept unchanged.
                                val formatter = SimpleDateFormat("yyyy-MM-dd")
                                val result = try {
                                    formatter.parse(original)?.run { formatter.format(this) } ?: ""
                                } catch (e: Exception) {
                                    original
                                }
                                ageGenderFragment?.run {
                                    // The pickers are filled only for a full yyyy-MM-dd string;
                                    // otherwise they stay untouched, but userInfoForm.birthday
                                    // still receives the raw result.
                                    if (result.matches("^\\d{4}-\\d{2}-\\d{2}$".toRegex())) {
                                        val dateTime = DateTime(result)
                                        binding.apply {
                                            yearInput.text = dateTime.year.toString()
                                            monthInput.text = dateTime.monthOfYear.toString()
                                            dayInput.text = dateTime.dayOfMonth.toString()
                                            // Preselect the parsed date in each picker
                                            yearInput.apply {
                                                // Each picker gets a new state object only when it
                                                // has none; an existing one is kept and only its
                                                // selection and validation are updated.
                                                if (builder == null) {
                                                    builder = InputLayoutState(Int::class.javaObjectType)
                                                }
                                                builder?.apply {
                                                    currentSelection = dateTime.year
                                                    validateConfig()
                                                }
                                            }
                                            monthInput.apply {
                                                if (builder == null) {
                                                    builder = InputLayoutState(Int::class.javaObjectType)
                                                }
                                                builder?.apply {
                                                    currentSelection = dateTime.monthOfYear
                                                    validateConfig()
                                                }
                                            }
                                            dayInput.apply {
                                                if (builder == null) {
                                                    builder = InputLayoutState(Int::class.javaObjectType)
                                                }
                                                builder?.apply {
                                                    currentSelection = dateTime.dayOfMonth
                                                    validateConfig()
                                                }
                                            }
                                        }
                                    }
                                }
                                // The baseline is given the same values as the inputs, so action 1
                                // sees no change right after loading.
                                userInfoForm.birthday = result
                                // When sex is missing, the value 3 is used for both the input and
                                // the baseline.
                                ageGenderFragment?.setGender(it.identity?.traits?.sex ?: 3)
                                userInfoForm.gender = it.identity?.traits?.sex ?: 3
                                // The toggle is selected only when requestMailType is exactly 1; a
                                // null or any other value leaves it unselected.
                                binding.promoteToggle.isSelected =
                                    it.identity?.traits?.requestMailType == 1
                                userInfoForm.promote =
                                    it.identity?.traits?.requestMailType == 1
                                val hasInvoicePayment =
                                    it.identity?.traits?.invoicePaymentApplied ?: false
                                // Editing is locked only when an invoice payment applies. Checking
                                // fragment.dialog makes the lock and the alert happen once, even
                                // if this result arrives again.
                                if (hasInvoicePayment && fragment.dialog == null) {
                                    binding.invoiceWarning.visibility = View.VISIBLE

                                    binding.apply {
                                        userNameFragment?.resetViews()
                                        ageGenderFragment?.run {
                                            // Inside ageGenderFragment?.run, binding refers to
                                            // that fragment's binding, which holds the date
                                            // pickers; addressNotice and the toggles below come
                                            // from the profile binding.
                                            binding.run {
                                                com.bumptech.glide.AppHelpers.disable(
                                                    yearInput,
                                                    monthInput,
                                                    dayInput,
                                                    dayIcon,
                                                    yearArrow,
                                                    dayArrow,
                                                )
                                            }
                                        }
                                        registerAddressFragment?.hideSearchViews()
                                        userPhoneFragment?.disableInputs()
                                        com.bumptech.glide.AppHelpers.disable(addressNotice)

                                        promoteToggle.isEnabled = false
                                        invoiceToggle.isEnabled = false

                                        // The alert stores itself in fragment.dialog before its
                                        // handlers are set. Confirm runs handler mode 3 and cancel
                                        // runs mode 4.
                                        ConfirmDialog().apply {
                                            val manager = fragment.childFragmentManager
                                            arguments = Bundle().apply {
                                                putString(
                                                    "title",
                                                    fragment.getString(R.string.profile_company_alert_title)
                                                )
                                                putString(
                                                    "message",
                                                    fragment.getString(R.string.profile_company_alert_msg)
                                                )
                                                putString(
                                                    "negative_text",
                                                    fragment.getString(R.string.enter_kak_website)
                                                )
                                                putBoolean("has_cancel", true)
                                            }
                                            show(manager, ConfirmDialog::class.simpleName)
                                            fragment.dialog = this
                                            onConfirm = UserProfileClickHandler(3, fragment)
                                            fragment.dialog?.onCancel = UserProfileClickHandler(4, fragment)
                                        }
                                    }
                                }
                            }
                            // Handler mode 2 runs after every successful load, deferred until the
                            // lifecycle is resumed.
                            lifecycle.runWhenResumed(UserProfileClickHandler(2, fragment))
                        } else {
                            // On failure, an error dialog appears only when the exception has a
                            // non-empty message.
                            response.second?.run {
                                val errMsg = errorMsg ?: ""
                                if (errMsg.isNotEmpty()) {
                                    com.bumptech.glide.AppHelpers.showErrorDialog(childFragmentManager, errMsg, null, null, 12)
                                }
                            }
                        }
                        // The result is reset to a pair of nulls after either outcome, which the
                        // null check above then ignores.
                        viewModel.ageResult.postValue(null to null)
                    }
                }

                // Actions 10 to 12 and every other action number feed a Boolean into
                // updateSaveEnabled; 10 uses its first parameter, 11 addressValid, 12 phoneValid,
                // and any remaining number sets dobValid.
                10 -> updateSaveEnabled(param as Boolean)
                11 -> updateSaveEnabled(addressValid = param as Boolean)
                12 -> updateSaveEnabled(phoneValid = param as Boolean)
                else -> updateSaveEnabled(dobValid = param as Boolean)
            }
        }
    }
}
