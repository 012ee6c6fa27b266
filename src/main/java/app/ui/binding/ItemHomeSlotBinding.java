package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds item_home_slot: the horizontal list of delivery slots and the link to the other available
 * slots.
 */
public final class ItemHomeSlotBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView otherAvailableSlots;

  @NonNull public final RecyclerView slotsRv;

  public ItemHomeSlotBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView otherAvailableSlots, @NonNull RecyclerView slotsRv, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.otherAvailableSlots = otherAvailableSlots;
    this.slotsRv = slotsRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
