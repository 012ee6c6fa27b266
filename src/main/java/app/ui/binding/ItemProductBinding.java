/*
 * Gives a product row typed access to its 29 child views plus the ConstraintLayout root. inflate
 * builds item_product, attaching it to the parent only when asked, and hands the tree to bind.
 * bind looks up each child by id in a fixed order and either returns a binding through the private
 * constructor or throws a NullPointerException naming the first id it could not find. Because bind
 * is public, an already inflated row can be bound without inflating again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;

/**
 * Binds item_product: one product row of a list, with its image, name, flags, review summary, loose
 * and case prices, stock label and the cart and favourite buttons.
 */
public final class ItemProductBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView addToCart;

  @NonNull public final ImageView addToFavorite;

  @NonNull public final TextView discount;

  @NonNull public final View divider;

  @NonNull public final LinearLayout fclGroup;

  @NonNull public final TextView fclPer;

  @NonNull public final TextView fclPrice;

  @NonNull public final TextView fclPriceUnit;

  @NonNull public final LinearLayout flagGroup;

  @NonNull public final TextView hasCoupon;

  @NonNull public final ImageView image;

  @NonNull public final TextView limitedTimeOffer;

  @NonNull public final TextView name;

  @NonNull public final ImageView newFlag;

  @NonNull public final TextView oneShotOrderLimitTag;

  @NonNull public final TextView originalFclPrice;

  @NonNull public final TextView originalFclPriceUnit;

  @NonNull public final TextView originalSinglePrice;

  @NonNull public final TextView originalSinglePriceUnit;

  @NonNull public final LinearLayout productReviewGroup;

  @NonNull public final ImageView rankFlag;

  @NonNull public final TextView rankPlace;

  @NonNull public final RatingBar rating;

  @NonNull public final TextView reviewCount;

  @NonNull public final LinearLayout singleGroup;

  @NonNull public final TextView singlePer;

  @NonNull public final TextView singlePrice;

  @NonNull public final TextView singlePriceUnit;

  @NonNull public final TextView stockStatus;

  /**
   * Private, so each instance is built by bind after all 29 lookups have succeeded. The arguments
   * arrive in alphabetical order of their ids, the same order bind looks them up in.
   */
  private ItemProductBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addToCart,
      @NonNull ImageView addToFavorite, @NonNull TextView discount, @NonNull View divider,
      @NonNull LinearLayout fclGroup, @NonNull TextView fclPer, @NonNull TextView fclPrice,
      @NonNull TextView fclPriceUnit, @NonNull LinearLayout flagGroup, @NonNull TextView hasCoupon,
      @NonNull ImageView image, @NonNull TextView limitedTimeOffer, @NonNull TextView name,
      @NonNull ImageView newFlag, @NonNull TextView oneShotOrderLimitTag,
      @NonNull TextView originalFclPrice, @NonNull TextView originalFclPriceUnit,
      @NonNull TextView originalSinglePrice, @NonNull TextView originalSinglePriceUnit,
      @NonNull LinearLayout productReviewGroup, @NonNull ImageView rankFlag, @NonNull TextView rankPlace,
      @NonNull RatingBar rating, @NonNull TextView reviewCount, @NonNull LinearLayout singleGroup,
      @NonNull TextView singlePer, @NonNull TextView singlePrice, @NonNull TextView singlePriceUnit,
      @NonNull TextView stockStatus) {
    this.rootView = rootView;
    this.addToCart = addToCart;
    this.addToFavorite = addToFavorite;
    this.discount = discount;
    this.divider = divider;
    this.fclGroup = fclGroup;
    this.fclPer = fclPer;
    this.fclPrice = fclPrice;
    this.fclPriceUnit = fclPriceUnit;
    this.flagGroup = flagGroup;
    this.hasCoupon = hasCoupon;
    this.image = image;
    this.limitedTimeOffer = limitedTimeOffer;
    this.name = name;
    this.newFlag = newFlag;
    this.oneShotOrderLimitTag = oneShotOrderLimitTag;
    this.originalFclPrice = originalFclPrice;
    this.originalFclPriceUnit = originalFclPriceUnit;
    this.originalSinglePrice = originalSinglePrice;
    this.originalSinglePriceUnit = originalSinglePriceUnit;
    this.productReviewGroup = productReviewGroup;
    this.rankFlag = rankFlag;
    this.rankPlace = rankPlace;
    this.rating = rating;
    this.reviewCount = reviewCount;
    this.singleGroup = singleGroup;
    this.singlePer = singlePer;
    this.singlePrice = singlePrice;
    this.singlePriceUnit = singlePriceUnit;
    this.stockStatus = stockStatus;
  }

  /**
   * Returns the root as a plain View; read rootView when the ConstraintLayout type is needed.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Suited to RecyclerView adapters: the row must not be attached at creation because the
   * RecyclerView adds it itself. Passing the parent still gives the root its layout params.
   */
  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since only then is addView called.
   * The lookups run after attaching, on the inflated root itself.
   */
  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids, such as a row view created earlier. The
   * cast before returning also requires the root to be a ConstraintLayout.
   */
  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the first one missing.
    int id;
    // The lookups run in this fixed order and stop at the first miss. A layout lacking several ids
    // therefore reports only the earliest one in this list, and the next is reported once that one
    // is added.
    missingId: {
      id = R.id.addToCart;
      // findChildViewById takes its return type from the local variable. A view with the right id
      // but an incompatible class therefore fails with ClassCastException here, not with the
      // missing-view message.
      ImageView addToCart = ViewBindings.findChildViewById(rootView, id);
      if (addToCart == null) {
        break missingId;
      }

      id = R.id.addToFavorite;
      ImageView addToFavorite = ViewBindings.findChildViewById(rootView, id);
      if (addToFavorite == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is declared as a plain View, so a view of any class with this id passes.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // findChildViewById searches each child of the root together with that child's descendants.
      // Views placed inside fclGroup or any other container are therefore found from rootView
      // directly.
      id = R.id.fclGroup;
      LinearLayout fclGroup = ViewBindings.findChildViewById(rootView, id);
      if (fclGroup == null) {
        break missingId;
      }

      id = R.id.fclPer;
      TextView fclPer = ViewBindings.findChildViewById(rootView, id);
      if (fclPer == null) {
        break missingId;
      }

      id = R.id.fclPrice;
      TextView fclPrice = ViewBindings.findChildViewById(rootView, id);
      if (fclPrice == null) {
        break missingId;
      }

      id = R.id.fclPriceUnit;
      TextView fclPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (fclPriceUnit == null) {
        break missingId;
      }

      id = R.id.flagGroup;
      LinearLayout flagGroup = ViewBindings.findChildViewById(rootView, id);
      if (flagGroup == null) {
        break missingId;
      }

      id = R.id.hasCoupon;
      TextView hasCoupon = ViewBindings.findChildViewById(rootView, id);
      if (hasCoupon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.limitedTimeOffer;
      TextView limitedTimeOffer = ViewBindings.findChildViewById(rootView, id);
      if (limitedTimeOffer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.newFlag;
      ImageView newFlag = ViewBindings.findChildViewById(rootView, id);
      if (newFlag == null) {
        break missingId;
      }

      id = R.id.oneShotOrderLimitTag;
      TextView oneShotOrderLimitTag = ViewBindings.findChildViewById(rootView, id);
      if (oneShotOrderLimitTag == null) {
        break missingId;
      }

      id = R.id.originalFclPrice;
      TextView originalFclPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalFclPrice == null) {
        break missingId;
      }

      id = R.id.originalFclPriceUnit;
      TextView originalFclPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (originalFclPriceUnit == null) {
        break missingId;
      }

      id = R.id.originalSinglePrice;
      TextView originalSinglePrice = ViewBindings.findChildViewById(rootView, id);
      if (originalSinglePrice == null) {
        break missingId;
      }

      id = R.id.originalSinglePriceUnit;
      TextView originalSinglePriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (originalSinglePriceUnit == null) {
        break missingId;
      }

      id = R.id.productReviewGroup;
      LinearLayout productReviewGroup = ViewBindings.findChildViewById(rootView, id);
      if (productReviewGroup == null) {
        break missingId;
      }

      id = R.id.rankFlag;
      ImageView rankFlag = ViewBindings.findChildViewById(rootView, id);
      if (rankFlag == null) {
        break missingId;
      }

      id = R.id.rankPlace;
      TextView rankPlace = ViewBindings.findChildViewById(rootView, id);
      if (rankPlace == null) {
        break missingId;
      }

      // Example: if the layout lacked only R.id.rating, the 22 lookups above succeed, id is set
      // here, the check breaks out and the message ends in id/rating. reviewCount and the lookups
      // after it are never run.
      id = R.id.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.reviewCount;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      id = R.id.singleGroup;
      LinearLayout singleGroup = ViewBindings.findChildViewById(rootView, id);
      if (singleGroup == null) {
        break missingId;
      }

      id = R.id.singlePer;
      TextView singlePer = ViewBindings.findChildViewById(rootView, id);
      if (singlePer == null) {
        break missingId;
      }

      id = R.id.singlePrice;
      TextView singlePrice = ViewBindings.findChildViewById(rootView, id);
      if (singlePrice == null) {
        break missingId;
      }

      id = R.id.singlePriceUnit;
      TextView singlePriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (singlePriceUnit == null) {
        break missingId;
      }

      // stockStatus is the last lookup. A view added to this binding needs its lookup, its field,
      // and a constructor parameter and argument that line up in position with the others.
      id = R.id.stockStatus;
      TextView stockStatus = ViewBindings.findChildViewById(rootView, id);
      if (stockStatus == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. A root of a class other than
      // ConstraintLayout throws ClassCastException at this cast.
      return new ItemProductBinding((ConstraintLayout) rootView, addToCart, addToFavorite, discount,
          divider, fclGroup, fclPer, fclPrice, fclPriceUnit, flagGroup, hasCoupon, image,
          limitedTimeOffer, name, newFlag, oneShotOrderLimitTag, originalFclPrice,
          originalFclPriceUnit, originalSinglePrice, originalSinglePriceUnit, productReviewGroup,
          rankFlag, rankPlace, rating, reviewCount, singleGroup, singlePer, singlePrice,
          singlePriceUnit, stockStatus);
    }
    // Reached only through a break, so id still holds the failed lookup; getResourceName turns it
    // into package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller receives a binding from bind with one of
    // its views absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
