/*
 * Holds the paused state of AddressRepository.getAddress, one int and two object slots, and
 * re-enters getAddress on resume.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class GetAddressContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AddressRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public GetAddressContinuation(AddressRepository owner, kotlin.coroutines.Continuation<? super GetAddressContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The OR leaves the step intact, turning 1 into -2147483647, before getAddress runs with a
        // null argument and this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getAddress(null, this);
    }
}
