/*
 * Resume state for CouponRepository.fetchIssuedCoupons, with one int slot and two object slots
 * carried between suspension points.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class FetchIssuedCouponsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final CouponRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public FetchIssuedCouponsContinuation(CouponRepository owner, kotlin.coroutines.Continuation<? super FetchIssuedCouponsContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR written as an assignment: bit 31 set, lower 31 bits untouched, so label 5 becomes
        // 0x80000005 before fetchIssuedCoupons runs again.
        this.label = this.label | Integer.MIN_VALUE;
        return this.this$0.fetchIssuedCoupons(this);
    }
}
