/*
 * Runs one of several UI callbacks for the add-address screen, chosen by the caseId fixed at
 * construction. Each invoke casts its argument to the type that case expects (View, Boolean,
 * CharSequence or a nullable address with store code), so a wrong type throws ClassCastException.
 * Some cases open a ConfirmDialog whose onConfirm is an AddAddressDialogAction with a matching
 * case, so the user's choice runs later through that class. Other cases navigate back, show or
 * hide a spinner through the static SpinnerDialog.instance and isShowing fields, pass validation
 * flags to updateSaveButtonState, or start a login-session check in the view model scope.
 */
package jp.co.evtalix.app.ui.address

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.callbacks.SwitchLambda
import app.ui.binding.FragmentAddAddressBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.local.UserInfoForm
import jp.co.evtalix.app.model.local.hasStoreCode
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.dialog.SpinnerDialog
import jp.co.evtalix.app.utils.DeeplinkManager
import kotlinx.coroutines.launch

/**
 * One instance serves one callback: caseId picks the branch, and any value outside 0 to 10 falls
 * into the else branch, the save path.
 */
class AddAddressClickAction(
    private val fragment: AddAddressFragment,
    private val caseId: Int,
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (caseId) {
            0 -> {
                // The cast only asserts that a View was passed; the value is not used.
                arg as View
                val dialog = ConfirmDialog()
                val childFragmentManager = fragment.childFragmentManager
                val args = Bundle()
                args.putString("title", fragment.getString(R.string.delete_addressee_question))
                args.putString("positive_text", fragment.getString(R.string.delete))
                args.putBoolean("has_cancel", true)
                dialog.arguments = args
                dialog.show(childFragmentManager, ConfirmDialog::class.simpleName)
                // On confirm, AddAddressDialogAction case 1 reads addressViewModel.userId and
                // calls loadTraitsById, so nothing is deleted until the user confirms.
                dialog.onConfirm = AddAddressDialogAction(fragment, 1)
            }

            1 -> {
                arg as View
                val context = fragment.requireContext()
                DeeplinkManager.openCustomTab(
                    context,
                    "https://www.liquor-store.example/store/app/mypage/mypage/?bid=hbpc_mypage"
                )
            }

            2 -> {
                // A null argument is allowed by the nullable cast and makes this case do nothing.
                val code = arg as Addr.IdAddressWithStoreCode?
                if (code != null) {
                    // loggedUser is reloaded from LocalUser before the session check, whose result
                    // goes to a SwitchLambda built from case 7, the fragment and this code.
                    fragment.viewModel.loggedUser = LocalUser.getLoggedUser()
                    val viewModel = fragment.viewModel
                    val onResult = SwitchLambda(7, fragment, code)
                    viewModel.viewModelScope.launch {
                        LoginSessionAction(viewModel) { onResult(it) }.run()
                    }
                }
            }

            3 -> {
                // Only true navigates back; false is ignored.
                if (arg as Boolean) {
                    fragment.findNavController().navigateUp()
                }
            }

            4 -> {
                if (arg as Boolean) {
                    com.bumptech.glide.AppHelpers.showErrorDialog(fragment.childFragmentManager)
                    // Posting false resets the flag, and a false argument makes this case do
                    // nothing, so the dialog is not shown twice.
                    fragment.viewModel.addressError.postValue(false)
                }
            }

            5 -> {
                if (arg as Boolean) {
                    val childFragmentManager = fragment.childFragmentManager
                    // Only one spinner is shown at a time
                    if (SpinnerDialog.instance == null || !SpinnerDialog.isShowing) {
                        val spinner = SpinnerDialog()
                        SpinnerDialog.instance = spinner
                        spinner.show(childFragmentManager, SpinnerDialog::class.simpleName)
                        SpinnerDialog.isShowing = true
                    }
                } else {
                    val spinner = SpinnerDialog.instance
                    if (spinner != null) {
                        // Dismissal is skipped if the spinner is already being removed or has no
                        // fragment manager, but both static fields are cleared in every case, so
                        // the next true always shows a new spinner.
                        if (!spinner.isRemoving && spinner.fragmentManager != null) {
                            spinner.dismissAllowingStateLoss()
                        }
                        SpinnerDialog.isShowing = false
                        SpinnerDialog.instance = null
                    }
                }
            }

            6 -> {
                val editable = arg as CharSequence
                fragment.validateName(editable.toString(), true)
            }

            7 -> {
                val isValid = arg as Boolean
                // Cases 7, 8 and 9 each set just one flag of updateSaveButtonState: name, address
                // and phone in that order.
                fragment.updateSaveButtonState(nameFormErrorCheck = isValid)
            }

            8 -> {
                val isValid = arg as Boolean
                fragment.updateSaveButtonState(addressValidated = isValid)
            }

            9 -> {
                val isValid = arg as Boolean
                fragment.updateSaveButtonState(phoneValidated = isValid)
            }

            // Back handling: the current inputs are put into a UserInfoForm and compared with
            // fragment.userInfo to decide whether to ask before leaving.
            10 -> {
                arg as View
                val form = UserInfoForm()
                // An empty address name is left out, so the form keeps its default for that field.
                if ((fragment.binding!! as FragmentAddAddressBinding).addressName.text.length > 0) {
                    form.addressName = (fragment.binding!! as FragmentAddAddressBinding).addressName.text
                }
                form.isDefault = (fragment.binding!! as FragmentAddAddressBinding).defaultCheck.isSelected
                val userNameFragment = fragment.nameFragment
                if (userNameFragment != null) {
                    form.userName = userNameFragment.buildUserName()
                }
                // A missing address or phone child fragment leaves that form field null.
                form.address = fragment.addressFragment?.buildAddress()
                form.phoneNumber = fragment.phoneFragment?.getPhone()
                // Unchanged input leaves the screen at once; changed input asks first, and the
                // confirm runs dialog case 0, which navigates back.
                if (fragment.userInfo.isEquivalentTo(form)) {
                    fragment.findNavController().navigateUp()
                } else {
                    val dialog = ConfirmDialog()
                    val childFragmentManager = fragment.childFragmentManager
                    val args = Bundle()
                    args.putString("title", fragment.getString(R.string.discard_changes_question))
                    args.putString("positive_text", fragment.getString(R.string.discard))
                    args.putBoolean("has_cancel", true)
                    dialog.arguments = args
                    dialog.show(childFragmentManager, ConfirmDialog::class.simpleName)
                    dialog.onConfirm = AddAddressDialogAction(fragment, 0)
                }
            }

            else -> {
                // Save handling: nothing happens if the address fragment or its built address is
                // null.
                arg as View
                val addressFragment = fragment.addressFragment
                if (addressFragment != null) {
                    val address = addressFragment.buildAddress()
                    if (address != null) {
                        // An address with a store code is saved directly; one without a store code
                        // needs confirmation first, and the confirm runs dialog case 2, which
                        // calls saveAddress.
                        if (address.hasStoreCode) {
                            fragment.saveAddress()
                        } else {
                            val dialog = ConfirmDialog()
                            val childFragmentManager = fragment.childFragmentManager
                            val args = Bundle()
                            args.putString("title", fragment.getString(R.string.address_is_out_of_delivery_area))
                            args.putString(
                                "message",
                                fragment.getString(R.string.save_out_of_delivery_area_adderss_question)
                            )
                            args.putString("positive_text", fragment.getString(R.string.save))
                            args.putBoolean("has_cancel", true)
                            dialog.arguments = args
                            dialog.show(childFragmentManager, ConfirmDialog::class.simpleName)
                            dialog.onConfirm = AddAddressDialogAction(fragment, 2)
                        }
                    }
                }
            }
        }
    }
}
