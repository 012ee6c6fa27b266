/*
 * Click handler that runs a wrapped click action and then hides a given snackbar, but only if it
 * is on screen at that moment.
 */
package jp.co.evtalix.app.ktx;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class ClickAndDismissListener implements View.OnClickListener {

    public final View.OnClickListener action;
    public final Snackbar snackbar;

    @Override
    public final void onClick(View view) {
        action.onClick(view);
        final Snackbar bar = snackbar;
        // isShown is false for a bar still waiting in the queue, so a queued bar is not dismissed;
        // if action throws, this step never runs.
        if (bar.isShown()) {
            bar.dismiss();
        }

    }

    public ClickAndDismissListener(View.OnClickListener action, Snackbar snackbar) {
        this.action = action;
        this.snackbar = snackbar;
    }
}
