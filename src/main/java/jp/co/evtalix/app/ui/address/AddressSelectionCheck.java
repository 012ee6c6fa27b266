/*
 * Function0 bound to an address id and an AddAddressViewModel that, when invoked, posts false to
 * addressSaveResult and true to addressSelected.
 */
package jp.co.evtalix.app.ui.address;

import androidx.lifecycle.MutableLiveData;

import jp.co.evtalix.app.model.UserAddrProvider;
import jp.co.evtalix.app.model.proto.Addr;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AddressSelectionCheck implements Function0<Unit> {
    public final long addressId;
    public final AddAddressViewModel viewModel;

    public AddressSelectionCheck(long addressId, AddAddressViewModel addAddressViewModel) {
        this.addressId = addressId;
        this.viewModel = addAddressViewModel;
    }

    @Override
    public final Unit invoke() {
        AddAddressViewModel viewModel = this.viewModel;
        Addr.IdAddressWithStoreCode address = viewModel.selectedAddress;
        MutableLiveData selectedLiveData = viewModel.addressSelected;
        MutableLiveData saveResultLiveData = viewModel.addressSaveResult;
        // Only when a selection exists and its id equals the stored id is selectedAddress reloaded
        // from UserAddrProvider. For example, stored id 7 with selected id 7 refreshes the
        // selection, while selected id 9 or no selection leaves it unchanged and only posts the
        // two values.
        if (address != null) {
            long targetId = this.addressId;
            long id = address.getId();
            if (targetId == id) {
                UserAddrProvider.INSTANCE.getClass();
                // Set before posting, so observers reacting to the posts read the refreshed
                // selection; postValue also makes this safe to call off the main thread.
                viewModel.selectedAddress = UserAddrProvider.INSTANCE.getSelectedIdAddress();
                saveResultLiveData.postValue(Boolean.FALSE);
                selectedLiveData.postValue(Boolean.TRUE);
            } else {
                saveResultLiveData.postValue(Boolean.FALSE);
                selectedLiveData.postValue(Boolean.TRUE);
            }
        } else {
            saveResultLiveData.postValue(Boolean.FALSE);
            selectedLiveData.postValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
