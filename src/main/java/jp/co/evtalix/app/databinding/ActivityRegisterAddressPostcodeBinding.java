/*
 * Inflates activity_register_address_postcode without a parent and wraps the root container
 * directly, with no child lookups. Callers can also build it from an existing container through
 * the public constructor.
 */
package jp.co.evtalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

/**
 * Binds activity_register_address_postcode: the container of the postal code search.
 */
public final class ActivityRegisterAddressPostcodeBinding implements ViewBinding {
  @NonNull public final FragmentContainerView rootView;

  public ActivityRegisterAddressPostcodeBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterAddressPostcodeBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_register_address_postcode, null, false);
    // The layout's root must be a FragmentContainerView, or this cast throws ClassCastException.
    return new ActivityRegisterAddressPostcodeBinding((FragmentContainerView) rootView);
  }
}
