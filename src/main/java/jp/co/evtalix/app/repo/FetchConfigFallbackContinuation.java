/*
 * Lets AppConfigRepository.fetchConfigFallback suspend and resume, keeping the owner repository
 * plus one int and one object slot.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class FetchConfigFallbackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AppConfigRepository this$0;
    int I$0;
    Object L$0;
    Object result;
    int label;

    public FetchConfigFallbackContinuation(AppConfigRepository owner, kotlin.coroutines.Continuation<? super FetchConfigFallbackContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The stored result is the only way the awaited value reaches fetchConfigFallback, which
        // takes no argument but this object; the OR keeps the step bits.
        this.label = this.label | Integer.MIN_VALUE;
        return this.this$0.fetchConfigFallback(this);
    }
}
