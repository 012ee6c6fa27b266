/*
 * Suspension record for AuthRepository.refreshSession, with one int slot and three object slots
 * kept across each pause.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class RefreshSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AuthRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object result;
    int label;

    public RefreshSessionContinuation(AuthRepository owner, kotlin.coroutines.Continuation<? super RefreshSessionContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Both parameters come in as null on resumption, so refreshSession has only this object to
        // go on; the low bits still give the step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshSession(null, null, this);
    }
}
