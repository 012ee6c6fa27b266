/*
 * Keeps SessionRetryRepository.callWithTokenRefresh resumable: the caller's continuation goes to
 * the superclass and the owner repository is kept for re-entry.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class CallWithTokenRefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final SessionRetryRepository this$0;
    int I$0;
    Object L$0;
    Object result;
    int label;

    public CallWithTokenRefreshContinuation(SessionRetryRepository owner, kotlin.coroutines.Continuation<? super CallWithTokenRefreshContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Written out as an assignment but the same OR: label 3 turns into 0x80000003, and the low
        // bits survive for the re-entered method.
        this.label = this.label | Integer.MIN_VALUE;
        return this.this$0.callWithTokenRefresh(this);
    }
}
