/*
 * Receives the output of an address creation and starts selecting the new address by its id.
 */
package jp.co.evtalix.app.ui.address;

import jp.co.evtalix.app.model.proto.Addr;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class CreateAddressResultHandler implements Function1<Addr.CreateAddressOutput, Unit> {
    public final CoroutineScope scope;
    public final boolean flag;
    public final AddAddressViewModel viewModel;

    public CreateAddressResultHandler(AddAddressViewModel viewModel, CoroutineScope scope, boolean flag) {
        this.scope = scope;
        this.viewModel = viewModel;
        this.flag = flag;
    }

    @Override
    public final Unit invoke(Addr.CreateAddressOutput p0) {
        // The id is read before launching, so the coroutine captures only a long, not the output
        // object.
        long id = ((Addr.CreateAddressOutput) p0).getId();
        // Launched in the scope given to the constructor with an empty context, so it inherits
        // that scope's dispatcher and job; flag is passed on to SelectNewAddressAction unchanged.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new SelectNewAddressAction(this.viewModel, this.flag, id).execute(continuation));
        return Unit.INSTANCE;
    }


}
