package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;

/**
 * One binding class for the layouts with a LinearLayout root: the favourites empty view (variant
 * 0), footer_note and the load-end view of the paging footer (variant 1), item_cart_empty_view
 * (variant 2), layout_order_history_empty with its search link (variant 3), the out-of-area overlay
 * of the main menu, bound from its ViewStub (variant 5), and the empty search result (variant 6).
 * Fields a variant does not have are null.
 */
public final class SearchEmptyBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull public final LinearLayout rootLayout;

  public final TextView searchProducts;

  public final View contentView;

  public final TextView enterWebsite;

  public final TextView selectAddress;

  public SearchEmptyBinding(@NonNull LinearLayout rootLayout, int variant) {
    this.variant = variant;
    this.rootLayout = rootLayout;
    this.searchProducts = null;
    this.contentView = null;
    this.enterWebsite = null;
    this.selectAddress = null;
  }

  public SearchEmptyBinding(@NonNull LinearLayout rootLayout, @NonNull TextView searchProducts,
      int variant) {
    this.variant = variant;
    this.rootLayout = rootLayout;
    this.searchProducts = searchProducts;
    this.contentView = null;
    this.enterWebsite = null;
    this.selectAddress = null;
  }

  public SearchEmptyBinding(@NonNull LinearLayout rootLayout, @NonNull View contentView,
      @NonNull TextView enterWebsite, @NonNull TextView selectAddress, int variant) {
    this.variant = variant;
    this.rootLayout = rootLayout;
    this.contentView = contentView;
    this.enterWebsite = enterWebsite;
    this.selectAddress = selectAddress;
    this.searchProducts = null;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SearchEmptyBinding bind(@NonNull View rootView) {
    // Binds the out-of-area overlay once its ViewStub has been inflated.
    // id always holds the view being looked up, so the error names the first one missing.
    int id;
    missingId: {
      id = R.id.contentView;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.enterWebsite;
      TextView enterWebsite = ViewBindings.findChildViewById(rootView, id);
      if (enterWebsite == null) {
        break missingId;
      }

      id = R.id.selectAddress;
      TextView selectAddress = ViewBindings.findChildViewById(rootView, id);
      if (selectAddress == null) {
        break missingId;
      }

      return new SearchEmptyBinding((LinearLayout) rootView, contentView, enterWebsite,
          selectAddress, 5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
