/*
 * Collects the cart screen's views in final fields. Construction is handed to CartBindingInflater,
 * and the single-argument inflate overload only supplies defaults, so both entry points end in the
 * same inflater call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.cart.CartBindingInflater;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_cart: the title bar with the delivery address, the cart list, and the empty view
 * with its link to the search.
 */
public final class FragmentCartBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final LinearLayout emptyView;

  /**
   * Typed plain View, so it exposes no widget-specific API; callers use it only through View
   * methods or a cast.
   */
  @NonNull public final View placeHolderView;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final TextView searchProduct;

  @NonNull public final TitleBar titleBar;

  public FragmentCartBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull View placeHolderView, @NonNull RecyclerView recyclerView,
      @NonNull TextView searchProduct, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.placeHolderView = placeHolderView;
    this.recyclerView = recyclerView;
    this.searchProduct = searchProduct;
    this.titleBar = titleBar;
  }

  /**
   * Returns the ConstraintLayout root under the wider View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached view tree that the caller must add
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // CartBindingInflater inflates fragment_cart and looks up every view.
    return CartBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
  }
}
