/*
 * Suspension record for TokenRetryRepository.fetchWithTokenRefresh, holding one int slot and four
 * object slots across pauses.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class FetchWithTokenRefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final TokenRetryRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object result;
    int label;

    public FetchWithTokenRefreshContinuation(TokenRetryRepository owner, kotlin.coroutines.Continuation<? super FetchWithTokenRefreshContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // All three parameters arrive as null on resumption, so the values fetchWithTokenRefresh
        // needs again can only come from this object; the top bit is set first.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchWithTokenRefresh(null, null, null, this);
    }
}
