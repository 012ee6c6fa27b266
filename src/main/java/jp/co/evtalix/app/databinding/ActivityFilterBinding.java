/*
 * Inflates activity_filter or wraps a view that is already inflated, and in both cases holds the
 * container as the binding's only field. inflate goes through the public bind, so callers that
 * already hold a view get the same checks.
 */
package jp.co.evtalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

/**
 * Binds activity_filter. The whole layout is one FragmentContainerView, the host of the filter
 * navigation graph, and getRoot returns that container itself.
 */
public final class ActivityFilterBinding implements ViewBinding {
  @NonNull public final FragmentContainerView rootView;

  private ActivityFilterBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_filter, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // A null view would pass the cast and be stored in the @NonNull field, so it is rejected here
    // with an exception that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityFilterBinding((FragmentContainerView) rootView);
  }
}
