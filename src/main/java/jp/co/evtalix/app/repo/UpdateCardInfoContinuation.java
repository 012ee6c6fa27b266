/*
 * Resume state for PayRepository.updateCardInfo, carrying one int slot and two object slots
 * between suspension points.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class UpdateCardInfoContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final PayRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public UpdateCardInfoContinuation(PayRepository owner, kotlin.coroutines.Continuation<? super UpdateCardInfoContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The OR keeps the step in the low bits and sets bit 31, so step 1 reads -2147483647 when
        // updateCardInfo runs again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateCardInfo(null, this);
    }
}
