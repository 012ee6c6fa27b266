/*
 * Inflates toast_rounded and binds its icon, message and revoke views into a holder whose variant
 * is always 2 when built by inflate. The one-argument inflate passes no parent; the three-argument
 * form attaches only on request, then checks each view in turn and throws naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;

public final class ToastRoundedBinding implements ViewBinding {
    // Layout variant this binding was built for
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final ImageView icon;
    public final TextView message;
    public final TextView revoke;

    public ToastRoundedBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView icon,
            @NonNull TextView message, @NonNull TextView revoke, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.message = message;
        this.revoke = revoke;
    }

    /**
     * With a null parent the inflater has no parent to build layout parameters from, and nothing
     * is attached.
     */
    @NonNull
    public static ToastRoundedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastRoundedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.toast_rounded, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // i tracks the id being checked so the throw can name it; each lookup passes the same
        // constant that was just stored in i.
        int i = R.id.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
        if (icon != null) {
            i = R.id.message;
            TextView message = (TextView) ViewBindings.findChildViewById(view, R.id.message);
            if (message != null) {
                i = R.id.revoke;
                TextView revoke = (TextView) ViewBindings.findChildViewById(view, R.id.revoke);
                if (revoke != null) {
                    // Reached only when all three views were found; the root must be a
                    // ConstraintLayout for the cast, and the variant is fixed at 2.
                    return new ToastRoundedBinding((ConstraintLayout) view, icon, message, revoke, 2);
                }
            }
        }
        // Example: if icon is found but message is not, i holds R.id.message here, revoke is never
        // looked up, and the message names message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public View getRoot() {
        // Every branch returns rootLayout, so the variant does not change the root.
        switch (variant) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
