/*
 * Paused state for CartRepository.getCart, keeping one int and two object slots between steps.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class GetCartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final CartRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public GetCartContinuation(CartRepository owner, kotlin.coroutines.Continuation<? super GetCartContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Step 2 becomes 0x80000002 here; the step survives and getCart is re-entered with only
        // this object to work from.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getCart(null, this);
    }
}
