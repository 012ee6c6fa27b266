/*
 * Keeps AddressRepository.createAddressWithToken resumable, holding one int slot and three object
 * slots while an awaited call is outstanding.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class CreateAddressWithTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AddressRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object result;
    int label;

    public CreateAddressWithTokenContinuation(AddressRepository owner, kotlin.coroutines.Continuation<? super CreateAddressWithTokenContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Same effect as the |= form: bit 31 goes on and the step stays, e.g. 1 becomes
        // -2147483647; both arguments then go in as null.
        this.label = this.label | Integer.MIN_VALUE;
        return this.this$0.createAddressWithToken(null, null, this);
    }
}
