package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds footer_review_list: the loading row and the "more reviews" link under the review list.
 */
public final class FooterReviewListBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final LinearLayout loadMoreLoadingView;

  @NonNull public final TextView moreReviews;

  public FooterReviewListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout loadMoreLoadingView, @NonNull TextView moreReviews, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.loadMoreLoadingView = loadMoreLoadingView;
    this.moreReviews = moreReviews;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
