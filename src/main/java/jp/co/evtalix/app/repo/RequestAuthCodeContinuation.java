/*
 * Resume state for AuthRepository.requestAuthCode, holding one int slot and three object slots
 * while an awaited step is pending.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class RequestAuthCodeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AuthRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object result;
    int label;

    public RequestAuthCodeContinuation(AuthRepository owner, kotlin.coroutines.Continuation<? super RequestAuthCodeContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Top bit on, step kept: label 3 becomes 0x80000003; requestAuthCode then gets two nulls
        // and this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.requestAuthCode(null, null, this);
    }
}
