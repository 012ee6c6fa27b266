/*
 * Callback built from a fragment and an address id that, when invoked, launches the deletion of
 * that address through the fragment's AddAddressViewModel.
 */
package jp.co.evtalix.app.ui.address;

import androidx.lifecycle.ViewModelKt;

import app.network.error.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AddressIdClickAction implements Function1 {
    public final AddAddressFragment fragment;
    public final long addressId;

    public AddressIdClickAction(AddAddressFragment addAddressFragment, long addressId) {
        this.fragment = addAddressFragment;
        this.addressId = addressId;
    }

    @Override
    public final Object invoke(Object p0) {
        ApiException it = (ApiException) p0;
        AddAddressViewModel viewModel = this.fragment.getViewModel();
        // Copied into a local so the lambda captures the id value rather than this action.
        final long addressId = this.addressId;
        viewModel.getClass();
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(viewModel);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // Launched in the ViewModel's scope on IO, so invoke returns without waiting and the
        // delete is cancelled only when the ViewModel is cleared.
        BuildersKt.launch(viewModelScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new DeleteAddressAction(viewModel, addressId).delete(continuation));
        // Kotlin's Function1 needs a return value, so the Unit singleton stands for "no result".
        return Unit.INSTANCE;
    }
}
