/*
 * Click listener that flips the clicked view's selected state.
 */
package jp.co.evtalix.app.ui.address;

import android.view.View;

public final class ToggleSelectedListener implements View.OnClickListener {
    public final int mode;
    public ToggleSelectedListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // Both modes do the same thing: each click inverts isSelected, so two clicks restore the
        // original state.
        switch (this.mode) {
            case 0: {
                boolean selected = view.isSelected();
                view.setSelected(selected ? false : true);
                break;
            }
            default: {
                boolean selected_ = view.isSelected();
                view.setSelected(selected_ ? false : true);
            }
        }
    }
}
