/*
 * Holds activity_main's root and its bottom navigation bar. This class inflates nothing, so the
 * caller must find both views and pass them to the constructor.
 */
package jp.co.evtalix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binds activity_main; ActivityMainInflater builds it.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * This field is private, unlike the roots of the other bindings, so callers reach it only
   * through getRoot.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final BottomNavigationView navView;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    this.navView = navView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
