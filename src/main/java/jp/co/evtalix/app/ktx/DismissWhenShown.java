/*
 * Runnable that dismisses its snackbar when run, but only if the bar is on screen at that moment.
 */
package jp.co.evtalix.app.ktx;

import com.google.android.material.snackbar.Snackbar;

public final class DismissWhenShown implements Runnable {

    public final Snackbar snackbar;

    @Override
    public final void run() {
        final Snackbar bar = snackbar;
        // There is no null check, so snackbar must be non-null; a bar that is merely queued is
        // left alone.
        if (bar.isShown()) {
            bar.dismiss();
        }

    }

    public DismissWhenShown(Snackbar snackbar) {
        this.snackbar = snackbar;
    }
}
