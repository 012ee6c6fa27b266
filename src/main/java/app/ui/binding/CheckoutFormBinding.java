/*
 * Holds typed references to the views of the fragment_checkout_detail layout so callers can reach
 * them without doing their own id lookups. inflate builds the view tree, optionally adds it to a
 * parent, and passes the root to bind. bind looks up each required child by id in a fixed order
 * and passes them all to the constructor. If any lookup returns null, bind throws a
 * NullPointerException naming the first missing id, so a binding that is returned has every final
 * view field filled. The only field that can change later is addCardBuilder, which callers set
 * themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.PaymentItem;
import jp.co.evtalix.app.ui.view.TitleErrorEdit;

/**
 * Every view field is final and assigned exactly once in the constructor, so a binding keeps
 * pointing at the same views for its whole life; a newly inflated layout needs a new binding.
 */
public final class CheckoutFormBinding implements ViewBinding {
  /**
   * This is the same View object bind received, cast to ConstraintLayout; getRoot hands it back
   * typed as View.
   */
  @NonNull public final ConstraintLayout rootView;

  /**
   * This is one of several card-related views, along with noCreditCardError,
   * creditCardExpiredError, cardExpiredText, cardExpiration, displayedCreditCard and
   * creditCardIconsGroup. Each comes from its own id lookup, so changing one has no effect on the
   * others.
   */
  @NonNull public final TextView addNewCreditCard;

  /** The add-card animation CheckoutResultCallback restarts after a card is added; none is set by default. */
  @Nullable public android.graphics.drawable.Animatable addCardBuilder;

  @NonNull public final TextView editCart;

  /**
   * cashVoucherCheck and over20Check are ImageViews, not CompoundButtons, so they hold no checked
   * state of their own; any checked look has to be set on the image by the caller.
   */
  @NonNull public final ImageView cashVoucherCheck;

  @NonNull public final ImageView over20Check;

  /**
   * couponRv, idPaymentsRv and orderListRv are three distinct RecyclerViews, so an adapter set on
   * one does not fill the others.
   */
  @NonNull public final RecyclerView couponRv;

  @NonNull public final TextView confirmOrder;

  @NonNull public final TextView noCoupon;

  /**
   * contactPhonePart1, contactPhonePart2, contactPhonePart3 and zipErrorEdit share the
   * TitleErrorEdit type, so nothing at compile time stops one being used for another.
   */
  @NonNull public final TitleErrorEdit contactPhonePart1;

  @NonNull public final TextView endText;

  @NonNull public final TextView footerText;

  /**
   * couponGroup, discountGroup and contactPhoneErrorGroup are ConstraintLayout Groups; setting a
   * Group's visibility applies it to every view the Group references.
   */
  @NonNull public final Group couponGroup;

  @NonNull public final Group discountGroup;

  @NonNull public final TextView recipientCompany;

  @NonNull public final TextView hintText2;

  @NonNull public final TextView noCreditCardError;

  @NonNull public final TextView countText;

  @NonNull public final TextView cardExpiration;

  @NonNull public final TextView minText;

  @NonNull public final TextView applyCouponCode;

  @NonNull public final TextView startText;

  /**
   * rowText, rowText2 and rowText3 are three separate TextViews of the same type. The constructor
   * pairs each one with its own id, so a swapped argument would still compile.
   */
  @NonNull public final TextView rowText2;

  @NonNull public final TextView creditCardExpiredError;

  @NonNull public final TextView cardExpiredText;

  @NonNull public final TextView hintAboutTerm;

  @NonNull public final Group contactPhoneErrorGroup;

  /**
   * Unlike couponGroup, discountGroup and contactPhoneErrorGroup, paymentsGroup is a
   * ConstraintLayout container, so its visibility affects the views nested inside it rather than a
   * list of referenced ids. The same holds for creditCardIconsGroup, ageConfirmGroup and
   * cashVoucherGroup.
   */
  @NonNull public final ConstraintLayout paymentsGroup;

  @NonNull public final TextView installmentText;

  @NonNull public final TextView valueText;

  /**
   * iconImage and iconImage2 share the ImageView type with logoImage and the two check images, so
   * the compiler cannot catch one of them passed in place of another.
   */
  @NonNull public final ImageView iconImage;

  @NonNull public final ImageView iconImage2;

