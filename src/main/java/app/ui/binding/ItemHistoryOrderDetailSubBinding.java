/*
 * Gives a sub-order row typed access to its views. These are the order number and state, the title
 * and subtitle, the product icons, and the expandable detail with its toggle icon. They also
 * include the cancel controls with their deadline, the can't-cancel tip and a pickup tip.
 * Instances come only from the public constructor, which stores each view as given, so the caller
 * looks up the views itself; getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.HistoryDetailExpendView;
import jp.co.evtalix.app.ui.view.ProductIons;

/**
 * Binds item_history_order_detail_sub: one sub-order of a placed order, with its number and
 * state, its product icons, the expandable detail, and the cancel row.
 */
public final class ItemHistoryOrderDetailSubBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final HistoryDetailExpendView expendView;

  @NonNull public final View itemDividerCancelOrder;

  @NonNull public final ImageView ivExpand;

  @NonNull public final ProductIons productIcons;

  @NonNull public final TextView tvCancelOrder;

  @NonNull public final TextView tvCancelOrderDeadline;

  @NonNull public final TextView tvCannotCancelTips;

  @NonNull public final TextView tvItemSubTitle;

  @NonNull public final TextView tvItemTitle;

  @NonNull public final TextView tvPickupTips;

  @NonNull public final TextView tvSubOrderNum;

  @NonNull public final TextView tvSubOrderState;

  /**
   * After rootView the parameters run in alphabetical order of field name. Many share the TextView
   * type, so arguments passed out of order still compile and bind fields to the wrong views.
   */
  public ItemHistoryOrderDetailSubBinding(@NonNull LinearLayout rootView,
      @NonNull HistoryDetailExpendView expendView, @NonNull View itemDividerCancelOrder,
      @NonNull ImageView ivExpand, @NonNull ProductIons productIcons,
      @NonNull TextView tvCancelOrder, @NonNull TextView tvCancelOrderDeadline,
      @NonNull TextView tvCannotCancelTips, @NonNull TextView tvItemSubTitle,
      @NonNull TextView tvItemTitle, @NonNull TextView tvPickupTips,
      @NonNull TextView tvSubOrderNum, @NonNull TextView tvSubOrderState) {
    this.rootView = rootView;
    this.expendView = expendView;
    this.itemDividerCancelOrder = itemDividerCancelOrder;
    this.ivExpand = ivExpand;
    this.productIcons = productIcons;
    this.tvCancelOrder = tvCancelOrder;
    this.tvCancelOrderDeadline = tvCancelOrderDeadline;
    this.tvCannotCancelTips = tvCannotCancelTips;
    this.tvItemSubTitle = tvItemSubTitle;
    this.tvItemTitle = tvItemTitle;
    this.tvPickupTips = tvPickupTips;
    this.tvSubOrderNum = tvSubOrderNum;
    this.tvSubOrderState = tvSubOrderState;
  }

  /**
   * The LinearLayout return type lets callers reach the root's layout methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
