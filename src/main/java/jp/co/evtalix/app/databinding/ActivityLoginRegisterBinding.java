/*
 * Inflates activity_login_register with no parent and wraps its root container, which is exposed
 * both as rootView and through getRoot. The public constructor also lets a caller wrap a container
 * it already holds.
 */
package jp.co.evtalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

/**
 * Binds activity_login_register: the host of the login and registration graph, which
 * LoginRegisterActivity sets on it.
 */
public final class ActivityLoginRegisterBinding implements ViewBinding {
  @NonNull public final FragmentContainerView rootView;

  public ActivityLoginRegisterBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_login_register, null, false);
    // The cast requires the layout's root to be a FragmentContainerView, and any other root fails
    // here.
    return new ActivityLoginRegisterBinding((FragmentContainerView) rootView);
  }
}
