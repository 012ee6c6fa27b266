/*
 * Inflates fragment_open_source_list and exposes its LinearLayout root and the RecyclerView with
 * id recyclerView. The tree is built detached and is added to parent only when attachToParent is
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

public final class LinearListThirdBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;

    public LinearListThirdBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LinearListThirdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation lets parent supply layout parameters while addView below alone
        // decides whether the root is attached.
        View root = inflater.inflate(R.layout.fragment_open_source_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs a LinearLayout at the root of fragment_open_source_list; the list comes
        // from findViewById with recyclerView.
        return new LinearListThirdBinding((LinearLayout) root, root.findViewById(R.id.recyclerView));
    }
}
