package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds fragment_coupon_list: the coupon categories, the coupons to claim, and the bar with
 * the count of coupons already acquired.
 */
public final class FragmentCouponListBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final FrameLayout flUseCoupon;

  @NonNull public final RecyclerView rvCategoryList;

  @NonNull public final RecyclerView rvCouponList;

  // The count of acquired coupons in the use-coupon bar, R.id.tvUseCouponLabel.
  @NonNull public final TextView tvAcquiredCount;

  public FragmentCouponListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flUseCoupon,
      @NonNull RecyclerView rvCategoryList, @NonNull RecyclerView rvCouponList,
      @NonNull TextView tvAcquiredCount) {
    this.rootView = rootView;
    this.flUseCoupon = flUseCoupon;
    this.rvCategoryList = rvCategoryList;
    this.rvCouponList = rvCouponList;
    this.tvAcquiredCount = tvAcquiredCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
