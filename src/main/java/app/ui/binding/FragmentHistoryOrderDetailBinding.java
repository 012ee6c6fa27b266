/*
 * Carries the order detail screen's views from whoever finds them to the screen that fills them:
 * eighteen parameters in, one final field each. getRoot hands back the LinearLayout root. Many
 * fields are named differently from their view ids, so code must be matched to the layout by the
 * id comments rather than by the field names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_history_order_detail: one placed order's delivery address and contact, its
 * sub-orders, the amounts and taxes, and the payment method. Fields are named as the order
 * detail screen reads them; where that differs from the view id, the comment names the id.
 */
public final class FragmentHistoryOrderDetailBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  /**
   * A ConstraintLayout Group: changing its visibility changes that of each view it references, so
   * the delivery views it covers appear or disappear together.
   */
  @NonNull public final Group groupDelivery;

  // R.id.ivPaymentIcon
  @NonNull public final ImageView ivPaymentMethod;

  @NonNull public final RecyclerView subOrderRecyclerView;

  @NonNull public final TitleBar titleBar;

  // R.id.tvAddressFirst
  @NonNull public final TextView tvAddress;

  @NonNull public final TextView tvAddressSecond;

  @NonNull public final TextView tvHowManyPayments;

  // R.id.tvPaymentCardNum
  @NonNull public final TextView tvPaymentMethod;

  // R.id.tvPhone
  @NonNull public final TextView tvPhoneNumber;

  // R.id.tvSubTitle
  @NonNull public final TextView tvProductCount;

  // Tax on the 10% items, R.id.tvTarget10Amount.
  @NonNull public final TextView tvStandardTax;

  // Tax on the 8% items, R.id.tvTarget8Amount.
  @NonNull public final TextView tvReducedTax;

  @NonNull public final TextView tvTotalAmount;

  // R.id.tvTotalDeliveryAmount
  @NonNull public final TextView tvDeliveryFee;

  // R.id.tvTotalProdAmount
  @NonNull public final TextView tvProductAmount;

  // R.id.tvTotalShippingAmount
  @NonNull public final TextView tvPaymentCommission;

  // R.id.tvUserName
  @NonNull public final TextView tvContactName;

  /**
   * Thirteen of the parameters are TextViews, so the caller's argument order must match this list
   * exactly. Two swapped TextViews still compile and would show, say, the delivery fee where the
   * product amount belongs.
   */
  public FragmentHistoryOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Group groupDelivery, @NonNull ImageView ivPaymentMethod,
      @NonNull RecyclerView subOrderRecyclerView, @NonNull TitleBar titleBar,
      @NonNull TextView tvAddress, @NonNull TextView tvAddressSecond,
      @NonNull TextView tvHowManyPayments, @NonNull TextView tvPaymentMethod,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvProductCount,
      @NonNull TextView tvStandardTax, @NonNull TextView tvReducedTax,
      @NonNull TextView tvTotalAmount, @NonNull TextView tvDeliveryFee,
      @NonNull TextView tvProductAmount, @NonNull TextView tvPaymentCommission,
      @NonNull TextView tvContactName) {
    this.rootView = rootView;
    this.groupDelivery = groupDelivery;
    this.ivPaymentMethod = ivPaymentMethod;
    this.subOrderRecyclerView = subOrderRecyclerView;
    this.titleBar = titleBar;
    this.tvAddress = tvAddress;
    this.tvAddressSecond = tvAddressSecond;
    this.tvHowManyPayments = tvHowManyPayments;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvProductCount = tvProductCount;
    this.tvStandardTax = tvStandardTax;
    this.tvReducedTax = tvReducedTax;
    this.tvTotalAmount = tvTotalAmount;
    this.tvDeliveryFee = tvDeliveryFee;
    this.tvProductAmount = tvProductAmount;
    this.tvPaymentCommission = tvPaymentCommission;
    this.tvContactName = tvContactName;
  }

  /**
   * Returns the root typed as LinearLayout, narrowing ViewBinding's View return type, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
