package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_submenu: the product list of a category, with the title bar, the delivery time and
 * filter bar, the back-to-top button and the two empty views.
 */
public final class FragmentSubmenuBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final FloatingActionButton backToTop;

  // The delivery time and filter bar.
  @NonNull public final DeliveryFilterBinding headerBinding;

  // Shown when the active filters leave no product.
  @NonNull public final EmptyViewBinding stateView;

  @NonNull public final View placeHolderView;

  @NonNull public final RecyclerView listView;

  // Shown when the list is empty without any filter.
  @NonNull public final SearchEmptyBinding detailBinding;

  @NonNull public final TitleBar titleBar;

  public FragmentSubmenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton backToTop, @NonNull DeliveryFilterBinding headerBinding,
      @NonNull EmptyViewBinding stateView, @NonNull View placeHolderView,
      @NonNull RecyclerView listView, @NonNull SearchEmptyBinding detailBinding,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.backToTop = backToTop;
    this.headerBinding = headerBinding;
    this.stateView = stateView;
    this.placeHolderView = placeHolderView;
    this.listView = listView;
    this.detailBinding = detailBinding;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
