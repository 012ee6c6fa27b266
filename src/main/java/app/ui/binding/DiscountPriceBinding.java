package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.CarouselView;
import com.google.android.material.tabs.TabLayout;

/**
 * One binding class for three rows: item_home_category_group (a title over a horizontal list,
 * variant 3), item_home_slider (the banner carousel and its page indicator, variant 4) and
 * item_yoridori_discount_price_list (a count and its price, variant 5). Fields a variant does not
 * have are null; title, recyclerView, count and price are typed View, so cast them after checking
 * variant.
 */
public final class DiscountPriceBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull public final ViewGroup rootView;

  public final View recyclerView;

  public final View title;

  public final CarouselView carousel;

  public final TabLayout pageIndicator;

  public final View count;

  public final View price;

  public DiscountPriceBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView title, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.title = title;
    this.carousel = null;
    this.pageIndicator = null;
    this.count = null;
    this.price = null;
  }

  public DiscountPriceBinding(@NonNull ConstraintLayout rootView, @NonNull CarouselView carousel,
      @NonNull TabLayout pageIndicator, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.carousel = carousel;
    this.pageIndicator = pageIndicator;
    this.recyclerView = null;
    this.title = null;
    this.count = null;
    this.price = null;
  }

  public DiscountPriceBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull TextView price, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.count = count;
    this.price = price;
    this.recyclerView = null;
    this.title = null;
    this.carousel = null;
    this.pageIndicator = null;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
