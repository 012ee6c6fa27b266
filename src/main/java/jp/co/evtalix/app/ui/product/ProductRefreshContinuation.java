/*
 * Holds the suspended state of ProductDetailViewModel.loadOtherProducts: its resume label, the
 * last result and two saved values, kept between suspensions.
 */
package jp.co.evtalix.app.ui.product;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

public final class ProductRefreshContinuation extends ContinuationImpl {
    final ProductDetailViewModel owner;
    int label;
    Object result;
    Object arg0;
    Object arg1;

    public ProductRefreshContinuation(ProductDetailViewModel productDetailViewModel, Continuation<Object> continuation) {
        super(continuation);
        this.owner = productDetailViewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // OR-ing in the sign bit keeps the low bits, so label 1 becomes Integer.MIN_VALUE + 1. It
        // then re-enters loadOtherProducts with null arguments and this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadOtherProducts(null, null, this);
    }
}
