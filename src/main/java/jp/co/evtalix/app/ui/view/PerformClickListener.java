/*
 * Forwards a click on any view to the button in a ButtonHolder through performClick, which runs
 * that button's own click listener and its accessibility click event.
 */
package jp.co.evtalix.app.ui.view;

import android.view.View;

import app.ui.binding.ButtonHolder;

public final class PerformClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * The holder must be non-null, and so must its button, or onClick throws.
     */
    public final ButtonHolder target;

    public PerformClickListener(ButtonHolder target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ButtonHolder target = this.target;
        switch (this.mode) {
            case 0: {
                int i = PaymentItem.defaultStyle;
                target.button.performClick();
                return;
            }
            default: {
                int i = PaymentItem.defaultStyle;
                target.button.performClick();
                return;
            }
        }
    }
}
