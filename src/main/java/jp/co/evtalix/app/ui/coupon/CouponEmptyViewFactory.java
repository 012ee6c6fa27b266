/*
 * Kind 0 inflates the empty-coupons layout and wraps it in an EmptyCouponBinding; any other kind
 * asks the fragment to open all coupons and returns Unit, so the result type depends on kind.
 */
package jp.co.evtalix.app.ui.coupon;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import app.ui.binding.EmptyCouponBinding;

import jp.co.evtalix.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CouponEmptyViewFactory implements Function0 {
	public final GotCouponsFragment fragment;
	public final int kind;

	public CouponEmptyViewFactory(GotCouponsFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override public final Object invoke() {
		switch (kind) {
			case 0:
				// A null parent with attachToRoot false leaves the view detached, for the caller
				// to place.
				View rootView = fragment.getLayoutInflater().inflate(R.layout.empty_mine_coupons,
					null, false);
				LinearLayout llFindCoupons = (LinearLayout) ViewBindings.findChildViewById(rootView,
					R.id.llFindCoupons);
				// A missing llFindCoupons child fails at once with its resource name in the
				// message, rather than yielding a binding that holds a null view.
				if (llFindCoupons == null) {
					String name = rootView.getResources().getResourceName(R.id.llFindCoupons);
					throw new NullPointerException("Missing required view with ID: "
						.concat(name));
				}
				// The root is cast to LinearLayout, so the layout's root element must be one.
				return new EmptyCouponBinding((LinearLayout) rootView, llFindCoupons);
			default:
				fragment.openAllCoupons();
				return Unit.INSTANCE;
		}
	}
}
