/*
 * Holds typed references to the views of the coupon detail layout. inflate builds the layout,
 * optionally adds it to a parent and hands the new root to bind. bind looks up the thirteen child
 * views by id in a fixed order and stops at the first one absent. If all are found, it passes them
 * with the root, cast to LinearLayout, to the constructor, which keeps each in a final field.
 * getRoot hands the root back to the host.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_coupon_detail: a coupon's image, name and code, its discount, validity and
 * conditions, and the buttons to claim it and to see its product. Fields are named as the
 * coupon detail screen reads them; the comment names the id where it differs.
 */
public final class FragmentCouponDetailBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final ImageView ivCouponImage;

  @NonNull public final TitleBar titleBar;

  // What the coupon applies to, R.id.tvAboutProduct.
  @NonNull public final TextView tvTargetDesc;

  // R.id.tvAmountConditions
  @NonNull public final TextView tvDiscountConditionDesc;

  @NonNull public final TextView tvCouponCode;

  @NonNull public final TextView tvCouponName;

  // The delivery date condition, R.id.tvDeliveryDate.
  @NonNull public final TextView tvCondition;

  // R.id.tvDeliveryTime
  @NonNull public final TextView tvDeliveryTimeCondition;

  // R.id.tvDiscountInfo
  @NonNull public final TextView tvDiscount;

  @NonNull public final TextView tvGetCoupon;

  @NonNull public final TextView tvSeeProduct;

  // R.id.tvUsableNumberOfTimes
  @NonNull public final TextView tvCountPerUser;

  @NonNull public final TextView tvValidityPeriod;

  /**
   * Stores each view as given without checking it, so callers must keep the parameter order. Nine
   * parameters are TextViews, so swapping two of them still compiles and only shows up as text in
   * the wrong place.
   */
  public FragmentCouponDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCouponImage, @NonNull TitleBar titleBar, @NonNull TextView tvTargetDesc,
      @NonNull TextView tvDiscountConditionDesc, @NonNull TextView tvCouponCode,
      @NonNull TextView tvCouponName, @NonNull TextView tvCondition,
      @NonNull TextView tvDeliveryTimeCondition, @NonNull TextView tvDiscount,
      @NonNull TextView tvGetCoupon, @NonNull TextView tvSeeProduct,
      @NonNull TextView tvCountPerUser, @NonNull TextView tvValidityPeriod) {
    this.rootView = rootView;
    this.ivCouponImage = ivCouponImage;
    this.titleBar = titleBar;
    this.tvTargetDesc = tvTargetDesc;
    this.tvDiscountConditionDesc = tvDiscountConditionDesc;
    this.tvCouponCode = tvCouponCode;
    this.tvCouponName = tvCouponName;
    this.tvCondition = tvCondition;
    this.tvDeliveryTimeCondition = tvDeliveryTimeCondition;
    this.tvDiscount = tvDiscount;
    this.tvGetCoupon = tvGetCoupon;
    this.tvSeeProduct = tvSeeProduct;
    this.tvCountPerUser = tvCountPerUser;
    this.tvValidityPeriod = tvValidityPeriod;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the root's layout type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root rather than the parent;
    // bind needs that root both to search under and to cast.
    View root = inflater.inflate(R.layout.fragment_coupon_detail, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block turns each failed lookup into a jump past the constructor call to the throw
   * below it; reaching the return means every view was found.
   */
  @NonNull
  private static FragmentCouponDetailBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so the exception names the first one missing.
    int id;
    // Lookups run in field order, and the first null leaves id on that view. For example, if the
    // image and title bar are found but tvAboutProduct is not, the message names tvAboutProduct
    // and no later id is tried.
    missingId: {
      id = R.id.ivCouponImage;
      // findChildViewById searches below rootView and yields null when no view has the id. Its
      // result type is inferred from the local variable, so a view of another type under this id
      // fails with a ClassCastException instead.
      ImageView ivCouponImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponImage == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAboutProduct;
      TextView tvTargetDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDesc == null) {
        break missingId;
      }

      id = R.id.tvAmountConditions;
      TextView tvDiscountConditionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountConditionDesc == null) {
        break missingId;
      }

      id = R.id.tvCouponCode;
      TextView tvCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCode == null) {
        break missingId;
      }

      id = R.id.tvCouponName;
      TextView tvCouponName = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponName == null) {
        break missingId;
      }

      id = R.id.tvDeliveryDate;
      TextView tvCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition == null) {
        break missingId;
      }

      id = R.id.tvDeliveryTime;
      TextView tvDeliveryTimeCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryTimeCondition == null) {
        break missingId;
      }

      id = R.id.tvDiscountInfo;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvGetCoupon;
      TextView tvGetCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCoupon == null) {
        break missingId;
      }

      id = R.id.tvSeeProduct;
      TextView tvSeeProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeProduct == null) {
        break missingId;
      }

      id = R.id.tvUsableNumberOfTimes;
      TextView tvCountPerUser = ViewBindings.findChildViewById(rootView, id);
      if (tvCountPerUser == null) {
        break missingId;
      }

      id = R.id.tvValidityPeriod;
      TextView tvValidityPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvValidityPeriod == null) {
        break missingId;
      }

      // The cast holds only if the layout's root is a LinearLayout; otherwise it throws
      // ClassCastException before any binding exists.
      return new FragmentCouponDetailBinding((LinearLayout) rootView, ivCouponImage, titleBar,
          tvTargetDesc, tvDiscountConditionDesc, tvCouponCode, tvCouponName, tvCondition,
          tvDeliveryTimeCondition, tvDiscount, tvGetCoupon, tvSeeProduct, tvCountPerUser,
          tvValidityPeriod);
    }
    // getResourceName gives the id's full name in package:type/entry form, ending for example in
    // id/tvGetCoupon, so the message points at the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
