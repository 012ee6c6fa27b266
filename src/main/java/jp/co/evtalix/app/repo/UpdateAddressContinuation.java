/*
 * Suspension record for AddressRepository.updateAddress; the superclass receives the caller's
 * continuation and the repository is kept to re-enter.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class UpdateAddressContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AddressRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public UpdateAddressContinuation(AddressRepository owner, kotlin.coroutines.Continuation<? super UpdateAddressContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The top bit is added to the step, e.g. 2 becomes 0x80000002, and updateAddress runs
        // again with a null argument.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateAddress(null, this);
    }
}
