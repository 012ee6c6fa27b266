/*
 * Inflates activity_product_detail, or wraps a given view, and keeps the container as the only
 * field. Both paths end in the public bind, whose null check and cast are the only validation,
 * since there are no children to look up.
 */
package jp.co.evtalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

/**
 * Binds activity_product_detail. The whole layout is one FragmentContainerView, the host of the
 * product detail navigation graph, and getRoot returns that container itself.
 */
public final class ActivityProductDetailBinding implements ViewBinding {
  @NonNull public final FragmentContainerView rootView;

  private ActivityProductDetailBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_product_detail, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityProductDetailBinding bind(@NonNull View rootView) {
    // This check is needed because casting null succeeds in Java, so without it a null view would
    // reach the @NonNull field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityProductDetailBinding((FragmentContainerView) rootView);
  }
}
