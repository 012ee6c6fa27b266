package jp.co.evtalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

/**
 * Binds activity_web: the frame holding the web nav host (R.id.webContainer), whose graph
 * WebActivity sets with the page to open.
 */
public final class ActivityWebBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  private ActivityWebBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_web, null, false));
  }

  @NonNull
  private static ActivityWebBinding bind(@NonNull View rootView) {
    return new ActivityWebBinding((FrameLayout) rootView);
  }
}
