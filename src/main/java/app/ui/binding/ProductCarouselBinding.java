/*
 * Holds the views of one product carousel card, all handed in through the public constructor,
 * since the class does no lookup of its own; the caller must find each view and pass it in
 * parameter order. The card is made of seventeen text views, two image views, a rating bar, two
 * LinearLayout price blocks and one ConstraintLayout Group. Because every field is final, a
 * binding keeps the same views for its whole life.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Binds item_product_carousel: one product card of a horizontal carousel, with its image, name,
 * review stars, tags and the loose and case prices.
 */
public final class ProductCarouselBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView discount;

  /**
   * A LinearLayout wrapping one price block; hiding it hides all of its child views along with it.
   */
  @NonNull public final LinearLayout fclGroup;

  @NonNull public final TextView fclPriceUnit;

  @NonNull public final TextView fclUnit;

  @NonNull public final TextView fclUnitPrice;

  @NonNull public final TextView hasCoupon;

  @NonNull public final TextView limitedTimeOffer;

  @NonNull public final ImageView newFlag;

  @NonNull public final TextView oneShotOrderLimitTag;

  @NonNull public final TextView originalFclPrice;

  @NonNull public final TextView originalFclPriceUnit;

  @NonNull public final TextView originalSinglePrice;

  @NonNull public final TextView originalSinglePriceUnit;

  @NonNull public final ImageView plpImage;

  @NonNull public final TextView productName;

  @NonNull public final TextView productReviewCount;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility changes every view it
   * references in one call.
   */
  @NonNull public final Group productReviewGroup;

  @NonNull public final RatingBar productReviewStars;

  /**
   * Counterpart of fclGroup for the single price block; the two LinearLayouts can be shown or
   * hidden independently of each other.
   */
  @NonNull public final LinearLayout singleGroup;

  @NonNull public final TextView singlePriceUnit;

  @NonNull public final TextView singleUnit;

  @NonNull public final TextView singleUnitPrice;

  @NonNull public final TextView stockStatus;

  /**
   * Parameters come in the same alphabetical order as the fields; two TextViews swapped at the
   * call site would still compile, so callers must keep to that order.
   */
  public ProductCarouselBinding(@NonNull ConstraintLayout rootView, @NonNull TextView discount,
      @NonNull LinearLayout fclGroup, @NonNull TextView fclPriceUnit, @NonNull TextView fclUnit,
      @NonNull TextView fclUnitPrice, @NonNull TextView hasCoupon,
      @NonNull TextView limitedTimeOffer, @NonNull ImageView newFlag,
      @NonNull TextView oneShotOrderLimitTag, @NonNull TextView originalFclPrice,
      @NonNull TextView originalFclPriceUnit, @NonNull TextView originalSinglePrice,
      @NonNull TextView originalSinglePriceUnit, @NonNull ImageView plpImage,
      @NonNull TextView productName, @NonNull TextView productReviewCount,
      @NonNull Group productReviewGroup, @NonNull RatingBar productReviewStars,
      @NonNull LinearLayout singleGroup, @NonNull TextView singlePriceUnit,
      @NonNull TextView singleUnit, @NonNull TextView singleUnitPrice,
      @NonNull TextView stockStatus) {
    this.rootView = rootView;
    this.discount = discount;
    this.fclGroup = fclGroup;
    this.fclPriceUnit = fclPriceUnit;
    this.fclUnit = fclUnit;
    this.fclUnitPrice = fclUnitPrice;
    this.hasCoupon = hasCoupon;
    this.limitedTimeOffer = limitedTimeOffer;
    this.newFlag = newFlag;
    this.oneShotOrderLimitTag = oneShotOrderLimitTag;
    this.originalFclPrice = originalFclPrice;
    this.originalFclPriceUnit = originalFclPriceUnit;
    this.originalSinglePrice = originalSinglePrice;
    this.originalSinglePriceUnit = originalSinglePriceUnit;
    this.plpImage = plpImage;
    this.productName = productName;
    this.productReviewCount = productReviewCount;
    this.productReviewGroup = productReviewGroup;
    this.productReviewStars = productReviewStars;
    this.singleGroup = singleGroup;
    this.singlePriceUnit = singlePriceUnit;
    this.singleUnit = singleUnit;
    this.singleUnitPrice = singleUnitPrice;
    this.stockStatus = stockStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
