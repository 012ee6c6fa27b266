package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * The layout consists only of a FragmentContainerView, which getRoot returns unchanged.
 */
public final class FragmentSlotBinding implements ViewBinding {
  @NonNull public final FragmentContainerView rootView;

  public FragmentSlotBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
