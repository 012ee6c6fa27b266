/*
 * Holds the views of one suborder's detail block as final references that the constructor sets
 * once: eight Group helpers, twenty-four TextViews and one RecyclerView. A ConstraintLayout Group
 * applies its visibility to every view it references, so one call shows or hides a whole set of
 * views. The constructor takes its arguments in field order, and nearly all of them share the
 * TextView type, so a swapped pair still compiles and only shows up as text in the wrong place.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for view_history_detial_suborder_more, whose children HistoryDetailExpendView inflates
 * into itself; that view is the root. The labels, dividers and the tax block are looked up by
 * HistoryDetailExpendView but not kept here.
 */
public final class SuborderMoreBinding implements ViewBinding {
  /**
   * Private, unlike the other fields; callers reach it through getRoot, which returns it as a
   * ConstraintLayout.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * The Group fields match the text fields by name only, such as groupAddr with tvAddr; nothing in
   * this class links a group to its views.
   */
  @NonNull public final Group groupAddr;

  @NonNull public final Group groupCodFee;

  @NonNull public final Group groupCoupon;

  @NonNull public final Group groupDiscount;

  @NonNull public final Group groupNoshi;

  @NonNull public final Group groupNoshiInside;

  @NonNull public final Group groupReceipt;

  @NonNull public final Group groupTwoStick;

  @NonNull public final TextView receiptInWebsite;

  @NonNull public final TextView receiptStatus;

  /**
   * The binding gives this list no adapter or layout manager, so the code that fills it must set
   * both.
   */
  @NonNull public final RecyclerView recyclerView;

  @NonNull public final TextView tvAddr;

  @NonNull public final TextView tvCodFee;

  @NonNull public final TextView tvCoupon;

  @NonNull public final TextView tvDiscount;

  @NonNull public final TextView tvEmptyBottle;

  @NonNull public final TextView tvFreight;

  /**
   * tvName1 to tvName4 are four separate fields, not an array, so code that fills them in turn
   * must name each one.
   */
  @NonNull public final TextView tvName1;

  @NonNull public final TextView tvName2;

  @NonNull public final TextView tvName3;

  @NonNull public final TextView tvName4;

  @NonNull public final TextView tvNoshi;

  @NonNull public final TextView tvNoshiType;

  @NonNull public final TextView tvPackage;

  @NonNull public final TextView tvPlace;

  @NonNull public final TextView tvPrintAmount;

  @NonNull public final TextView tvSendReceipt;

  @NonNull public final TextView tvSide;

  /**
   * tvTarget10Amount and tvTarget8Amount are both TextViews, so passing them in swapped order
   * compiles and shows each amount in the other's view.
   */
  @NonNull public final TextView tvTarget10Amount;

  @NonNull public final TextView tvTarget8Amount;

  @NonNull public final TextView tvTotalAmount;

  @NonNull public final TextView tvTotalProdAmount;

  @NonNull public final TextView tvTwoStick;

  /**
   * Stores each argument as given, with no null check; the NonNull marks only inform lint and
   * Kotlin callers.
   */
  public SuborderMoreBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupAddr,
      @NonNull Group groupCodFee, @NonNull Group groupCoupon, @NonNull Group groupDiscount,
      @NonNull Group groupNoshi, @NonNull Group groupNoshiInside, @NonNull Group groupReceipt,
      @NonNull Group groupTwoStick, @NonNull TextView receiptInWebsite,
      @NonNull TextView receiptStatus, @NonNull RecyclerView recyclerView, @NonNull TextView tvAddr,
      @NonNull TextView tvCodFee, @NonNull TextView tvCoupon, @NonNull TextView tvDiscount,
      @NonNull TextView tvEmptyBottle, @NonNull TextView tvFreight, @NonNull TextView tvName1,
      @NonNull TextView tvName2, @NonNull TextView tvName3, @NonNull TextView tvName4,
      @NonNull TextView tvNoshi, @NonNull TextView tvNoshiType, @NonNull TextView tvPackage,
      @NonNull TextView tvPlace, @NonNull TextView tvPrintAmount, @NonNull TextView tvSendReceipt,
      @NonNull TextView tvSide, @NonNull TextView tvTarget10Amount,
      @NonNull TextView tvTarget8Amount, @NonNull TextView tvTotalAmount,
      @NonNull TextView tvTotalProdAmount, @NonNull TextView tvTwoStick) {
    this.rootView = rootView;
    this.groupAddr = groupAddr;
    this.groupCodFee = groupCodFee;
    this.groupCoupon = groupCoupon;
    this.groupDiscount = groupDiscount;
    this.groupNoshi = groupNoshi;
    this.groupNoshiInside = groupNoshiInside;
    this.groupReceipt = groupReceipt;
    this.groupTwoStick = groupTwoStick;
    this.receiptInWebsite = receiptInWebsite;
    this.receiptStatus = receiptStatus;
    this.recyclerView = recyclerView;
    this.tvAddr = tvAddr;
    this.tvCodFee = tvCodFee;
    this.tvCoupon = tvCoupon;
    this.tvDiscount = tvDiscount;
    this.tvEmptyBottle = tvEmptyBottle;
    this.tvFreight = tvFreight;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvName4 = tvName4;
    this.tvNoshi = tvNoshi;
    this.tvNoshiType = tvNoshiType;
    this.tvPackage = tvPackage;
    this.tvPlace = tvPlace;
    this.tvPrintAmount = tvPrintAmount;
    this.tvSendReceipt = tvSendReceipt;
    this.tvSide = tvSide;
    this.tvTarget10Amount = tvTarget10Amount;
    this.tvTarget8Amount = tvTarget8Amount;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalProdAmount = tvTotalProdAmount;
    this.tvTwoStick = tvTwoStick;
  }

  /**
   * Overrides getRoot with the narrower ConstraintLayout return type, which Java allows, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
