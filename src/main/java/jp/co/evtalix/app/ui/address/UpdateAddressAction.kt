/*
 * Posts true to addressSaveResult, then loads one address by id through UserAddrProvider with two
 * AddressCallback instances tagged 4 and 5.
 */
package jp.co.evtalix.app.ui.address

import jp.co.evtalix.app.model.UserAddrProvider

class UpdateAddressAction(
    private val viewModel: AddAddressViewModel,
    private val addressId: Long
) {
    suspend fun update() {
        viewModel.addressSaveResult.postValue(true)
        UserAddrProvider.loadAddress(
            addressId,
            AddressCallback(viewModel, 4),
            AddressCallback(viewModel, 5)
        )
    }
}
