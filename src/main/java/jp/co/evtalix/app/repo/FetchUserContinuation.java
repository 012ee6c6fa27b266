/*
 * Carries AuthRepository.fetchUser across suspensions, with one int slot and two object slots kept
 * between steps.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class FetchUserContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AuthRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public FetchUserContinuation(AuthRepository owner, kotlin.coroutines.Continuation<? super FetchUserContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The parameter is null when fetchUser is re-entered here, so anything it needs after a
        // pause can only come from this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchUser(null, this);
    }
}
