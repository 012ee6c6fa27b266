/*
 * Runs the confirm callback that AddAddressClickAction attaches to its dialogs, with the branch
 * fixed by caseId and no argument. Cases navigate back, start a delete through loadTraitsById,
 * save, clear the fragment's loadingDialog, open a custom tab, refresh the save button, or show or
 * hide the out-of-area hint according to the built address.
 */
package jp.co.evtalix.app.ui.address

import android.view.View
import androidx.navigation.fragment.findNavController
import app.ui.binding.FragmentAddAddressBinding
import jp.co.evtalix.app.databinding.FragmentRegisterAddressBinding as OutOfAreaBinding
import jp.co.evtalix.app.model.local.hasStoreCode
import jp.co.evtalix.app.utils.DeeplinkManager

class AddAddressDialogAction(
    private val fragment: AddAddressFragment,
    private val caseId: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (caseId) {
            0 -> {
                fragment.findNavController().navigateUp()
            }

            1 -> {
                val addressFragment = fragment.addressFragment
                if (addressFragment != null) {
                    val addressId = addressFragment.addressViewModel.userId
                    // Without a userId the delete does not start.
                    if (addressId != null) {
                        val id = addressId.toLong()
                        val defaultAddress: Long? =
                            if ((fragment.binding!! as FragmentAddAddressBinding).defaultCheck.isSelected) 0L else null
                        // The parsed id goes into AddressIdClickAction, which loadTraitsById
                        // receives as its callback.
                        fragment.viewModel.loadTraitsById(defaultAddress, AddressIdClickAction(fragment, id))
                    }
                }
            }

            2 -> {
                fragment.saveAddress()
            }

            3 -> {
                fragment.loadingDialog = null
            }

            4 -> {
                val context = fragment.requireContext()
                DeeplinkManager.openCustomTab(
                    context,
                    "https://www.liquor-store.example/store/app/mypage/mypage/?bid=hbpc_mypage"
                )
                // loadingDialog is cleared after the tab is opened, as in case 3.
                fragment.loadingDialog = null
            }

            5 -> {
                fragment.updateSaveButtonState()
            }

            else -> {
                // The hint is hidden when the address has a store code and shown when it lacks
                // one; a null fragment or null address leaves it as it was.
                val addressFragment = fragment.addressFragment
                if (addressFragment != null) {
                    val address = addressFragment.buildAddress()
                    if (address != null) {
                        if (address.hasStoreCode) {
                            val hostFragment = fragment.addressFragment
                            if (hostFragment != null) {
                                val hint = (hostFragment.binding!! as OutOfAreaBinding).outOfAreaErrorHint
                                hint.visibility = View.GONE
                            }
                        } else {
                            val hostFragment = fragment.addressFragment
                            if (hostFragment != null) {
                                val hint = (hostFragment.binding!! as OutOfAreaBinding).outOfAreaErrorHint
                                hint.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }
}
