/*
 * Packs three no-argument actions for the coupon detail screen into one class, picked by kind: 0
 * refreshes the home view model for a store, 1 closes the activity, and any other value calls
 * observeUserAddr with null. Each returns Unit.
 */
package jp.co.evtalix.app.ui.coupon;

import jp.co.evtalix.app.HomeViewModel;
import jp.co.evtalix.app.model.UserAddrProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CouponDetailAction implements Function0 {
	public final CouponDetailActivity activity;
	public final int kind;

	public CouponDetailAction(CouponDetailActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override public final Object invoke() {
		switch (kind) {
			case 0:
				CouponDetailActivity couponDetailActivity = activity;
				int i = CouponDetailActivity.DEFAULT_TAB;
				// The refresh runs only when UserAddrProvider has no selected address id;
				// otherwise kind 0 does nothing.
				if (UserAddrProvider.INSTANCE.getSelectedIdAddress() == null) {
					HomeViewModel.refreshForStore(couponDetailActivity.getViewModel());
				}
				return Unit.INSTANCE;
			case 1:
				CouponDetailActivity couponDetailActivity2 = activity;
				int i2 = CouponDetailActivity.DEFAULT_TAB;
				couponDetailActivity2.finish();
				return Unit.INSTANCE;
			default:
				CouponDetailActivity couponDetailActivity3 = activity;
				int i3 = CouponDetailActivity.DEFAULT_TAB;
				// Any kind other than 0 or 1 lands here, so an unexpected value still triggers
				// this call.
				couponDetailActivity3.getViewModel().observeUserAddr(null);
				return Unit.INSTANCE;
		}
	}
}