  @NonNull public final ImageView logoImage;

  @NonNull public final TextView memoText;

  @NonNull public final TextView idPaymentsDisableHint;

  @NonNull public final RecyclerView idPaymentsRv;

  @NonNull public final TitleErrorEdit contactPhonePart2;

  @NonNull public final TitleErrorEdit contactPhonePart3;

  @NonNull public final TextView codForCashVoucherHint;

  @NonNull public final TextView codForCashVoucherOnlyHint;

  @NonNull public final ConstraintLayout creditCardIconsGroup;

  @NonNull public final RecyclerView orderListRv;

  @NonNull public final TextView contactPhoneTitle;

  /**
   * paymentItem and secondPaymentItem are two instances of the same PaymentItem view type, found
   * by different ids; state set on one is not mirrored on the other.
   */
  @NonNull public final PaymentItem paymentItem;

  @NonNull public final PaymentItem secondPaymentItem;

  @NonNull public final TextView hintAbout3DAuth;

  @NonNull public final TextView totalText;

  @NonNull public final TextView paymentsTitle;

  @NonNull public final TitleErrorEdit zipErrorEdit;

  @NonNull public final TextView contactPhoneErrorText;

  @NonNull public final ConstraintLayout displayedCreditCard;

  @NonNull public final ConstraintLayout ageConfirmGroup;

  @NonNull public final TextView rowText3;

  @NonNull public final ConstraintLayout cashVoucherGroup;

  @NonNull public final TextView rowText;

  @NonNull public final TextView rateText;

  @NonNull public final TextView unitText;

