/*
 * Resume state for AuthRetryClient.callAltWithAuthRetry: the value delivered by an awaited step is
 * stored in result, then the method is re-entered.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class CallAltWithAuthRetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AuthRetryClient this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public CallAltWithAuthRetryContinuation(AuthRetryClient owner, kotlin.coroutines.Continuation<? super CallAltWithAuthRetryContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE flips only bit 31, so a label of 1 reads as -2147483647 while
        // its low bits still hold 1.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.callAltWithAuthRetry(null, this);
    }
}
