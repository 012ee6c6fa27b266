/*
 * Turns activity_coupon_list into a binding that holds only its root frame, for a caller to pass
 * to setContentView. The single inflate passes no parent, so the root gets its layout params from
 * whatever it is later added to.
 */
package jp.co.evtalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

/**
 * Binds activity_coupon_list: the frame holding the coupon list nav host
 * (R.id.couponListContainer).
 */
public final class ActivityCouponListBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  private ActivityCouponListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_coupon_list, null, false));
  }

  @NonNull
  private static ActivityCouponListBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new ActivityCouponListBinding((FrameLayout) rootView);
  }
}
