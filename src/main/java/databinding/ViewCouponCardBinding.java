package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for view_coupon_card. The root is the layout's own ConstraintLayout, which
 * CouponCardView adds to itself. The logo is looked up by CouponCardView but not kept here.
 */
public final class ViewCouponCardBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final LinearLayout llDetail;

  @NonNull public final TextView tvCouponName;

  @NonNull public final TextView tvGetCoupon;

  public ViewCouponCardBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llDetail,
      @NonNull TextView tvCouponName, @NonNull TextView tvGetCoupon, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.llDetail = llDetail;
    this.tvCouponName = tvCouponName;
    this.tvGetCoupon = tvGetCoupon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