  /**
   * Parameter order differs from field order, and most parameters share a type (TextView,
   * ImageView, TitleErrorEdit), so swapped arguments still compile. Match calls to this signature,
   * not to the field list. For example, paymentsGroup is the third argument but is declared after
   * contactPhoneErrorGroup.
   */
  public CheckoutFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addNewCreditCard,
      @NonNull ConstraintLayout paymentsGroup, @NonNull TextView editCart,
      @NonNull TextView confirmOrder, @NonNull ImageView cashVoucherCheck, @NonNull TextView noCoupon,
      @NonNull TextView endText, @NonNull TextView footerText, @NonNull PaymentItem paymentItem,
      @NonNull ImageView over20Check, @NonNull ConstraintLayout creditCardIconsGroup,
      @NonNull TextView recipientCompany, @NonNull TextView hintText2, @NonNull TextView noCreditCardError,
      @NonNull Group couponGroup, @NonNull TextView countText,
      @NonNull TitleErrorEdit contactPhonePart1, @NonNull TitleErrorEdit contactPhonePart2,
      @NonNull TitleErrorEdit contactPhonePart3, @NonNull TextView cardExpiration,
      @NonNull TextView minText, @NonNull TitleErrorEdit zipErrorEdit,
      @NonNull Group discountGroup, @NonNull RecyclerView couponRv,
      @NonNull PaymentItem secondPaymentItem, @NonNull TextView applyCouponCode,
      @NonNull ConstraintLayout displayedCreditCard, @NonNull TextView startText,
      @NonNull Group contactPhoneErrorGroup, @NonNull ConstraintLayout ageConfirmGroup,
      @NonNull TextView rowText2, @NonNull TextView creditCardExpiredError, @NonNull TextView cardExpiredText,
      @NonNull TextView hintAboutTerm, @NonNull TextView installmentText,
      @NonNull RecyclerView idPaymentsRv, @NonNull TextView valueText,
      @NonNull TextView memoText, @NonNull RecyclerView orderListRv, @NonNull ImageView iconImage,
      @NonNull TextView idPaymentsDisableHint, @NonNull ConstraintLayout cashVoucherGroup,
      @NonNull TextView codForCashVoucherHint, @NonNull ImageView iconImage2, @NonNull TextView codForCashVoucherOnlyHint,
      @NonNull TextView contactPhoneTitle, @NonNull TextView hintAbout3DAuth, @NonNull TextView totalText,
      @NonNull ImageView logoImage, @NonNull TextView paymentsTitle, @NonNull TextView contactPhoneErrorText,
      @NonNull TextView rowText3, @NonNull TextView rowText, @NonNull TextView rateText,
      @NonNull TextView unitText) {
    // Each argument is stored in the field of the same name. @NonNull is only an annotation, so
    // nothing here rejects a null; it is bind that guarantees every value is non-null.
    this.rootView = rootView;
    this.addNewCreditCard = addNewCreditCard;
    this.editCart = editCart;
    this.cashVoucherCheck = cashVoucherCheck;
    this.over20Check = over20Check;
    this.couponRv = couponRv;
    this.confirmOrder = confirmOrder;
    this.noCoupon = noCoupon;
    this.contactPhonePart1 = contactPhonePart1;
    this.endText = endText;
    this.footerText = footerText;
    this.couponGroup = couponGroup;
    this.discountGroup = discountGroup;
    this.recipientCompany = recipientCompany;
    this.hintText2 = hintText2;
    this.noCreditCardError = noCreditCardError;
    this.countText = countText;
    this.cardExpiration = cardExpiration;
    this.minText = minText;
    this.applyCouponCode = applyCouponCode;
    this.startText = startText;
    this.rowText2 = rowText2;
    this.creditCardExpiredError = creditCardExpiredError;
    this.cardExpiredText = cardExpiredText;
    this.hintAboutTerm = hintAboutTerm;
    this.contactPhoneErrorGroup = contactPhoneErrorGroup;
    this.paymentsGroup = paymentsGroup;
    this.installmentText = installmentText;
    this.valueText = valueText;
    this.iconImage = iconImage;
    this.iconImage2 = iconImage2;
    this.logoImage = logoImage;
    this.memoText = memoText;
    this.idPaymentsDisableHint = idPaymentsDisableHint;
    this.idPaymentsRv = idPaymentsRv;
    this.contactPhonePart2 = contactPhonePart2;
    this.contactPhonePart3 = contactPhonePart3;
    this.codForCashVoucherHint = codForCashVoucherHint;
    this.codForCashVoucherOnlyHint = codForCashVoucherOnlyHint;
    this.creditCardIconsGroup = creditCardIconsGroup;
    this.orderListRv = orderListRv;
    this.contactPhoneTitle = contactPhoneTitle;
    this.paymentItem = paymentItem;
    this.secondPaymentItem = secondPaymentItem;
    this.hintAbout3DAuth = hintAbout3DAuth;
    this.totalText = totalText;
    this.paymentsTitle = paymentsTitle;
    this.zipErrorEdit = zipErrorEdit;
    this.contactPhoneErrorText = contactPhoneErrorText;
    this.displayedCreditCard = displayedCreditCard;
    this.ageConfirmGroup = ageConfirmGroup;
    this.rowText3 = rowText3;
    this.cashVoucherGroup = cashVoucherGroup;
    this.rowText = rowText;
    this.rateText = rateText;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The returned root never changes for the life of the binding.
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one step; the binding it returns holds all required views,
   * or the call throws.
   */
  @NonNull
  public static CheckoutFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams that match the parent type.
    // attachToRoot is false so the return value is the layout root itself rather than the parent,
    // and that root is what bind needs to search.
    View root = inflater.inflate(R.layout.fragment_checkout_detail, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws NullPointerException if the layout lacks a required id; by then the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView in a fixed sequence and stops at the first null, then
   * either constructs the binding or throws naming that id. rootView must be a ConstraintLayout.
   */
  @NonNull
  private static CheckoutFormBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so the exception names the first one missing.
    int id;
    // A failed lookup uses break to jump past the return straight to the throw below, while a full
    // pass returns from inside the block, so the code after the block runs only on failure.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. For
      // example, if paymentsGroup is absent, id equals R.id.paymentsGroup and the message names
      // paymentsGroup.
      id = R.id.addNewCreditCard;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself. The
      // generic result is cast to the declared local type, so a view of the wrong class fails with
      // ClassCastException instead of producing a null.
      TextView addNewCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (addNewCreditCard == null) {
        break missingId;
      }

      id = R.id.paymentsGroup;
      ConstraintLayout paymentsGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentsGroup == null) {
        break missingId;
      }

      id = R.id.editCart;
      TextView editCart = ViewBindings.findChildViewById(rootView, id);
      if (editCart == null) {
        break missingId;
      }

      id = R.id.confirmOrder;
      TextView confirmOrder = ViewBindings.findChildViewById(rootView, id);
      if (confirmOrder == null) {
        break missingId;
      }

      id = R.id.cashVoucherCheck;
      ImageView cashVoucherCheck = ViewBindings.findChildViewById(rootView, id);
      if (cashVoucherCheck == null) {
        break missingId;
      }

      id = R.id.noCoupon;
      TextView noCoupon = ViewBindings.findChildViewById(rootView, id);
      if (noCoupon == null) {
        break missingId;
      }

      id = R.id.endText;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.paymentItem;
      PaymentItem paymentItem = ViewBindings.findChildViewById(rootView, id);
      if (paymentItem == null) {
        break missingId;
      }

      id = R.id.over20Check;
      ImageView over20Check = ViewBindings.findChildViewById(rootView, id);
      if (over20Check == null) {
        break missingId;
      }

      id = R.id.creditCardIconsGroup;
      ConstraintLayout creditCardIconsGroup = ViewBindings.findChildViewById(rootView, id);
      if (creditCardIconsGroup == null) {
        break missingId;
      }

      id = R.id.recipientCompany;
      TextView recipientCompany = ViewBindings.findChildViewById(rootView, id);
      if (recipientCompany == null) {
        break missingId;
      }

      id = R.id.hintText2;
      TextView hintText2 = ViewBindings.findChildViewById(rootView, id);
      if (hintText2 == null) {
        break missingId;
      }

      id = R.id.noCreditCardError;
      TextView noCreditCardError = ViewBindings.findChildViewById(rootView, id);
      if (noCreditCardError == null) {
        break missingId;
      }

      // Group lookups work the same way, because a Group is itself a child View with its own id.
      id = R.id.couponGroup;
      Group couponGroup = ViewBindings.findChildViewById(rootView, id);
      if (couponGroup == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.contactPhonePart1;
      TitleErrorEdit contactPhonePart1 = ViewBindings.findChildViewById(rootView, id);
      if (contactPhonePart1 == null) {
        break missingId;
      }

      id = R.id.contactPhonePart2;
      TitleErrorEdit contactPhonePart2 = ViewBindings.findChildViewById(rootView, id);
      if (contactPhonePart2 == null) {
        break missingId;
      }

      id = R.id.contactPhonePart3;
      TitleErrorEdit contactPhonePart3 = ViewBindings.findChildViewById(rootView, id);
      if (contactPhonePart3 == null) {
        break missingId;
      }

      id = R.id.cardExpiration;
      TextView cardExpiration = ViewBindings.findChildViewById(rootView, id);
      if (cardExpiration == null) {
        break missingId;
      }

      id = R.id.minText;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.zipErrorEdit;
      TitleErrorEdit zipErrorEdit = ViewBindings.findChildViewById(rootView, id);
      if (zipErrorEdit == null) {
        break missingId;
      }

      id = R.id.discountGroup;
      Group discountGroup = ViewBindings.findChildViewById(rootView, id);
      if (discountGroup == null) {
        break missingId;
      }

      id = R.id.couponRv;
      RecyclerView couponRv = ViewBindings.findChildViewById(rootView, id);
      if (couponRv == null) {
        break missingId;
      }

      id = R.id.secondPaymentItem;
      PaymentItem secondPaymentItem = ViewBindings.findChildViewById(rootView, id);
      if (secondPaymentItem == null) {
        break missingId;
      }

      id = R.id.applyCouponCode;
      TextView applyCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (applyCouponCode == null) {
        break missingId;
      }

      id = R.id.displayedCreditCard;
      ConstraintLayout displayedCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (displayedCreditCard == null) {
        break missingId;
      }

      id = R.id.startText;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.contactPhoneErrorGroup;
      Group contactPhoneErrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneErrorGroup == null) {
        break missingId;
      }

      id = R.id.ageConfirmGroup;
      ConstraintLayout ageConfirmGroup = ViewBindings.findChildViewById(rootView, id);
      if (ageConfirmGroup == null) {
        break missingId;
      }

      id = R.id.rowText2;
      TextView rowText2 = ViewBindings.findChildViewById(rootView, id);
      if (rowText2 == null) {
        break missingId;
      }

      id = R.id.creditCardExpiredError;
      TextView creditCardExpiredError = ViewBindings.findChildViewById(rootView, id);
      if (creditCardExpiredError == null) {
        break missingId;
      }

      id = R.id.cardExpiredText;
      TextView cardExpiredText = ViewBindings.findChildViewById(rootView, id);
      if (cardExpiredText == null) {
        break missingId;
      }

      id = R.id.hintAboutTerm;
      TextView hintAboutTerm = ViewBindings.findChildViewById(rootView, id);
      if (hintAboutTerm == null) {
        break missingId;
      }

      id = R.id.installmentText;
      TextView installmentText = ViewBindings.findChildViewById(rootView, id);
      if (installmentText == null) {
        break missingId;
      }

      id = R.id.idPaymentsRv;
      RecyclerView idPaymentsRv = ViewBindings.findChildViewById(rootView, id);
      if (idPaymentsRv == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.memoText;
      TextView memoText = ViewBindings.findChildViewById(rootView, id);
      if (memoText == null) {
        break missingId;
      }

      id = R.id.orderListRv;
      RecyclerView orderListRv = ViewBindings.findChildViewById(rootView, id);
      if (orderListRv == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.idPaymentsDisableHint;
      TextView idPaymentsDisableHint = ViewBindings.findChildViewById(rootView, id);
      if (idPaymentsDisableHint == null) {
        break missingId;
      }

      id = R.id.cashVoucherGroup;
      ConstraintLayout cashVoucherGroup = ViewBindings.findChildViewById(rootView, id);
      if (cashVoucherGroup == null) {
        break missingId;
      }

      id = R.id.codForCashVoucherHint;
      TextView codForCashVoucherHint = ViewBindings.findChildViewById(rootView, id);
      if (codForCashVoucherHint == null) {
        break missingId;
      }

      id = R.id.iconImage2;
      ImageView iconImage2 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage2 == null) {
        break missingId;
      }

      id = R.id.codForCashVoucherOnlyHint;
      TextView codForCashVoucherOnlyHint = ViewBindings.findChildViewById(rootView, id);
      if (codForCashVoucherOnlyHint == null) {
        break missingId;
      }

      id = R.id.contactPhoneTitle;
      TextView contactPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneTitle == null) {
        break missingId;
      }

      id = R.id.hintAbout3DAuth;
      TextView hintAbout3DAuth = ViewBindings.findChildViewById(rootView, id);
      if (hintAbout3DAuth == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.paymentsTitle;
      TextView paymentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentsTitle == null) {
        break missingId;
      }

      id = R.id.contactPhoneErrorText;
      TextView contactPhoneErrorText = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneErrorText == null) {
        break missingId;
      }

      id = R.id.rowText3;
      TextView rowText3 = ViewBindings.findChildViewById(rootView, id);
      if (rowText3 == null) {
        break missingId;
      }

      id = R.id.rowText;
      TextView rowText = ViewBindings.findChildViewById(rootView, id);
      if (rowText == null) {
        break missingId;
      }

      id = R.id.rateText;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      // unitText is the last lookup. A newly added view needs a lookup here, a constructor
      // parameter and a field, and all three must stay in step.
      id = R.id.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // The arguments follow the same order as the lookups above, which is the constructor's
      // parameter order. The cast throws ClassCastException if the inflated root is not a
      // ConstraintLayout.
      return new CheckoutFormBinding((ConstraintLayout) rootView, addNewCreditCard, paymentsGroup,
          editCart, confirmOrder, cashVoucherCheck, noCoupon, endText, footerText, paymentItem,
          over20Check, creditCardIconsGroup, recipientCompany, hintText2, noCreditCardError,
          couponGroup, countText, contactPhonePart1, contactPhonePart2, contactPhonePart3,
          cardExpiration, minText, zipErrorEdit, discountGroup, couponRv, secondPaymentItem,
          applyCouponCode, displayedCreditCard, startText, contactPhoneErrorGroup, ageConfirmGroup,
          rowText2, creditCardExpiredError, cardExpiredText, hintAboutTerm, installmentText,
          idPaymentsRv, valueText, memoText, orderListRv, iconImage, idPaymentsDisableHint,
          cashVoucherGroup, codForCashVoucherHint, iconImage2, codForCashVoucherOnlyHint,
          contactPhoneTitle, hintAbout3DAuth, totalText, logoImage, paymentsTitle,
          contactPhoneErrorText, rowText3, rowText, rateText, unitText);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing unitText yields
    // a message ending in id/unitText.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here even though no null was dereferenced, so callers
    // handling a layout mismatch must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
