/*
 * Holds every view of the product detail screen as a final field, receiving them already looked up
 * through one long constructor; it performs no inflation or lookup of its own. Sections that are
 * shown or hidden together are exposed as constraint Group fields, and the product lists are
 * RecyclerViews whose adapters are not set here. Several field names differ from their view ids,
 * as the field comments note.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.co.evtalix.app.ui.view.ProductEditingItem;
import jp.co.evtalix.app.ui.view.TitleBar;
import jp.co.evtalix.shared.PageDots;

/**
 * Binds fragment_product_detail: the image pager with its dots, the name, tags, review stars, the
 * loose and case options with the add-to-cart button, the banners, the product information,
 * remarks, taste and recommendation texts, the review list and the recommended, similar and
 * recently viewed product lists. ProductDetailBindingInflater looks the views up and passes them in
 * this order.
 */
public final class ProductDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; the scrolling content is held separately in scrollView.
   */
  @NonNull public final LinearLayout rootLayout;

  @NonNull public final TextView aboutProductTitle;

  @NonNull public final TextView addToCart;

  @NonNull public final TextView bannerTitle;

  @NonNull public final TextView checkReviews;

  @NonNull public final TextView containerFee;

  @NonNull public final TextView containerFeeDescription;

  @NonNull public final TextView discount;

  @NonNull public final ImageView discountPromotionBanner;

  // The case option.
  @NonNull public final ProductEditingItem fclProduct;

  @NonNull public final TextView frozenOrRefrigerated;

  @NonNull public final TextView hasCoupon;

  @NonNull public final TextView limitedTimeOffer;

  /**
   * Plain View fields, so any view class can act as these dividing lines.
   */
  @NonNull public final View lineBelowAboutProductTitle;

  @NonNull public final View lineBelowRecommendReason;

  @NonNull public final TextView lowTaxRate;

  @NonNull public final ImageView newProductFlag;

  @NonNull public final TextView oneShotOrderLimitTag;

  @NonNull public final TextView productDescription;

  @NonNull public final ImageView productDetailBanner;

  // The product information text (id productInfo).
  @NonNull public final TextView productAttributes;

  @NonNull public final TextView productName;

  // The product number (id productNumber).
  @NonNull public final TextView productCode;

  /**
   * A constraint Group: setting its visibility sets that of every view it references, so the
   * remarks section can be hidden as one unit.
   */
  @NonNull public final Group productRemarksGroup;

  // The review stars (id productReviewStars).
  @NonNull public final RatingBar ratingBar;

  /**
   * Group over the raw material views, toggled as one unit like productRemarksGroup.
   */
  @NonNull public final Group rawMaterialGroup;

  @NonNull public final TextView readMoreRecommendReason;

  /**
   * Like the other RecyclerView fields, it shows no rows until an adapter and layout manager are
   * attached.
   */
  @NonNull public final RecyclerView recentViewedRv;

  @NonNull public final TextView recentViewedTitle;

  @NonNull public final RecyclerView recommendFood;

  /**
   * Group paired with recommendFood, so the food list and its surrounding views can be hidden
   * together.
   */
  @NonNull public final Group recommendFoodGroup;

  @NonNull public final RecyclerView recommendProducts;

  /**
   * Group paired with recommendProducts, hiding that list with its labels as a unit.
   */
  @NonNull public final Group recommendProductsGroup;

  @NonNull public final TextView recommendReason;

  @NonNull public final TextView recommendReasonTitle;

  @NonNull public final RecyclerView recommendWine;

  /**
   * Group paired with recommendWine, in the same way as recommendFoodGroup.
   */
  @NonNull public final Group recommendWineGroup;

  /**
   * A LinearLayout rather than a constraint Group, so the review views it controls are its real
   * children.
   */
  @NonNull public final LinearLayout reviewGroup;

  @NonNull public final RecyclerView reviews;

  /**
   * The scrolling container of the screen, separate from rootLayout.
   */
  @NonNull public final NestedScrollView scrollView;

  // The loose option.
  @NonNull public final ProductEditingItem singleProduct;

  @NonNull public final TextView stockStatus;

  /**
   * Group over the taste feature views, toggled as one unit.
   */
  @NonNull public final Group tasteFeatureGroup;

  @NonNull public final TitleBar titleBar;

  // The product images (id viewPager).
  @NonNull public final ViewPager2 pager;

  // The page indicator of the images (id viewPagerDots).
  @NonNull public final PageDots pageDots;

  public ProductDetailBinding(@NonNull LinearLayout rootLayout, @NonNull TextView aboutProductTitle,
      @NonNull TextView addToCart, @NonNull TextView bannerTitle, @NonNull TextView checkReviews,
      @NonNull TextView containerFee, @NonNull TextView containerFeeDescription,
      @NonNull TextView discount, @NonNull ImageView discountPromotionBanner,
      @NonNull ProductEditingItem fclProduct, @NonNull TextView frozenOrRefrigerated,
      @NonNull TextView hasCoupon, @NonNull TextView limitedTimeOffer,
      @NonNull View lineBelowAboutProductTitle, @NonNull View lineBelowRecommendReason,
      @NonNull TextView lowTaxRate, @NonNull ImageView newProductFlag,
      @NonNull TextView oneShotOrderLimitTag, @NonNull TextView productDescription,
      @NonNull ImageView productDetailBanner, @NonNull TextView productAttributes,
      @NonNull TextView productName, @NonNull TextView productCode,
      @NonNull Group productRemarksGroup, @NonNull RatingBar ratingBar,
      @NonNull Group rawMaterialGroup, @NonNull TextView readMoreRecommendReason,
      @NonNull RecyclerView recentViewedRv, @NonNull TextView recentViewedTitle,
      @NonNull RecyclerView recommendFood, @NonNull Group recommendFoodGroup,
      @NonNull RecyclerView recommendProducts, @NonNull Group recommendProductsGroup,
      @NonNull TextView recommendReason, @NonNull TextView recommendReasonTitle,
      @NonNull RecyclerView recommendWine, @NonNull Group recommendWineGroup,
      @NonNull LinearLayout reviewGroup, @NonNull RecyclerView reviews,
      @NonNull NestedScrollView scrollView, @NonNull ProductEditingItem singleProduct,
      @NonNull TextView stockStatus, @NonNull Group tasteFeatureGroup, @NonNull TitleBar titleBar,
      @NonNull ViewPager2 pager, @NonNull PageDots pageDots) {
    this.rootLayout = rootLayout;
    this.aboutProductTitle = aboutProductTitle;
    this.addToCart = addToCart;
    this.bannerTitle = bannerTitle;
    this.checkReviews = checkReviews;
    this.containerFee = containerFee;
    this.containerFeeDescription = containerFeeDescription;
    this.discount = discount;
    this.discountPromotionBanner = discountPromotionBanner;
    this.fclProduct = fclProduct;
    this.frozenOrRefrigerated = frozenOrRefrigerated;
    this.hasCoupon = hasCoupon;
    this.limitedTimeOffer = limitedTimeOffer;
    this.lineBelowAboutProductTitle = lineBelowAboutProductTitle;
    this.lineBelowRecommendReason = lineBelowRecommendReason;
    this.lowTaxRate = lowTaxRate;
    this.newProductFlag = newProductFlag;
    this.oneShotOrderLimitTag = oneShotOrderLimitTag;
    this.productDescription = productDescription;
    this.productDetailBanner = productDetailBanner;
    this.productAttributes = productAttributes;
    this.productName = productName;
    this.productCode = productCode;
    this.productRemarksGroup = productRemarksGroup;
    this.ratingBar = ratingBar;
    this.rawMaterialGroup = rawMaterialGroup;
    this.readMoreRecommendReason = readMoreRecommendReason;
    this.recentViewedRv = recentViewedRv;
    this.recentViewedTitle = recentViewedTitle;
    this.recommendFood = recommendFood;
    this.recommendFoodGroup = recommendFoodGroup;
    this.recommendProducts = recommendProducts;
    this.recommendProductsGroup = recommendProductsGroup;
    this.recommendReason = recommendReason;
    this.recommendReasonTitle = recommendReasonTitle;
    this.recommendWine = recommendWine;
    this.recommendWineGroup = recommendWineGroup;
    this.reviewGroup = reviewGroup;
    this.reviews = reviews;
    this.scrollView = scrollView;
    this.singleProduct = singleProduct;
    this.stockStatus = stockStatus;
    this.tasteFeatureGroup = tasteFeatureGroup;
    this.titleBar = titleBar;
    this.pager = pager;
    this.pageDots = pageDots;
  }

  /**
   * Returns the first constructor argument, the LinearLayout passed as the root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
