package jp.co.evtalix.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_register_address_multilevel: one level of the address picker, with the
 * address chosen so far above the list.
 */
public final class FragmentRegisterAddressMultilevelBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView tvCurrentAddress;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final TitleBar titleBar;

  /**
   * The root is the second argument, as AddressMultilevelInflater passes it.
   */
  public FragmentRegisterAddressMultilevelBinding(@NonNull TextView tvCurrentAddress,
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.tvCurrentAddress = tvCurrentAddress;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
