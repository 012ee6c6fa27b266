/*
 * Keeps the singleProduct and fclProduct choices in the dialog exclusive: checking one unchecks
 * the other, and add-to-cart is enabled only if the product just checked is in stock.
 */
package jp.co.evtalix.app.ui.dialog;

import app.ui.binding.DialogViewBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckedToggleListener implements Function1 {
	public final DialogViewBinding binding;
	public final int kind;

	public CheckedToggleListener(DialogViewBinding binding, int kind) {
		this.kind = kind;
		this.binding = binding;
	}

	@Override public final Object invoke(Object obj) {
		switch (kind) {
			case 0:
				boolean toggle = ((Boolean) obj).booleanValue();
				// A false value does nothing, so unchecking leaves both the other option and the
				// button as they were.
				if (toggle) {
					DialogViewBinding dialogViewBinding = binding;
					dialogViewBinding.singleProduct.setChecked(false);
					// Kind 0 serves fclProduct, so stock is read from it; the default branch
					// mirrors this for singleProduct.
					boolean enabled = !dialogViewBinding.fclProduct.isOutOfStock();
					dialogViewBinding.addToCart.setEnabled(enabled);
				}
				return Unit.INSTANCE;
			default:
				boolean toggle2 = ((Boolean) obj).booleanValue();
				if (toggle2) {
					DialogViewBinding dialogViewBinding2 = binding;
					dialogViewBinding2.fclProduct.setChecked(false);
					boolean enabled2 = !dialogViewBinding2.singleProduct.isOutOfStock();
					dialogViewBinding2.addToCart.setEnabled(enabled2);
				}
				return Unit.INSTANCE;
		}
	}
}
