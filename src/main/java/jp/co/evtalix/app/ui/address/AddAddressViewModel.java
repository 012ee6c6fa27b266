/*
 * Holds the state of the address-add screen: LiveData that background coroutines post results to,
 * plus plain fields for the current selection, the logged-in user and the screen mode. Each public
 * action launches a coroutine in viewModelScope and hands the work to a helper
 * (AddressObserveCoroutineKt, AddressUpdateLambdaKt, UpdateProfileContinuation,
 * SaveAddressAction). Each helper receives this ViewModel and writes back into its LiveData.
 * Because the coroutines belong to viewModelScope, they are cancelled when the ViewModel is
 * cleared.
 */
package jp.co.evtalix.app.ui.address;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.List;

import app.network.error.ApiException;

import jp.co.evtalix.app.model.auth.FlowResp;
import jp.co.evtalix.app.model.auth.Traits;
import jp.co.evtalix.app.model.auth.UpdateProfile;
import jp.co.evtalix.app.model.local.Address;
import jp.co.evtalix.app.model.local.LoggedUser;
import jp.co.evtalix.app.model.local.UserName;
import jp.co.evtalix.app.model.proto.Addr;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AddAddressViewModel extends ViewModel {
    public final MutableLiveData<Boolean> addressSaveResult = new MutableLiveData<>();
    public final MutableLiveData<Addr.IdAddressWithStoreCode> addressDeleteResult = new MutableLiveData<>();
    /**
     * Starts as an empty list rather than null, so an observer that reads it before the first
     * refresh gets an empty list.
     */
    public final MutableLiveData<List<Addr.IdAddressWithStoreCode>> addressList = new MutableLiveData<>(CollectionsKt.emptyList());
    public final MutableLiveData<Boolean> addressSelected = new MutableLiveData<>();
    public final MutableLiveData<Boolean> addressError = new MutableLiveData<>();
    /**
     * Starts false, so a loading indicator bound to it stays hidden until a call sets it.
     */
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<FlowResp> traitsResult = new MutableLiveData<>();
    public final MutableLiveData<String> genderResult = new MutableLiveData<>();
    public final MutableLiveData<Pair<Boolean, ApiException>> ageResult = new MutableLiveData<>();
    public final MutableLiveData<String> messageResult = new MutableLiveData<>();
    public final MutableLiveData<ApiException> apiError = new MutableLiveData<>();

    /**
     * These are plain fields, not LiveData, so nothing is notified when they change;
     * AddressSelectionCheck may replace selectedAddress.
     */
    public Addr.IdAddressWithStoreCode selectedAddress;
    public LoggedUser loggedUser;
    public boolean hasChanged;
    public boolean showAllAddresses;
    public boolean isAddMode;

    /** A newly picked address marks the form as changed and counts as the selection. */
    public final void searchAddressFromOldAddress() {
        hasChanged = true;
        addressSelected.postValue(Boolean.TRUE);
    }

    public final void refreshAddresses() {
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // Runs the observation on the IO dispatcher inside viewModelScope, so it stops when the
        // ViewModel is cleared; each call launches another independent coroutine.
        BuildersKt.launch(viewModelScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> AddressObserveCoroutineKt.observeAddresses(this, continuation));
    }

    public final void loadTraitsById(Long price, Function1 itemRange) {
        // A null price skips the network step: the callback is invoked at once with null and no
        // coroutine is launched.
        if (price == null) {
            itemRange.invoke(null);
            return;
        }
        // Only the often-used delivery address is set; every other field is null.
        Traits availability = new Traits(null, null, null, null, null, null, null, null, null, null, null, null, price, null, null, null, null);
        // Unboxed only after the null check, so this cannot throw; for example, price 42 gives
        // itemId 42 and a Traits carrying 42.
        long itemId = price;
        // Unlike the other launches, this one uses an empty context, so updateAddress runs on
        // viewModelScope's own main dispatcher rather than on IO.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> AddressUpdateLambdaKt.updateAddress(this, itemRange, availability, itemId, continuation));
    }

    /**
     * Sends the profile; errors arrive through genderResult and the updated flow through
     * traitsResult.
     */
    public final void updateProfile(UpdateProfile updateProfile) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new UpdateProfileContinuation(this, updateProfile));
    }

    /**
     * Creates the address; the new address becomes the default when isDefault is set.
     */
    public final void addAddress(String addressName, UserName userName, Address address, String phone, boolean isDefault) {
        // Each call starts a new save with the captured arguments, giving SaveAddressAction the
        // coroutine scope as well as the continuation.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new SaveAddressAction(this, addressName, userName, address, phone, isDefault).save(scope, continuation));
    }
}
