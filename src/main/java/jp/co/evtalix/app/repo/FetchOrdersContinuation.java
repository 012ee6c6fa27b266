/*
 * Holds the paused state of ApiRepository.fetchOrders, one int and one object slot alongside the
 * last result and step label.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class FetchOrdersContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final ApiRepository this$0;
    int I$0;
    Object L$0;
    Object result;
    int label;

    public FetchOrdersContinuation(ApiRepository owner, kotlin.coroutines.Continuation<? super FetchOrdersContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Re-entry goes through fetchOrders with this object alone, so result is set first and the
        // top bit marked.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchOrders(this);
    }
}
