/*
 * Turns an inflated activity_noshi_category layout into a binding with its root, the confirm
 * TextView, the RecyclerView and the title bar. inflate passes the new tree to bind. bind resolves
 * the three children by id and returns the binding only when all are present, and throws
 * otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds activity_noshi_category: the grid of noshi kinds and the confirm button under the
 * title bar.
 */
public final class ActivityNoshiCategoryBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView confirmButton;

  /**
   * This binding sets no adapter or layout manager on the list.
   */
  @NonNull public final RecyclerView noshiRv;

  @NonNull public final TitleBar titleBar;

  private ActivityNoshiCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmButton, @NonNull RecyclerView noshiRv, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.noshiRv = noshiRv;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoshiCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_noshi_category, null, false));
  }

  @NonNull
  private static ActivityNoshiCategoryBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so the exception names the first one missing.
    int id;
    // Lookups run as confirmButton, then noshiRv, then titleBar. A null breaks out with id naming
    // that view, so if noshiRv is absent, titleBar is never looked up.
    missingId: {
      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.noshiRv;
      RecyclerView noshiRv = ViewBindings.findChildViewById(rootView, id);
      if (noshiRv == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // All three children were found. The root must be a LinearLayout, or the cast throws.
      return new ActivityNoshiCategoryBinding((LinearLayout) rootView, confirmButton, noshiRv,
          titleBar);
    }
    // Only reached through a break. getResourceName turns id into its package:type/name text for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
