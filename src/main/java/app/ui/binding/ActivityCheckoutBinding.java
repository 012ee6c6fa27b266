package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.StepProgressBar;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds activity_checkout: the title bar, the step progress bar and the scroll view around
 * the checkout nav host (R.id.navHostFragment). CheckoutActivity builds it with the views it
 * looks up.
 */
public final class ActivityCheckoutBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final StepProgressBar stepProgressBar;

  @NonNull public final TitleBar titleBar;

  public ActivityCheckoutBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull StepProgressBar stepProgressBar,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.stepProgressBar = stepProgressBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
