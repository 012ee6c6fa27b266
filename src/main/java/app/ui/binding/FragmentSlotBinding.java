/*
 * Inflates activity_user_address and wraps its FragmentContainerView root, so the container can be
 * handed on through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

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

  /**
   * Inflates activity_user_address, the container UserAddressActivity shows its screens in.
   */
  @NonNull
  public static FragmentSlotBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a parent. The layout root must be a
    // FragmentContainerView, or the cast below throws ClassCastException.
    View root = inflater.inflate(R.layout.activity_user_address, null, false);
    return new FragmentSlotBinding((FragmentContainerView) root);
  }
}
