/*
 * Carries AddressRepository.getAddressesWithToken across suspensions with one int slot and three
 * object slots.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class GetAddressesWithTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AddressRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object result;
    int label;

    public GetAddressesWithTokenContinuation(AddressRepository owner, kotlin.coroutines.Continuation<? super GetAddressesWithTokenContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Both arguments are null on this path, so what getAddressesWithToken needs after a pause
        // can only be in this object; the OR keeps the step in bits 0 to 30.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getAddressesWithToken(null, null, this);
    }
}
