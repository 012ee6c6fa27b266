package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Title bar, list and FAB screen. detailBinding, stateView and headerBinding are nested bindings,
 * so their child views are reached through those objects.
 */
public final class ToolbarScreenBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final View separatorView;

  @NonNull public final TitleBar titleBar;

  @NonNull public final RecyclerView listView;

  @NonNull public final FloatingActionButton fab;

  @NonNull public final DetailBinding detailBinding;

  @NonNull public final EmptyViewBinding stateView;

  @NonNull public final DeliveryFilterBinding headerBinding;

  /**
   * Arguments run in a different order from the fields: fab is second, separatorView fifth and
   * titleBar last.
   */
  public ToolbarScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull DetailBinding detailBinding,
      @NonNull EmptyViewBinding stateView, @NonNull View separatorView,
      @NonNull RecyclerView listView, @NonNull DeliveryFilterBinding headerBinding,
      @NonNull TitleBar titleBar) {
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
