package jp.co.evtalix.app.ui.address

import android.view.View
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.UiHelpers
import androidx.navigation.fragment.findNavController

/**
 * Action 0 selects an address in the list. Action 1 posts the tapped address and navigates away
 * from the list.
 */
class AddressItemClickListener(
    private var fragment: UserAddressListFragment,
    private val action: Int
) : BaseListAdapter.OnItemClickListener {


    override fun onItemClick(adapter: BaseListAdapter, view: View, position: Int) {
        when(action) {
            0 -> {
                val address = adapter.items.getOrNull(position) as Addr.IdAddressWithStoreCode?
                val selectedId = fragment.addressViewModel.selectedAddress?.id
                // Tapping the address that is already selected does nothing, so onStoreCodeChanged
                // is not called again.
                if (selectedId == null || address?.id != selectedId) {
                    fragment.addressViewModel.selectedAddress = address
                    fragment.addressAdapter.selectedItem = address
                    fragment.addressAdapter.notifyDataSetChanged()
                    fragment.onStoreCodeChanged(fragment.addressViewModel.selectedAddress?.storeCode.orEmpty())
                }
            }
            1 -> {
                val pos = adapter.items.getOrNull(position) as Addr.IdAddressWithStoreCode?
                if (pos != null) {
                    // The tapped address is posted and homeAddress and userId are cleared before
                    // navigating.
                    fragment.addressViewModel.addressLiveData.postValue(pos)
                    fragment.authViewModel.value.homeAddress = null
                    fragment.authViewModel.value.userId = null
                    val nav = fragment.findNavController()
                    // Id 0 goes to the user profile. Any other id goes to the add address screen.
                    val ac = if (0L == pos.id) {
                        R.id.action_address_list_to_user_profile
                    } else {
                        R.id.action_user_address_list_to_add_address
                    }
                    UiHelpers.navigateToAction(ac, nav)
                }
            }
        }
    }
}
