/*
 * Gives typed access to the empty-state layout: inflate creates the tree, and bind finds the
 * searchProducts text view and pairs it with the LinearLayout root. Both paths end in bind, so a
 * binding exists only when that view was found; otherwise a NullPointerException naming its
 * resource id is thrown.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;

/**
 * Binds layout_recent_buy_empty, shown when nothing was bought recently, with its link to the
 * search.
 */
public final class LayoutRecentBuyEmptyBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView searchProducts;

  private LayoutRecentBuyEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchProducts) {
    this.rootView = rootView;
    this.searchProducts = searchProducts;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecentBuyEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root still gets parent's layout params; it is added
    // afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_recent_buy_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecentBuyEmptyBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the first one missing.
    int id;
    // break jumps past the return to the throw below, so the return inside is reached only when
    // the lookup succeeded.
    missingId: {
      id = R.id.searchProducts;
      TextView searchProducts = ViewBindings.findChildViewById(rootView, id);
      if (searchProducts == null) {
        break missingId;
      }

      return new LayoutRecentBuyEmptyBinding((LinearLayout) rootView, searchProducts);
    }
    // getResourceName yields the package:id/searchProducts form, so the message names the view
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
