/*
 * Carries resume state for MktgRepository.getFeaturedProductList. invokeSuspend stores the resumed
 * value, sets the top bit of label, and calls getFeaturedProductList again with only this object
 * as continuation.
 */
package jp.co.evtalix.app.repo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

// Continuation state for MktgRepository.getFeaturedProductList.
public final class GetFeaturedProductListContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object result;
    int label;
    final MktgRepository mktgRepository;

    public GetFeaturedProductListContinuation(MktgRepository mktgRepository, Continuation<? super GetFeaturedProductListContinuation> continuation) {
        super((Continuation) continuation);
        this.mktgRepository = mktgRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR keeps the lower bits, so label 2 becomes 0x80000002. If the bit is already set,
        // nothing changes.
        this.label |= 0x8000_0000;

        Object r = mktgRepository.getFeaturedProductList(this);

        return r;
    }
}
