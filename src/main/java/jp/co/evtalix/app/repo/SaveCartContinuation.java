/*
 * Carries CartRepository.saveCart across suspensions, keeping one int slot and two object slots.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class SaveCartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final CartRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public SaveCartContinuation(CartRepository owner, kotlin.coroutines.Continuation<? super SaveCartContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // result is written before re-entry because saveCart receives null for its argument and
        // only this object; the OR keeps the step bits.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveCart(null, this);
    }
}
