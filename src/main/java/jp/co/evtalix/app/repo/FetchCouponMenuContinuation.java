/*
 * Carries resume state for CouponRepository.fetchCouponMenu. invokeSuspend stores the resumed
 * value, sets the top bit of label, and calls fetchCouponMenu again, which takes only this
 * continuation.
 */
package jp.co.evtalix.app.repo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

// Continuation state for CouponRepository.fetchCouponMenu.
public final class FetchCouponMenuContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object result;
    int label;
    final CouponRepository couponRepository;

    public FetchCouponMenuContinuation(CouponRepository couponRepository, Continuation<? super FetchCouponMenuContinuation> continuation) {
        super((Continuation) continuation);
        this.couponRepository = couponRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR keeps the lower bits, so label 2 becomes 0x80000002. If the bit is already set,
        // nothing changes.
        this.label |= 0x8000_0000;

        Object r = couponRepository.fetchCouponMenu(this);

        return r;
    }
}
