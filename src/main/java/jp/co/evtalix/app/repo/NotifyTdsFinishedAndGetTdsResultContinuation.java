/*
 * Resume state for PayRepository.notifyTdsFinishedAndGetTdsResult, carrying one int slot and two
 * object slots between suspension points.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class NotifyTdsFinishedAndGetTdsResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final PayRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public NotifyTdsFinishedAndGetTdsResultContinuation(PayRepository owner, kotlin.coroutines.Continuation<? super NotifyTdsFinishedAndGetTdsResultContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The OR sets bit 31 only, so a label of 4 reads 0x80000004; the method is then re-entered
        // with null in place of its argument.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.notifyTdsFinishedAndGetTdsResult(null, this);
    }
}
