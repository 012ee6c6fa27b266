/*
 * Carries loadCart's suspended state between resumptions: the step label, the latest result and a
 * saved argument, tied to one CartViewModel.
 */
package jp.co.evtalix.app.ui.cart;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

public final class CartSuspendContinuation extends ContinuationImpl {
	final CartViewModel viewModel;
	int label;
	Object result;
	Object savedArg;

	public CartSuspendContinuation(CartViewModel viewModel, Continuation<Object>
		continuation) {
		super(continuation);
		this.viewModel = viewModel;
	}

	@Override public final Object invokeSuspend(@NotNull Object result) {
		this.result = result;
		// Sets the sign bit of label, keeping its lower bits, before re-entering loadCart with
		// this same continuation object.
		this.label |= Integer.MIN_VALUE;
		return viewModel.loadCart(this);
	}
}
