/*
 * Paused state for AddressRepository.deleteAddress; the constructor passes the caller's
 * continuation to the superclass and records the repository to re-enter.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class DeleteAddressContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AddressRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public DeleteAddressContinuation(AddressRepository owner, kotlin.coroutines.Continuation<? super DeleteAddressContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // result is written before the call because deleteAddress, given null in place of its
        // argument, has only this object to resume from.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteAddress(null, this);
    }
}
