package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.PaymentItem;
import jp.co.evtalix.app.ui.view.TitleErrorEdit;

/**
 * Holds every view of the checkout form as a public final field, so each reference is fixed once
 * built and read directly by callers.
 */
public final class CheckoutFormBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView amountText;

  @NonNull public final TextView badgeText;

  @NonNull public final ImageView badgeImage;

  @NonNull public final ImageView arrowImage;

  /**
   * couponList, historyList and itemList are three distinct RecyclerViews, so an adapter set on
   * one does not fill the others.
   */
  @NonNull public final RecyclerView couponList;

  @NonNull public final TextView bodyText;

  @NonNull public final TextView captionText;

  /**
   * emailErrorEdit, nameErrorEdit, phoneErrorEdit and zipErrorEdit share the TitleErrorEdit type,
   * so nothing at compile time stops one being used for another.
   */
  @NonNull public final TitleErrorEdit emailErrorEdit;

  @NonNull public final TextView endText;

  @NonNull public final TextView footerText;

  /**
   * detailGroup, footerGroup and emptyGroup are ConstraintLayout Groups; setting a Group's
   * visibility applies it to every view the Group references.
   */
  @NonNull public final Group detailGroup;

  @NonNull public final Group footerGroup;

  @NonNull public final TextView feeText;

  @NonNull public final TextView hintText2;

  @NonNull public final TextView maxText;

  @NonNull public final TextView countText;

  @NonNull public final TextView linkText;

  @NonNull public final TextView minText;

  @NonNull public final TextView discountText;

  @NonNull public final TextView startText;

  @NonNull public final TextView rowText2;

  @NonNull public final TextView hintText;

  @NonNull public final TextView statusText;

  @NonNull public final TextView timeText;

  @NonNull public final Group emptyGroup;

  @NonNull public final ConstraintLayout formLayout;

  @NonNull public final TextView labelText;

  @NonNull public final TextView valueText;

  @NonNull public final ImageView iconImage;

  @NonNull public final ImageView iconImage2;

  @NonNull public final ImageView logoImage;

  @NonNull public final TextView memoText;

  @NonNull public final TextView noteText;

  @NonNull public final RecyclerView historyList;

  @NonNull public final TitleErrorEdit nameErrorEdit;

  @NonNull public final TitleErrorEdit phoneErrorEdit;

  @NonNull public final TextView noticeText;

  @NonNull public final TextView remarkText;

  @NonNull public final ConstraintLayout bodyLayout;

  @NonNull public final RecyclerView itemList;

  @NonNull public final TextView priceText;

  @NonNull public final PaymentItem paymentItem;

  @NonNull public final PaymentItem secondPaymentItem;

  @NonNull public final TextView dateText;

  @NonNull public final TextView totalText;

  @NonNull public final TextView titleText;

  @NonNull public final TitleErrorEdit zipErrorEdit;

  @NonNull public final TextView taxText;

  @NonNull public final ConstraintLayout summaryLayout;

  @NonNull public final ConstraintLayout buttonLayout;

  @NonNull public final TextView rowText3;

  @NonNull public final ConstraintLayout actionLayout;

  @NonNull public final TextView rowText;

  @NonNull public final TextView rateText;

  @NonNull public final TextView unitText;

  /**
   * Parameter order differs from field order, and most parameters share a type (TextView,
   * ImageView, TitleErrorEdit), so swapped arguments still compile. Match calls to this signature,
   * not to the field list. For example, formLayout is the third argument but is declared after
   * emptyGroup.
   */
  public CheckoutFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountText,
      @NonNull ConstraintLayout formLayout, @NonNull TextView badgeText,
      @NonNull TextView bodyText, @NonNull ImageView badgeImage, @NonNull TextView captionText,
      @NonNull TextView endText, @NonNull TextView footerText, @NonNull PaymentItem paymentItem,
      @NonNull ImageView arrowImage, @NonNull ConstraintLayout bodyLayout,
      @NonNull TextView feeText, @NonNull TextView hintText2, @NonNull TextView maxText,
      @NonNull Group detailGroup, @NonNull TextView countText,
      @NonNull TitleErrorEdit emailErrorEdit, @NonNull TitleErrorEdit nameErrorEdit,
      @NonNull TitleErrorEdit phoneErrorEdit, @NonNull TextView linkText,
      @NonNull TextView minText, @NonNull TitleErrorEdit zipErrorEdit,
      @NonNull Group footerGroup, @NonNull RecyclerView couponList,
      @NonNull PaymentItem secondPaymentItem, @NonNull TextView discountText,
      @NonNull ConstraintLayout summaryLayout, @NonNull TextView startText,
      @NonNull Group emptyGroup, @NonNull ConstraintLayout buttonLayout,
      @NonNull TextView rowText2, @NonNull TextView hintText, @NonNull TextView statusText,
      @NonNull TextView timeText, @NonNull TextView labelText,
      @NonNull RecyclerView historyList, @NonNull TextView valueText,
      @NonNull TextView memoText, @NonNull RecyclerView itemList, @NonNull ImageView iconImage,
      @NonNull TextView noteText, @NonNull ConstraintLayout actionLayout,
      @NonNull TextView noticeText, @NonNull ImageView iconImage2, @NonNull TextView remarkText,
      @NonNull TextView priceText, @NonNull TextView dateText, @NonNull TextView totalText,
      @NonNull ImageView logoImage, @NonNull TextView titleText, @NonNull TextView taxText,
      @NonNull TextView rowText3, @NonNull TextView rowText, @NonNull TextView rateText,
      @NonNull TextView unitText) {
    // Each argument goes to the field of the same name. No view is looked up or checked here, and
    // the @NonNull marks are not enforced at run time.
    this.rootView = rootView;
    this.amountText = amountText;
    this.badgeText = badgeText;
    this.badgeImage = badgeImage;
    this.arrowImage = arrowImage;
    this.couponList = couponList;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.emailErrorEdit = emailErrorEdit;
    this.endText = endText;
    this.footerText = footerText;
    this.detailGroup = detailGroup;
    this.footerGroup = footerGroup;
    this.feeText = feeText;
    this.hintText2 = hintText2;
    this.maxText = maxText;
    this.countText = countText;
    this.linkText = linkText;
    this.minText = minText;
    this.discountText = discountText;
    this.startText = startText;
    this.rowText2 = rowText2;
    this.hintText = hintText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.emptyGroup = emptyGroup;
    this.formLayout = formLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.iconImage = iconImage;
    this.iconImage2 = iconImage2;
    this.logoImage = logoImage;
    this.memoText = memoText;
    this.noteText = noteText;
    this.historyList = historyList;
    this.nameErrorEdit = nameErrorEdit;
    this.phoneErrorEdit = phoneErrorEdit;
    this.noticeText = noticeText;
    this.remarkText = remarkText;
    this.bodyLayout = bodyLayout;
    this.itemList = itemList;
    this.priceText = priceText;
    this.paymentItem = paymentItem;
    this.secondPaymentItem = secondPaymentItem;
    this.dateText = dateText;
    this.totalText = totalText;
    this.titleText = titleText;
    this.zipErrorEdit = zipErrorEdit;
    this.taxText = taxText;
    this.summaryLayout = summaryLayout;
    this.buttonLayout = buttonLayout;
    this.rowText3 = rowText3;
    this.actionLayout = actionLayout;
    this.rowText = rowText;
    this.rateText = rateText;
    this.unitText = unitText;
  }

  /**
   * Returns the ConstraintLayout given first to the constructor, the view to attach to a parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
