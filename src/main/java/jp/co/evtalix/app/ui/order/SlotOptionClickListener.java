/*
 * Click handler for two option checks in FragmentCheckoutSlotsBinding that are kept mutually
 * exclusive: by 0 handles firstOptionCheck and any other value handles secondOptionCheck.
 * Selecting one option deselects the other, sets the view model's useAltCart (false for the first
 * option, true for the second) and calls buildDateRanges.
 */
package jp.co.evtalix.app.ui.order;

import android.view.View;
import android.widget.ImageView;

import app.ui.binding.FragmentCheckoutSlotsBinding;

/**
 * Toggles between the two slot options; {@code by} selects which option this listener picks.
 */
public final class SlotOptionClickListener implements View.OnClickListener {

    public final int by;
    public final FragmentCheckoutSlotsBinding binding;
    public final CheckoutSlotsFragment fragment;

    public SlotOptionClickListener(FragmentCheckoutSlotsBinding binding, CheckoutSlotsFragment fragment, int by) {
        this.by = by;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.by) {
            case 0: {
                FragmentCheckoutSlotsBinding binding = this.binding;
                ImageView check = binding.firstOptionCheck;
                // Clicking the option that is already selected does nothing, so date ranges are
                // rebuilt only when the choice actually changes.
                if (!check.isSelected()) {
                    check.setSelected(true);
                    // The other check is cleared here so that exactly one option shows as
                    // selected.
                    binding.secondOptionCheck.setSelected(false);
                    CheckoutSlotsFragment fragment = this.fragment;
                    fragment.getViewModel().setUseAltCart(false);
                    fragment.getViewModel().buildDateRanges();
                }
                return;
            }
            default: {
                FragmentCheckoutSlotsBinding binding = this.binding;
                ImageView check = binding.secondOptionCheck;
                // Mirrors case 0 with the two checks swapped and useAltCart set to true.
                if (!check.isSelected()) {
                    check.setSelected(true);
                    binding.firstOptionCheck.setSelected(false);
                    CheckoutSlotsFragment fragment = this.fragment;
                    fragment.getViewModel().setUseAltCart(true);
                    fragment.getViewModel().buildDateRanges();
                }
                return;
            }
        }
    }
}
