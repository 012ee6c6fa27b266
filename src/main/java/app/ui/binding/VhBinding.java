/*
 * Holds the views of one coupon row as final fields that the constructor sets once, so a list's
 * view holder can reach each child on every bind without searching the view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds item_coupon_list: one coupon row with its image, title and validity, the button that
 * claims it, and the links to its detail and its product.
 */
public final class VhBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  /**
   * itemDivider and linkDivider are typed as plain View, so only View methods such as
   * setVisibility apply to them.
   */
  @NonNull public final View itemDivider;

  @NonNull public final ImageView ivCouponImage;

  @NonNull public final View linkDivider;

  @NonNull public final TextView tvCouponDetailLink;

  @NonNull public final TextView tvCouponProductLink;

  @NonNull public final TextView tvCouponTitle;

  @NonNull public final TextView tvUseCoupon;

  @NonNull public final TextView tvValidityPeriod;

  /**
   * Arguments are stored in the order given, with no check; most of them are TextViews, so a
   * swapped pair still compiles.
   */
  public VhBinding(@NonNull FrameLayout rootView, @NonNull View itemDivider,
      @NonNull ImageView ivCouponImage, @NonNull View linkDivider,
      @NonNull TextView tvCouponDetailLink, @NonNull TextView tvCouponProductLink,
      @NonNull TextView tvCouponTitle, @NonNull TextView tvUseCoupon,
      @NonNull TextView tvValidityPeriod) {
    this.rootView = rootView;
    this.itemDivider = itemDivider;
    this.ivCouponImage = ivCouponImage;
    this.linkDivider = linkDivider;
    this.tvCouponDetailLink = tvCouponDetailLink;
    this.tvCouponProductLink = tvCouponProductLink;
    this.tvCouponTitle = tvCouponTitle;
    this.tvUseCoupon = tvUseCoupon;
    this.tvValidityPeriod = tvValidityPeriod;
  }

  /**
   * Returns FrameLayout rather than View, so callers get the row's layout type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
