/*
 * Keeps MmtRetryRepository.fetchValidMmtsWithRefresh resumable, carrying one int and one object
 * slot plus the latest result.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class FetchValidMmtsWithRefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final MmtRetryRepository this$0;
    int I$0;
    Object L$0;
    Object result;
    int label;

    public FetchValidMmtsWithRefreshContinuation(MmtRetryRepository owner, kotlin.coroutines.Continuation<? super FetchValidMmtsWithRefreshContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The result is saved before re-entry because fetchValidMmtsWithRefresh gets only this
        // object; the OR adds bit 31 and leaves the step number alone.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchValidMmtsWithRefresh(this);
    }
}
