package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds empty_mine_coupons: the empty state of the acquired coupons, with the link to find
 * coupons.
 */
public final class EmptyCouponBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final LinearLayout llFindCoupons;

  public EmptyCouponBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFindCoupons) {
    this.rootView = rootView;
    this.llFindCoupons = llFindCoupons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
