package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds popupwindow_inputlayout_selector, whose whole layout is the RecyclerView of options;
 * rootView and recyclerView are the same view.
 */
public final class PopupInputlayoutSelectorBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull public final RecyclerView rootView;

  @NonNull public final RecyclerView recyclerView;

  public PopupInputlayoutSelectorBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
