package jp.co.evtalix.app.ui.product;

import coroutines.SuspendContinuation;
import coroutinesimpl.ContinuationFrame;

import org.jetbrains.annotations.NotNull;

/**
 * Suspension frame for loadOtherProducts. It keeps the resume value and label between calls into
 * that function.
 */
public final class ProductRefreshContinuation extends ContinuationFrame {
    final ProductDetailViewModel owner;
    int label;
    Object result;
    Object arg0;
    Object arg1;

    public ProductRefreshContinuation(ProductDetailViewModel productDetailViewModel, SuspendContinuation<? super ProductRefreshContinuation> continuation) {
        super(continuation);
        this.owner = productDetailViewModel;
    }

    /**
     * Stores the resume value and sets the sign bit of label, keeping its lower bits. It then
     * re-enters loadOtherProducts with this frame.
     */
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ProductDetailViewModel.loadOtherProducts(this.owner, null, null, this);
    }
}
