/*
 * Holds the root, the sub-category list and the title bar of fragment_category_select. inflate
 * does no lookup of its own: it passes all three arguments unchanged to
 * CategorySelectBindingInflater.INSTANCE and returns the binding that comes back. The constructor
 * is public, so code outside this class can assemble the binding from views it has already found.
 */
package jp.co.evtalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.search.CategorySelectBindingInflater;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_category_select: the title bar and the list of sub-categories of the selected
 * category.
 */
public final class FragmentCategorySelectBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final TitleBar titleBar;

  public FragmentCategorySelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  /**
   * getRoot widens the LinearLayout to View, so callers that need the LinearLayout type read
   * rootView instead.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategorySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // CategorySelectBindingInflater inflates fragment_category_select and looks up every view.
    return CategorySelectBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
  }
}
