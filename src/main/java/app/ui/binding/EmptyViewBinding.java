package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

/**
 * Binding shared by the sort row (a LinearLayout root with its InputLayout), the product image
 * page (an ImageView that is both root and input) and the empty-result views, which keep only
 * their root. rootLayout and inputLayout are typed View; cast them after checking variant.
 */
public final class EmptyViewBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound; bind gives 0.
  public final int variant;

  @NonNull public final View rootLayout;

  // Null when only the root was bound.
  @Nullable public final View inputLayout;

  // The "change the filter" button of the filter-empty view; null when the bound view has none.
  public final View changeFilter;

  public EmptyViewBinding(@NonNull View rootLayout, @Nullable View inputLayout, int variant) {
    this(rootLayout, inputLayout, null, variant);
  }

  private EmptyViewBinding(@NonNull View rootLayout, @Nullable View inputLayout,
      @Nullable View changeFilter, int variant) {
    this.variant = variant;
    this.rootLayout = rootLayout;
    this.inputLayout = inputLayout;
    this.changeFilter = changeFilter;
  }

  /**
   * Wraps an already inflated empty-result view, with its changeFilter button when it has one. No
   * child is required, so this never throws.
   */
  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    return new EmptyViewBinding(rootView, null, rootView.findViewById(R.id.changeFilter), 0);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
