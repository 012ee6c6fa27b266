/*
 * Carries resume state for OrderRepository.getRecentlyBoughtProducts. invokeSuspend stores the
 * resumed value, sets the top bit of label, and calls getRecentlyBoughtProducts again with null
 * and this object as its continuation.
 */
package jp.co.evtalix.app.repo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

// Continuation state for OrderRepository.getRecentlyBoughtProducts.
public final class GetRecentlyBoughtProductsContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;
    final OrderRepository orderRepository;

    public GetRecentlyBoughtProductsContinuation(OrderRepository orderRepository, Continuation<? super GetRecentlyBoughtProductsContinuation> continuation) {
        super((Continuation) continuation);
        this.orderRepository = orderRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR keeps the lower bits, so label 2 becomes 0x80000002, a negative int. If the bit is
        // already set, nothing changes.
        this.label |= 0x8000_0000;

        Object r = orderRepository.getRecentlyBoughtProducts(null, this);

        return r;
    }
}
