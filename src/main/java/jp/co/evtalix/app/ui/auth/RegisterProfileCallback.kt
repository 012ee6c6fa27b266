/*
 * Routes results from the register-profile screen back into RegisterProfileFragment. Each instance
 * is bound to one callbackId, which fixes how the untyped argument is read. Validity flags from
 * the sub-forms feed the fragment's next-button state, and a Boolean shows or hides a shared
 * SpinnerDialog. A save request reads the sub-fragments, checks the zip code and asks the profile
 * view model to save the address. A Pair whose first element is true triggers a profile update
 * from the same sub-forms, and a FlowResp stores the identity and navigates to the terms step.
 */
package jp.co.evtalix.app.ui.auth

import androidx.navigation.fragment.findNavController
import com.bumptech.glide.AppHelpers
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import app.ui.binding.RegisterProfileBinding
import jp.co.evtalix.app.model.auth.FlowResp
import jp.co.evtalix.app.model.auth.Traits
import jp.co.evtalix.app.model.auth.UpdateProfile
import jp.co.evtalix.app.ui.dialog.SpinnerDialog
import jp.co.evtalix.app.utils.InputValidator

class RegisterProfileCallback(
    private val fragment: RegisterProfileFragment,
    private val callbackId : Int) : (Any?) -> Unit {
    /**
     * p1 is cast to the type its callbackId expects, so a mismatched argument throws a
     * ClassCastException; for example, id 3 with a String argument fails at the Boolean cast.
     */
    override fun invoke(p1: Any?) {
        when(callbackId) {
        0 -> {
            // Ids 0, 3, 4 and 5 each pass one named validity flag and leave the other flags to the
            // defaults of updateNextButtonState.
            RegisterProfileFragment.updateNextButtonState(fragment, isAddressValid = p1 as Boolean)
        }
        1 -> {
            // show or dismiss the shared loading dialog
            if (p1 as Boolean) {
                val childFragmentManager = fragment.childFragmentManager
                // The shared instance and isShowing pair stops a second spinner from stacking when
                // true arrives twice before a false.
                if (SpinnerDialog.instance == null || !SpinnerDialog.isShowing) {
                    val dialog = SpinnerDialog()
                    SpinnerDialog.instance = dialog
                    dialog.show(childFragmentManager, SpinnerDialog::class.simpleName)
                    SpinnerDialog.isShowing = true
                }
            } else {
                SpinnerDialog.instance?.let { dialog ->
                    if (!dialog.isRemoving && dialog.fragmentManager != null) {
                        dialog.dismissAllowingStateLoss()
                    }
                    // The shared state is cleared even when the dismissal was skipped, so the next
                    // true always creates a fresh dialog.
                    SpinnerDialog.isShowing = false
                    SpinnerDialog.instance = null
                }
            }
        }
        // This icon's selected state is read later by id 7 as request_mail_type: 1 when selected,
        // 0 otherwise.
        2 -> {
            (fragment.binding as RegisterProfileBinding).selectedIcon.isSelected = p1 as Boolean
        }
        3 -> {
            RegisterProfileFragment.updateNextButtonState(fragment, isAgeGenderValid = p1 as Boolean)
        }
        4 -> {
            RegisterProfileFragment.updateNextButtonState(fragment, isNameValid = p1 as Boolean)
        }
        5 -> {
            RegisterProfileFragment.updateNextButtonState(fragment, isPhoneValid = p1 as Boolean)
        }
        6 -> {
            fragment.registerAddressFragment?.buildAddress()?.let { address ->
                val validateZipcode = InputValidator.validateZipCode(address.zipcode)
                // validateZipCode returns a pair of a pass flag and a message. On failure the
                // message is shown and nothing is saved.
                if (!validateZipcode.first) {
                    AppHelpers.showErrorDialog(fragment.childFragmentManager, validateZipcode.second)
                } else {
                    (fragment.userNameFragment)?.let { userNameFragment ->
                        val userName = userNameFragment.buildUserName()
                        // Missing phone fragments fall back to empty strings, and a blank other
                        // phone is sent as null rather than as an empty value.
                        val phone = fragment.userPhoneFragment?.getPhone() ?: ""
                        val otherPhone =
                            (fragment.userPhoneFragment)?.otherPhoneInputs?.getPhone() ?: ""
                        // The address is stored on the view model before saving because id 7
                        // copies it into the logged user's default address. The token is sent as
                        // Bearer plus tokenized, or as an empty string when no user is logged in.
                        fragment.profileViewModel.address = address
                        (fragment.profileViewModel).saveAddress(
                            fragment.activityViewModel.loggedUser?.let { loggedUser ->
                                "Bearer ${loggedUser.tokenized}"
                            } ?: "",
                            address,
                            userName,
                            phone,
                            otherPhone.ifBlank { null }
                        )
                    }
                }
            }
        }
        7 -> {
            // Only the pair's first element is read, and false shows the generic error dialog
            // instead.
            if ((p1 as Pair<*, *>).first as Boolean) {
                (fragment.activityViewModel).let { viewModel ->
                    (viewModel.loggedUser)?.let { user ->
                        user.defaultAddress = fragment.profileViewModel.address
                    }
                    (viewModel.loggedUser)?.sessionToken?.let { sessionToken ->
                        val binding = fragment.binding as RegisterProfileBinding
                        // The profile update is sent only when a session token, a built address
                        // and the user-name fragment are all present; otherwise nothing is sent.
                        fragment.registerAddressFragment?.buildAddress()?.let {
                            (fragment.userNameFragment)?.let { userNameFragment ->
                                val userName = userNameFragment.buildUserName()
                                // When the age-gender fragment is absent, the birthday is sent as
                                // an empty string, and address is always left null here.
                                val traits = Traits(
                                    birthday = (fragment.ageGenderFragment?.getBirthday() ?: ""),
                                    address = null,
                                    sex = fragment.ageGenderFragment?.getGender(),
                                    customer_type = userName.customerType,
                                    client_company = userName.entrustCompanyName,
                                    request_mail_type = if (binding.selectedIcon.isSelected) 1 else 0,
                                    first_name = userName.firstNameKanji,
                                    first_name_kana = userName.firstNameKatakana,
                                    last_name = userName.lastNameKanji,
                                    last_name_kana = userName.lastNameKatakana,
                                )
                                fragment.profileViewModel.updateProfile(
                                    sessionToken,
                                    UpdateProfile(traits))
                            }
                        }
                    }
                }
            } else {
                AppHelpers.showErrorDialog(fragment.childFragmentManager)
            }
        }
        8 -> {
            (p1 as FlowResp).also {
                (fragment.activityViewModel).let { viewModel ->
                    viewModel.loggedUser?.identity = p1.identity
                }
                // Navigation uses the grandparent fragment's controller and is skipped silently
                // when that fragment is not a RegisterFlowFragment.
                val registerFlowFragment = fragment.parentFragment?.parentFragment as? RegisterFlowFragment
                registerFlowFragment?.let {
                    UiHelpers.navigateToAction(R.id.action_register_flow_to_register_term, it.findNavController())
                }
            }
        }
        else -> {
            (p1 as String).takeIf { it.isNotEmpty() }?.let {
                // Any other id expects an error message String, and an empty message shows no
                // dialog.
                AppHelpers.showErrorDialog(fragment.childFragmentManager, it)
            }
        }
    }
    }
}
