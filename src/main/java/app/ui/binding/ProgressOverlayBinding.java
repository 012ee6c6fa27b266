/*
 * Wraps the overlay's FrameLayout root and its ProgressBar; bind creates the binding from a root
 * that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

/**
 * Binds progress_overlay, the spinner layer included by the address form.
 */
public final class ProgressOverlayBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  @NonNull public final ProgressBar progressBar;

  public ProgressOverlayBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressOverlayBinding bind(@NonNull View rootView) {
    // The bar is fetched with findViewById, which searches the root and its descendants; the root
    // must be a FrameLayout, or the cast throws ClassCastException.
    return new ProgressOverlayBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.progressBar));
  }
}
