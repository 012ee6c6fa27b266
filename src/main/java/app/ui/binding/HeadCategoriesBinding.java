package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * One binding class for three rows that show a label over a horizontal list: head_categories (the
 * product count, variant 0), item_cart_recent_view (variant 1) and item_title_menu (variant 3).
 * label is the count in variant 0 and the title otherwise.
 */
public final class HeadCategoriesBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView label;

  @NonNull public final RecyclerView recyclerView;

  public HeadCategoriesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
      @NonNull RecyclerView recyclerView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.label = label;
    this.recyclerView = recyclerView;
  }

  public HeadCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView label, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
