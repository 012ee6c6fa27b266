/*
 * Same shape as ListContainerBinding: a LinearLayout root and a RecyclerView listView, both passed
 * in by the caller, with getRoot returning the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ScrollListBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final RecyclerView listView;

  public ScrollListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
