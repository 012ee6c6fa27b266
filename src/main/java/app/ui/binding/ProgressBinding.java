/*
 * Wraps the root of one of three layouts and records which one in variant: a RecyclerView root
 * (0), a ConstraintLayout root with an image (1), or a StepProgressBar root with four step rows
 * (2). Constructors take the child views of their layout, but the binding exposes none of them.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.StepProgressBar;

public final class ProgressBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound (0 to 2, one per constructor).
  public final int variant;

  /**
   * Typed as ViewGroup so it can hold any of the three root classes the constructors accept.
   */
  @NonNull public final ViewGroup rootView;

  public ProgressBinding(@NonNull RecyclerView rootView) {
    this.variant = 0;
    this.rootView = rootView;
  }

  /**
   * imageView is accepted to match the layout but is not stored.
   */
  public ProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView) {
    this.variant = 1;
    this.rootView = rootView;
  }

  // Only the root is kept; the step views are not stored.
  public ProgressBinding(@NonNull StepProgressBar rootView, @NonNull TextView step1Text,
      @NonNull ImageView step1Icon, @NonNull View step1Line, @NonNull TextView step2Text,
      @NonNull ImageView step2Icon, @NonNull View step2Line, @NonNull TextView step3Text,
      @NonNull ImageView step3Icon, @NonNull View step3Line, @NonNull TextView step4Text,
      @NonNull ImageView step4Icon) {
    this.variant = 2;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The runtime type of the returned root follows variant: RecyclerView, ConstraintLayout or
    // StepProgressBar.
    return rootView;
  }
}
