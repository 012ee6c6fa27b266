/*
 * Carries resume state for ApiRepository.fetchCart. invokeSuspend stores the resumed value, sets
 * the top bit of label, and calls fetchCart again with null and this object.
 */
package jp.co.evtalix.app.repo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

// Continuation state for ApiRepository.fetchCart.
public final class FetchCartContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;
    final ApiRepository apiRepository;

    public FetchCartContinuation(ApiRepository apiRepository, Continuation<? super FetchCartContinuation> continuation) {
        super((Continuation) continuation);
        this.apiRepository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR keeps the lower bits, so label 2 becomes 0x80000002. Repeating it changes nothing.
        this.label |= 0x8000_0000;

        Object r = apiRepository.fetchCart(null, this);

        return r;
    }
}
