/*
 * Resume state for AddressRepository.getAddresses; the owner repository is kept so resumption can
 * call back into it.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class GetAddressesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AddressRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public GetAddressesContinuation(AddressRepository owner, kotlin.coroutines.Continuation<? super GetAddressesContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Stores the delivered value, then flags bit 31; getAddresses gets null for its parameter,
        // so this object is all it has to pick up from.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getAddresses(null, this);
    }
}
