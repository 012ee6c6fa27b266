package jp.co.evtalix.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.StepProgressBar;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_register_flow: the title bar, the step progress bar and the scroll view that
 * holds the nested host of the registration steps.
 */
public final class FragmentRegisterFlowBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final StepProgressBar stepProgress;

  @NonNull public final TitleBar header;

  /**
   * Arguments follow RegisterFlowBindingInflater: the nestedScrollView, stepProgressBar and titleBar
   * views.
   */
  public FragmentRegisterFlowBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull StepProgressBar stepProgress,
      @NonNull TitleBar header) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.stepProgress = stepProgress;
    this.header = header;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
