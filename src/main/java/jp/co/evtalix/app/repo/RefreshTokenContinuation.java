/*
 * Paused state of AuthRepository.refreshToken; resuming stores the delivered value and calls
 * refreshToken again with this object.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class RefreshTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AuthRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public RefreshTokenContinuation(AuthRepository owner, kotlin.coroutines.Continuation<? super RefreshTokenContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Adds bit 31 to the current step, e.g. 0 becomes -2147483648, leaving the step number in
        // the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshToken(null, this);
    }
}
