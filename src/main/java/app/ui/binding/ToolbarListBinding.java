package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Screen binding with a title bar, list and FAB. detailBinding, stateView and headerBinding are
 * nested bindings, so their child views are reached through them, not through this class.
 */
public final class ToolbarListBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final View separatorView;

  @NonNull public final TitleBar titleBar;

  @NonNull public final RecyclerView listView;

  @NonNull public final FloatingActionButton fab;

  @NonNull public final DetailBinding detailBinding;

  @NonNull public final EmptyViewBinding stateView;

  @NonNull public final DeliveryFilterBinding headerBinding;

  /**
   * Argument order differs from field order; fab comes second and titleBar last.
   */
  public ToolbarListBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull DetailBinding detailBinding, @NonNull EmptyViewBinding stateView,
      @NonNull View separatorView, @NonNull RecyclerView listView,
      @NonNull DeliveryFilterBinding headerBinding, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.titleBar = titleBar;
    this.listView = listView;
    this.fab = fab;
    this.detailBinding = detailBinding;
    this.stateView = stateView;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
