/*
 * Posts true to addressSaveResult, then reloads the profile address through UserAddrProvider, with
 * AddressCallback cases 8 and 9 as its handlers.
 */
package jp.co.evtalix.app.ui.address

import jp.co.evtalix.app.model.UserAddrProvider

suspend fun refreshAddressesCoroutine(viewModel: AddAddressViewModel) {
    viewModel.addressSaveResult.postValue(true)
    UserAddrProvider.loadProfileAddress(
        AddressCallback(viewModel, 8),
        AddressCallback(viewModel, 9),
    )
}
