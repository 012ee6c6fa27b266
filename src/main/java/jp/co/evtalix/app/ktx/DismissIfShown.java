/*
 * Kotlin no-argument function that dismisses a snackbar when invoked and returns Unit.
 */
package jp.co.evtalix.app.ktx;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissIfShown implements Function0<Unit> {

    public final Snackbar snackbar;

    @Override
    public final Unit invoke() {
        final Snackbar bar = snackbar;
        // A null snackbar does nothing; isShownOrQueued also catches a bar still waiting to
        // appear, unlike the isShown check in DismissWhenShown.
        if ((bar != null) && bar.isShownOrQueued()) {
            bar.dismiss();
        }

        return Unit.INSTANCE;
    }

    public DismissIfShown(Snackbar snackbar) {
        this.snackbar = snackbar;
    }
}
