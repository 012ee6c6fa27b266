/*
 * Holds a ConstraintLayout root and two text views passed in already inflated, plus a variant
 * number the caller chooses; nothing here inflates a layout or looks up a view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTwoTextBinding implements ViewBinding {
    // Layout variant this binding was built for
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final TextView primaryText;
    public final TextView secondaryText;

    public ConstraintTwoTextBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView primaryText, @NonNull TextView secondaryText, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Both branches return rootLayout, so every variant value yields the same root.
        switch (variant) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
