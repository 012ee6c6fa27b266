/*
 * Carries resume state for DeliveryTimeSlotRepository.listDeliveryTimeSlots. invokeSuspend records
 * the resumed value, sets the top bit of label, and calls the method again with this object as its
 * continuation.
 */
package jp.co.evtalix.app.repo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

// Continuation state for DeliveryTimeSlotRepository.listDeliveryTimeSlots.
public final class ListDeliveryTimeSlotsContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;
    final DeliveryTimeSlotRepository deliveryTimeSlotRepository;

    public ListDeliveryTimeSlotsContinuation(DeliveryTimeSlotRepository deliveryTimeSlotRepository, Continuation<? super ListDeliveryTimeSlotsContinuation> continuation) {
        super((Continuation) continuation);
        this.deliveryTimeSlotRepository = deliveryTimeSlotRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR with 0x8000_0000 sets only the sign bit, so label 1 becomes 0x80000001.
        this.label |= 0x8000_0000;

        // null fills the one ordinary parameter, and the method's return value is passed back
        // unchanged.
        Object r = deliveryTimeSlotRepository.listDeliveryTimeSlots(null, this);

        return r;
    }
}
