/*
 * Inflates fragment_notice and exposes its LinearLayout root and the RecyclerView with id
 * noticeRecyclerView. inflate builds the tree detached, adds it to parent only when asked, then
 * finds the list.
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

public final class LinearListAltBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;

    public LinearListAltBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LinearListAltBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false and calling addView afterwards gives the root parent's
        // layout parameters, while only a true attachToParent adds it to parent.
        View root = inflater.inflate(R.layout.fragment_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is cast to LinearLayout, so fragment_notice must have one at its root; the list
        // is found by findViewById under the id noticeRecyclerView.
        return new LinearListAltBinding((LinearLayout) root, root.findViewById(R.id.noticeRecyclerView));
    }
}
