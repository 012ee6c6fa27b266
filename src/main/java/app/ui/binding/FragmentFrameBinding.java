/*
 * Wraps a FragmentContainerView supplied by the caller as a ViewBinding root; getRoot hands it
 * back unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentFrameBinding implements ViewBinding {
  @NonNull public final FragmentContainerView rootView;

  public FragmentFrameBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
