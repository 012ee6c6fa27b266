/*
 * Inflates activity_coupon_detail and wraps its root FrameLayout. The constructor and bind are
 * private, so inflate is the only way to build one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

/**
 * Binds activity_coupon_detail: the frame holding the coupon detail nav host
 * (R.id.couponDetailContainer).
 */
public final class ActivityCouponDetailBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  private ActivityCouponDetailBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the new tree comes back detached, and the caller
    // attaches it itself.
    return bind(inflater.inflate(R.layout.activity_coupon_detail, null, false));
  }

  @NonNull
  private static ActivityCouponDetailBinding bind(@NonNull View rootView) {
    // No child views are looked up here. The cast throws ClassCastException if the layout's root
    // is not a FrameLayout.
    return new ActivityCouponDetailBinding((FrameLayout) rootView);
  }
}
