/*
 * Suspension record for ApiRepository.fetchAccount, saving one int and one object across each
 * pause.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class FetchAccountContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final ApiRepository this$0;
    int I$0;
    Object L$0;
    Object result;
    int label;

    public FetchAccountContinuation(ApiRepository owner, kotlin.coroutines.Continuation<? super FetchAccountContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Bit 31 is added on top of the current step, so step 2 reads as 0x80000002 when
        // fetchAccount is entered again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchAccount(this);
    }
}
