/*
 * Carries AuthRepository.agreeTerms across suspensions, keeping one int slot and four object slots
 * for values it needs afterwards.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class AgreeTermsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AuthRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object result;
    int label;

    public AgreeTermsContinuation(AuthRepository owner, kotlin.coroutines.Continuation<? super AgreeTermsContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The three null arguments mean that on re-entry agreeTerms has only this object's fields
        // and result to work from.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.agreeTerms(null, null, null, this);
    }
}
