/*
 * Kotlin no-argument function that unregisters one callback from a snackbar when invoked and
 * returns Unit.
 */
package jp.co.evtalix.app.ktx;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RemoveSnackbarCallback implements Function0<Unit> {

    public final Snackbar snackbar;
    public final Snackbar.Callback callback;

    @Override
    public final Unit invoke() {
        final BaseTransientBottomBar bar = snackbar;
        // The callback is removed only while the bar is shown or queued; if the bar has already
        // gone, or snackbar is null, the callback stays registered and nothing else happens.
        if (bar != null && bar.isShownOrQueued()) {
            bar.removeCallback(callback);
        }

        return Unit.INSTANCE;
    }

    public RemoveSnackbarCallback(Snackbar snackbar, Snackbar.Callback callback) {
        this.snackbar = snackbar;
        this.callback = callback;
    }
}
