/*
 * Lets AuthRetryClient.callNoArgWithAuthRetry pause and later continue, carrying one int and one
 * object across the gap.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class CallNoArgWithAuthRetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AuthRetryClient this$0;
    int I$0;
    Object L$0;
    int label;
    Object result;

    public CallNoArgWithAuthRetryContinuation(AuthRetryClient owner, kotlin.coroutines.Continuation<? super CallNoArgWithAuthRetryContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Storing result first matters: the re-entered method takes no argument besides this
        // object, so it can only find the resumed value here.
        this.label = this.label | Integer.MIN_VALUE;
        return this.this$0.callNoArgWithAuthRetry(this);
    }
}
