/*
 * Carries resume state for OrderRepository.getOnGoingOrders. invokeSuspend stores the resumed
 * value, sets the top bit of label, and calls getOnGoingOrders again with null and this object as
 * continuation.
 */
package jp.co.evtalix.app.repo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

// Continuation state for OrderRepository.getOnGoingOrders.
public final class GetOnGoingOrdersContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;
    final OrderRepository orderRepository;

    public GetOnGoingOrdersContinuation(OrderRepository orderRepository, Continuation<? super GetOnGoingOrdersContinuation> continuation) {
        super((Continuation) continuation);
        this.orderRepository = orderRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR keeps the lower bits, so label 1 becomes 0x80000001. If the bit is already set,
        // nothing changes.
        this.label |= 0x8000_0000;

        Object r = orderRepository.getOnGoingOrders(null, this);

        return r;
    }
}
