package jp.co.evtalix.app.ui.address;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import jp.co.evtalix.app.model.auth.Traits;
import jp.co.evtalix.app.model.local.LoggedUser;
import jp.co.evtalix.app.model.proto.Addr;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import dispatcher.DefaultDispatcher;
import dispatcher.IoDispatcher;

/**
 * Holds the address screen's state as LiveData. addressList starts as an empty list and isLoading
 * starts as false, so observers see defined values before any load completes.
 */
public final class AddAddressViewModel extends ViewModel {
    public final MutableLiveData addressSaveResult = new MutableLiveData();
    public final MutableLiveData addressDeleteResult = new MutableLiveData();
    public final MutableLiveData addressList = new MutableLiveData(EmptyList.INSTANCE);
    public final MutableLiveData addressSelected = new MutableLiveData();
    public final MutableLiveData addressError = new MutableLiveData();
    public final MutableLiveData isLoading = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData traitsResult = new MutableLiveData();
    public final MutableLiveData genderResult = new MutableLiveData();
    public final MutableLiveData ageResult = new MutableLiveData();
    public final MutableLiveData messageResult = new MutableLiveData();

    public Addr.IdAddressWithStoreCode selectedAddress;
    public LoggedUser loggedUser;
    public boolean hasChanged;

    public final void refreshAddresses() {
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        DefaultDispatcher defaultDispatcher = kotlinx.coroutines.p0_2.a;
        kotlinx.coroutines.d0_2.s(viewModelScope, IoDispatcher.INSTANCE, null, new AddressObserveCoroutine(this, null), 2);
    }

    /**
     * A null id short-circuits here. The callback is invoked at once with null and nothing else
     * starts.
     */
    public final void loadTraitsById(Long price, Function1 itemRange) {
        if (price == null) {
            itemRange.invoke(null);
            return;
        }
        // The id goes in the eleventh argument and every earlier field is null. The trailing
        // constant is passed as given.
        Traits availability = new Traits(null, null, null, null, null, null, null, null, null, null, price, 126975);
        // Unboxing is safe here because null was handled above.
        long itemId = price;
        kotlinx.coroutines.d0_2.s(ViewModelKt.getViewModelScope(this), null, null, new AddressUpdateLambda(this, itemRange, availability, itemId, null), 3);
    }
}
