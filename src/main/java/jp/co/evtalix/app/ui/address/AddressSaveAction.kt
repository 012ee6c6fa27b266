/*
 * Handles the result of an earlier API step for an address save. A non-null ApiException shows an
 * error dialog and stops. Otherwise it collects the phone and address name and starts
 * updateAddressCoroutine in the view model scope with the values given at construction.
 */
package jp.co.evtalix.app.ui.address

import app.network.error.ApiException
import app.ui.binding.FragmentAddAddressBinding
import jp.co.evtalix.app.model.local.Address
import jp.co.evtalix.app.model.local.UserName
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class AddressSaveAction(
    private val fragment: AddAddressFragment,
    private val addressId: Long,
    private val binding: FragmentAddAddressBinding,
    private val userName: UserName,
    private val address: Address,
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        val err = arg as ApiException?
        if (err != null) {
            com.bumptech.glide.AppHelpers.showErrorDialog(fragment)
            return
        }
        val phoneFragment = fragment.phoneFragment
        // A missing phone fragment sends an empty string as the phone number.
        val phone = if (phoneFragment != null) phoneFragment.getPhone() else ""
        val viewModel = fragment.viewModel
        val addressName = binding.addressName.text
        // hasChanged is cleared when the update starts, before its result is known.
        viewModel.hasChanged = false
        viewModel.viewModelScope.launch {
            updateAddressCoroutine(viewModel, addressId, addressName, userName, address, phone)
        }
    }
}
