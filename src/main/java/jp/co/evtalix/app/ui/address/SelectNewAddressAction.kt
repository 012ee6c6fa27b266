/*
 * Reloads the address list through UserAddrProvider with two AddressSelectCallback instances. Both
 * carry the same new address id and default flag and differ only in their tags, 0 and 1.
 */
package jp.co.evtalix.app.ui.address

import jp.co.evtalix.app.model.UserAddrProvider

class SelectNewAddressAction(
    private val viewModel: AddAddressViewModel,
    private val defaultAddressChecked: Boolean,
    private val newAddressId: Long
) {
    suspend fun execute() {
        UserAddrProvider.loadAddresses(
            AddressSelectCallback(viewModel, defaultAddressChecked, newAddressId, 0),
            AddressSelectCallback(viewModel, defaultAddressChecked, newAddressId, 1)
        )
    }
}
