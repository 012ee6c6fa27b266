/*
 * Carries resume state for OrderRepository.notifyAuthFinished. invokeSuspend stores the resumed
 * value, sets the top bit of label, and calls notifyAuthFinished again with null and this object
 * as continuation.
 */
package jp.co.evtalix.app.repo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

// Continuation state for OrderRepository.notifyAuthFinished.
public final class NotifyAuthFinishedContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;
    final OrderRepository orderRepository;

    public NotifyAuthFinishedContinuation(OrderRepository orderRepository, Continuation<? super NotifyAuthFinishedContinuation> continuation) {
        super((Continuation) continuation);
        this.orderRepository = orderRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR keeps the lower bits, so label 2 becomes 0x80000002. If the bit is already set,
        // nothing changes.
        this.label |= 0x8000_0000;

        Object r = orderRepository.notifyAuthFinished(null, this);

        return r;
    }
}
