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
 * Holds the product detail views. There is no inflate here, so the caller builds it and supplies
 * every view.
 */
public final class ProductDetailBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView price;
    public final TextView priceUnit;
    public final TextView originalPrice;
    public final TextView discount;
    public final TextView stockStatus;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView productImage;
    public final ProductEditingItem quantityEditor;
    public final TextView errorMessage;
    public final TextView hasCoupon;
    public final TextView limitedTimeOffer;
    public final View bottomLine;
    public final View divider;
    /**
     * A TextView here, but an ImageView in CartItemBinding.
     */
    public final TextView newIcon;
    public final ImageView plpImage;
    public final TextView unit;
    public final TextView originalPriceUnit;
    public final ImageView addToFavorite;
    public final TextView chilledDeliveryColon;
    public final TextView chilledProductTitle;
    public final TextView quantityColon;
    public final Group quantityGroup;
    public final RatingBar ratingBar;
    public final Group slotsGroup;
    public final TextView slotDiffError;
    public final RecyclerView slotsRv;
    public final TextView slotEmptyError;
    /**
     * A RecyclerView here, while CartItemBinding binds the same name as a TextView. Code shared
     * between the two cannot assume one type.
     */
    public final RecyclerView underStockMessage;
    /**
     * A Group here, but a LinearLayout in CartItemBinding.
     */
    public final Group hintsGroup;
    public final RecyclerView tagsRv;
    public final Group chilledProductGroup;
    public final TextView productName;
    public final TextView oneShotOrderLimitTag;
    public final RecyclerView chilledProductRv;
    public final Group datePickerGroup;
    public final LinearLayout contentLayout;
    public final RecyclerView relatedRv;
    public final NestedScrollView scrollContainer;
    public final ProductEditingItem productEditor;
    public final TextView note;
    public final Group actionGroup;
    public final TitleBar titleBar;
    public final ViewPager2 pager;
    public final PageDots pageDots;

    /**
     * Parameters have no null annotations and are stored unchanged, so nothing here rejects null.
     * Many are TextViews in a long positional list, so swapping two of them still compiles and
     * binds the wrong view.
     */
    public ProductDetailBinding(
            LinearLayout rootLayout,
            TextView price, TextView priceUnit,
            TextView originalPrice, TextView discount, TextView stockStatus, TextView title, TextView subtitle,
            ImageView productImage, ProductEditingItem quantityEditor, TextView errorMessage, TextView hasCoupon,
            TextView limitedTimeOffer, View bottomLine, View divider,
            TextView newIcon, ImageView plpImage, TextView unit,
            TextView originalPriceUnit, ImageView addToFavorite, TextView chilledDeliveryColon,
            TextView chilledProductTitle, TextView quantityColon, Group quantityGroup, RatingBar ratingBar,
            Group slotsGroup, TextView slotDiffError, RecyclerView slotsRv, TextView slotEmptyError,
            RecyclerView underStockMessage, Group hintsGroup, RecyclerView tagsRv, Group chilledProductGroup,
            TextView productName, TextView oneShotOrderLimitTag, RecyclerView chilledProductRv,
            Group datePickerGroup, LinearLayout contentLayout,
            RecyclerView relatedRv, NestedScrollView scrollContainer,
            ProductEditingItem productEditor, TextView note, Group actionGroup, TitleBar titleBar, ViewPager2 pager,
            PageDots pageDots
    ) {
        this.rootLayout = rootLayout;
        this.price = price;
        this.priceUnit = priceUnit;
        this.originalPrice = originalPrice;
        this.discount = discount;
        this.stockStatus = stockStatus;
        this.title = title;
        this.subtitle = subtitle;
        this.productImage = productImage;
        this.quantityEditor = quantityEditor;
        this.errorMessage = errorMessage;
        this.hasCoupon = hasCoupon;
        this.limitedTimeOffer = limitedTimeOffer;
        this.bottomLine = bottomLine;
        this.divider = divider;
        this.newIcon = newIcon;
        this.plpImage = plpImage;
        this.unit = unit;
        this.originalPriceUnit = originalPriceUnit;
        this.addToFavorite = addToFavorite;
        this.chilledDeliveryColon = chilledDeliveryColon;
        this.chilledProductTitle = chilledProductTitle;
        this.quantityColon = quantityColon;
        this.quantityGroup = quantityGroup;
        this.ratingBar = ratingBar;
        this.slotsGroup = slotsGroup;
        this.slotDiffError = slotDiffError;
        this.slotsRv = slotsRv;
        this.slotEmptyError = slotEmptyError;
        this.underStockMessage = underStockMessage;
        this.hintsGroup = hintsGroup;
        this.tagsRv = tagsRv;
        this.chilledProductGroup = chilledProductGroup;
        this.productName = productName;
        this.oneShotOrderLimitTag = oneShotOrderLimitTag;
        this.chilledProductRv = chilledProductRv;
        this.datePickerGroup = datePickerGroup;
        this.contentLayout = contentLayout;
        this.relatedRv = relatedRv;
        this.scrollContainer = scrollContainer;
        this.productEditor = productEditor;
        this.note = note;
        this.actionGroup = actionGroup;
        this.titleBar = titleBar;
        this.pager = pager;
        this.pageDots = pageDots;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the LinearLayout that was passed as rootLayout, even if that was null.
        return rootLayout;
    }

}
