/*
 * Carries AuthRepository.changePassword through its suspension points, keeping the owner, one int
 * slot, four object slots, the last result and the step label.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class ChangePasswordContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AuthRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object result;
    int label;

    public ChangePasswordContinuation(AuthRepository owner, kotlin.coroutines.Continuation<? super ChangePasswordContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The top bit joins the existing step, for example 0x80000004 for step 4, before
        // changePassword is called again with three nulls.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.changePassword(null, null, null, this);
    }
}
