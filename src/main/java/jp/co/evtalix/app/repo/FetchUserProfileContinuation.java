/*
 * Paused state for ApiRepository.fetchUserProfile; the constructor hands the caller's continuation
 * to the superclass, which takes its coroutine context from it.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class FetchUserProfileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final ApiRepository this$0;
    int I$0;
    Object L$0;
    Object result;
    int label;

    public FetchUserProfileContinuation(ApiRepository owner, kotlin.coroutines.Continuation<? super FetchUserProfileContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Bit 31 goes on and the step bits stay, so step 3 becomes 0x80000003 for the next call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchUserProfile(this);
    }
}
