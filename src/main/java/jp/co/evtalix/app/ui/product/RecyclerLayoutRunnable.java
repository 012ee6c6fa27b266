/*
 * Asks a RecyclerView for a fresh layout pass when run.
 */
package jp.co.evtalix.app.ui.product;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView の再レイアウトを要求する Runnable。
 */
public final class RecyclerLayoutRunnable implements Runnable {
    /**
     * Only selects a branch in run. Kind 0, kind 1 and every other value all end in the same
     * requestLayout call.
     */
    public final int kind;
    public final RecyclerView recyclerView;

    public RecyclerLayoutRunnable(RecyclerView recyclerView, int i) {
        this.kind = i;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.recyclerView.requestLayout();
                return;
            case 1:
                this.recyclerView.requestLayout();
                return;
            default:
                this.recyclerView.requestLayout();
                return;
        }
    }
}
