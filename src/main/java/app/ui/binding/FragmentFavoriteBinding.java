/*
 * Keeps the favourite screen's root, its empty-state view holder, its product list and its title
 * bar together in one object. Nothing here inflates or looks up views: the creator passes all four
 * already found, and getRoot returns the root typed as View.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_favorite: the title bar with the sort action, the list of favourite products and
 * the empty view.
 */
public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final SearchEmptyBinding emptyLayout;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final TitleBar titleBar;

  public FragmentFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchEmptyBinding emptyLayout, @NonNull RecyclerView recyclerView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
