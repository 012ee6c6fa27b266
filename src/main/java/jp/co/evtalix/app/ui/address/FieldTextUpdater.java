/*
 * Function1 that writes a picked integer into the year or month input of an AgeGenderBinding and
 * then asks the fragment to update its day options.
 */
package jp.co.evtalix.app.ui.address;

import app.ui.binding.AgeGenderBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FieldTextUpdater implements Function1 {
    public final AgeGenderBinding binding;
    public final AgeGenderFragment fragment;
    public final int mode;

    public FieldTextUpdater(AgeGenderBinding binding, AgeGenderFragment fragment, int mode) {
        this.mode = mode;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p0) {
        int mode = this.mode;
        // Unboxing means a null argument throws before any field changes.
        int value = (Integer) p0;
        // Mode 0 fills the year input and every other mode fills the month input. For example,
        // mode 1 with 2 sets the month text to "2"; in both cases updateDayOptions runs after the
        // text is set.
        switch (mode) {
            case 0: {
                this.binding.yearInput.setText(String.valueOf(value));
                this.fragment.updateDayOptions();
                return Unit.INSTANCE;
            }
            default: {
                this.binding.monthInput.setText(String.valueOf(value));
                this.fragment.updateDayOptions();
                return Unit.INSTANCE;
            }
        }
    }
}
