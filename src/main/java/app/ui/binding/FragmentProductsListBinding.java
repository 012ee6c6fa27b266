/*
 * Holds the product list and title bar of a products list screen under a LinearLayout root. The
 * constructor is public and checks nothing. inflate builds nothing itself: it hands the inflater,
 * parent and attach flag to a factory's singleton and returns what that gives back.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.home.ProductsListBindingFactory;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_products_list: the title bar and the product list of a products list screen.
 */
public final class FragmentProductsListBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final TitleBar titleBar;

  public FragmentProductsListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // ProductsListBindingFactory inflates fragment_products_list and looks up every view.
    return ProductsListBindingFactory.INSTANCE.invoke(inflater, parent, attachToParent);
  }
}
