/*
 * Inflates fragment_order_history and exposes its LinearLayout root and the RecyclerView with id
 * recyclerView. The tree is built detached and is then added to parent only when attachToParent is
 * true.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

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

    @NonNull
    public static LinearListFifthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the inflater takes layout parameters from parent without adding
        // the view to it.
        View root = inflater.inflate(R.layout.fragment_order_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a LinearLayout for this cast, and the list is found by findViewById
        // under recyclerView.
        return new LinearListFifthBinding((LinearLayout) root, root.findViewById(R.id.recyclerView));
    }
}
