/*
 * Paused state of AuthRepository.changeEmail, with one int slot and three object slots surviving
 * each suspension.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class ChangeEmailContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AuthRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object result;
    int label;

    public ChangeEmailContinuation(AuthRepository owner, kotlin.coroutines.Continuation<? super ChangeEmailContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Both parameters are passed as null on re-entry, so anything changeEmail needs after a
        // pause can only come from this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.changeEmail(null, null, this);
    }
}
