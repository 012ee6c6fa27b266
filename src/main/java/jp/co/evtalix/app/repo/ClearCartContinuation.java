/*
 * Suspension state for CartRepository.clearCart; resuming stores the awaited value and calls
 * clearCart again with this object.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class ClearCartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final CartRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public ClearCartContinuation(CartRepository owner, kotlin.coroutines.Continuation<? super ClearCartContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Only bit 31 changes, so the step number held in the low bits is intact for the
        // re-entered call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.clearCart(null, this);
    }
}
