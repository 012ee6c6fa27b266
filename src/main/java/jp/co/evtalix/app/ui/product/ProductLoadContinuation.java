/*
 * Holds the suspended state of ProductDetailViewModel.loadTopProducts between suspensions: the
 * resume label, the last result and two saved values.
 */
package jp.co.evtalix.app.ui.product;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

public final class ProductLoadContinuation extends ContinuationImpl {
    Object arg0;
    Object arg1;
    int label;
    Object result;
    final ProductDetailViewModel viewModel;

    public ProductLoadContinuation(ProductDetailViewModel viewModel, Continuation<Object> continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the low bits, so label 2 becomes Integer.MIN_VALUE + 2. It
        // then re-enters loadTopProducts with null arguments and this object.
        this.label = Integer.MIN_VALUE | label;
        return viewModel.loadTopProducts(null, null, this);
    }
}
