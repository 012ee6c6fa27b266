package jp.co.evtalix.app.ui.address

import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Addr

/**
 * `Function1` callbacks for selecting an address in [AddAddressViewModel],
 * selected by [kind].
 *
 * Kind `0` receives the address list, stores the address with [addressId] as the
 * selected one in [UserAddrProvider] and the view model, and then loads the traits.
 * Any other kind only loads the traits. The traits are loaded for [addressId] when
 * [selected] is set, and without an address id otherwise.
 */
class AddressSelectCallback(
    private val viewModel: AddAddressViewModel,
    private val selected: Boolean,
    private val addressId: Long,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val output = p1 as Addr.GetAddressesOutput
                // If no address matches addressId, null is stored, which clears the selection in
                // both UserAddrProvider and the view model.
                val selectedIdAddress =
                    output.idAddressesList.firstOrNull { it.id == this.addressId }
                // The provider and the view model are both updated before the traits load starts.
                UserAddrProvider.selectedIdAddress = selectedIdAddress
                viewModel.selectedAddress = selectedIdAddress
                // The traits result goes to AddressCallback kind 1 here and kind 2 below. Both
                // post false to addressSaveResult and true to requestCompleted.
                viewModel.loadTraitsById(
                    if (this.selected) this.addressId else null,
                    AddressCallback(viewModel, 1)
                )
            }

            else -> {
                viewModel.loadTraitsById(
                    if (this.selected) this.addressId else null,
                    AddressCallback(viewModel, 2)
                )
            }
        }
    }
}
