/*
 * Wraps the inflated activity_campaign layout in an object whose getRoot hands the frame to
 * setContentView or to a parent. Both inflate overloads end in bind, which only casts the root, so
 * no view below the frame is looked up.
 */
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
 * Binds activity_campaign: the frame holding the campaign nav host (R.id.campaignContainer),
 * whose graph CampaignActivity sets with the page to open.
 */
public final class ActivityCampaignBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  private ActivityCampaignBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false gives the root the parent's layout params without adding it,
    // so the view is added only by the step below.
    View root = inflater.inflate(R.layout.activity_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static ActivityCampaignBinding bind(@NonNull View rootView) {
    return new ActivityCampaignBinding((FrameLayout) rootView);
  }
}
