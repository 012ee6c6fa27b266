/*
 * Lets AddressRepository.updateAddressWithToken suspend and continue, keeping one int slot and
 * three object slots.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class UpdateAddressWithTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AddressRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object result;
    int label;

    public UpdateAddressWithTokenContinuation(AddressRepository owner, kotlin.coroutines.Continuation<? super UpdateAddressWithTokenContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Both arguments are null on re-entry, so updateAddressWithToken can only draw on this
        // object; result is stored first so the delivered value is there.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateAddressWithToken(null, null, this);
    }
}
