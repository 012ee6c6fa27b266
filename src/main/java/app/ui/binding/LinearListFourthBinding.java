/*
 * Holds an already inflated LinearLayout root and the RecyclerView inside it, both passed in by
 * the caller; it has no inflate method, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LinearListFourthBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;

    public LinearListFourthBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
