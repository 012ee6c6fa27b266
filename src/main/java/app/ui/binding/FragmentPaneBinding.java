package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * The whole layout is one FragmentContainerView; getRoot returns it, and no other views are held.
 */
public final class FragmentPaneBinding implements ViewBinding {
  @NonNull public final FragmentContainerView rootView;

  public FragmentPaneBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
