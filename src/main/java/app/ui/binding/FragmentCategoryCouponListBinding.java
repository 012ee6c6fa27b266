/*
 * Builds the binding for the category coupon list screen. inflate creates
 * fragment_category_coupon_list and optionally adds it to parent. bind then looks up the list and
 * the title bar, failing with an exception that names the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_category_coupon_list: the coupons of one category under its title bar.
 */
public final class FragmentCategoryCouponListBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  // R.id.rvCouponList
  @NonNull public final RecyclerView recyclerView;

  @NonNull public final TitleBar titleBar;

  public FragmentCategoryCouponListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category_coupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static FragmentCategoryCouponListBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so the exception names the first one missing.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view it was
    // searching for; only a full set of views reaches the return inside.
    missingId: {
      id = R.id.rvCouponList;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a layout whose root is another type throws
      // ClassCastException here.
      return new FragmentCategoryCouponListBinding((LinearLayout) rootView, recyclerView, titleBar);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing title bar
    // gives a message ending in id/titleBar rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
