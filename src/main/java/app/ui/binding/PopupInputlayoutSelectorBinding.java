package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for popupwindow_inputlayout_selector, whose root is the option list itself: recyclerView
 * is the root and optionList the list, the same view when bound from that layout.
 */
public final class PopupInputlayoutSelectorBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final RecyclerView optionList;

  public PopupInputlayoutSelectorBinding(@NonNull RecyclerView recyclerView,
      @NonNull RecyclerView optionList, int variant) {
    this.variant = variant;
    this.recyclerView = recyclerView;
    this.optionList = optionList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return recyclerView;
  }
}
