/*
 * Holds the three views of one yoridori detail screen: the constructor stores the root, the list
 * and the title bar as given, and getRoot returns the LinearLayout root kept in rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_yoridori_detail: one yoridori sale's title bar and the list of its discount
 * tiers and products.
 */
public final class FragmentYoridoriDetailBinding implements ViewBinding {
  @NonNull public final LinearLayout rootLayout;

  @NonNull public final RecyclerView recyclerView;

  // R.id.titleBar
  @NonNull public final TitleBar header;

  public FragmentYoridoriDetailBinding(@NonNull LinearLayout rootLayout,
      @NonNull RecyclerView recyclerView, @NonNull TitleBar header) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.header = header;
  }

  /**
   * The LinearLayout return type lets callers use the root's own type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
