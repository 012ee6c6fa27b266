/*
 * Inflates activity_register_address_multi_level with no parent and wraps its root container, with
 * no bind step and no child lookup. The public constructor lets a caller wrap a container it
 * already holds without inflating.
 */
package jp.co.evtalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

/**
 * Binds activity_register_address_multi_level: the navigation host of the address picker
 * levels.
 */
public final class ActivityRegisterAddressMultiLevelBinding implements ViewBinding {
  @NonNull public final FragmentContainerView rootView;

  public ActivityRegisterAddressMultiLevelBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterAddressMultiLevelBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_register_address_multi_level, null, false);
    // A root of any other type makes this cast throw ClassCastException.
    return new ActivityRegisterAddressMultiLevelBinding((FragmentContainerView) rootView);
  }
}
