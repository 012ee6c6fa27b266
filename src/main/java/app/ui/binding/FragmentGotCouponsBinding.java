/*
 * Holds the acquired-coupons list and its title bar together with their root, which is stored as
 * container rather than rootView. getRoot returns that same LinearLayout, narrowing ViewBinding's
 * View return type. The constructor checks none of the views it is given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_got_coupons: the coupons the user has acquired. The root, container, takes
 * the list's background colour.
 */
public final class FragmentGotCouponsBinding implements ViewBinding {
  @NonNull public final LinearLayout container;

  // R.id.couponsRv
  @NonNull public final RecyclerView rvCouponList;

  @NonNull public final TitleBar titleBar;

  public FragmentGotCouponsBinding(@NonNull LinearLayout container,
      @NonNull RecyclerView rvCouponList, @NonNull TitleBar titleBar) {
    this.container = container;
    this.rvCouponList = rvCouponList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return container;
  }
}
