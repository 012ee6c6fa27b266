/*
 * Loads the user's addresses through UserAddrProvider, with cases 6 and 7 of AddressCallback,
 * bound to the given view model, as its handlers.
 */
package jp.co.evtalix.app.ui.address

import jp.co.evtalix.app.model.UserAddrProvider

suspend fun observeAddresses(viewModel: AddAddressViewModel) {
    UserAddrProvider.loadAddresses(
        AddressCallback(viewModel, 6),
        AddressCallback(viewModel, 7),
    )
}
