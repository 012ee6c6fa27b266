package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A LinearLayout root and a RecyclerView. getRoot always hands back the root instance that was
 * given at construction.
 */
public final class LinearListFifthBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;

    public LinearListFifthBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
