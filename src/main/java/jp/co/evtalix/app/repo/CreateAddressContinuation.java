/*
 * Carries resume state for AddressRepository.createAddress. invokeSuspend stores the resumed
 * value, sets the top bit of label, and calls createAddress again with null and this object as its
 * continuation.
 */
package jp.co.evtalix.app.repo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

// Continuation state for AddressRepository.createAddress.
public final class CreateAddressContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;
    final AddressRepository addressRepository;

    public CreateAddressContinuation(AddressRepository addressRepository, Continuation<? super CreateAddressContinuation> continuation) {
        super((Continuation) continuation);
        this.addressRepository = addressRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR keeps the lower bits, so label 1 becomes 0x80000001. If the bit is already set,
        // nothing changes.
        this.label |= 0x8000_0000;

        Object r = addressRepository.createAddress(null, this);

        return r;
    }
}
