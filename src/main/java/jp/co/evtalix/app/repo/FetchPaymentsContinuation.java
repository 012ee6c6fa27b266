/*
 * Suspension state for ApiRepository.fetchPayments; resuming saves the delivered value and calls
 * the method again.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class FetchPaymentsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final ApiRepository this$0;
    int I$0;
    Object L$0;
    Object result;
    int label;

    public FetchPaymentsContinuation(ApiRepository owner, kotlin.coroutines.Continuation<? super FetchPaymentsContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Negative after the OR for any non-negative step, e.g. 0 becomes Integer.MIN_VALUE, while
        // the step stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchPayments(this);
    }
}
