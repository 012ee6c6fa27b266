package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_main_menu, the home screen: the title bar with the delivery address, the section
 * list, the group of content views hidden when the address is out of the delivery area, and the
 * loading overlay.
 */
public final class MainMenuBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final Group content;

  @NonNull public final FrameLayout loading;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final TitleBar titleBar;

  public MainMenuBinding(@NonNull ConstraintLayout rootView, @NonNull Group content,
      @NonNull FrameLayout loading, @NonNull RecyclerView recyclerView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.content = content;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
