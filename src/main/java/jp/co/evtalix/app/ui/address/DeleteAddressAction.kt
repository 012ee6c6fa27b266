/*
 * Posts true to addressSaveResult, then asks UserAddrProvider to delete the address by id, passing
 * an AddressSelectionCheck for that id and an AddressCallback tagged 3.
 */
package jp.co.evtalix.app.ui.address

import jp.co.evtalix.app.model.UserAddrProvider

class DeleteAddressAction(
    private val viewModel: AddAddressViewModel,
    private val id: Long
) {
    suspend fun delete() {
        viewModel.addressSaveResult.postValue(true)
        UserAddrProvider.deleteAddress(
            id,
            AddressSelectionCheck(id, viewModel),
            AddressCallback(viewModel, 3)
        )
    }
}
