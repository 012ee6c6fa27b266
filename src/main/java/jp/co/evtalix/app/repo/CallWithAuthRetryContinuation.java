/*
 * Suspension record for AuthRetryClient.callWithAuthRetry, tying the caller's continuation, passed
 * to the superclass, to the saved int and object slots.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class CallWithAuthRetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AuthRetryClient this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public CallWithAuthRetryContinuation(AuthRetryClient owner, kotlin.coroutines.Continuation<? super CallWithAuthRetryContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets bit 31 without touching the step count, then passes null for the argument, leaving
        // callWithAuthRetry only the slots here to rely on.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.callWithAuthRetry(null, this);
    }
}
