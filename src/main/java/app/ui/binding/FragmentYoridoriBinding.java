/*
 * Gives the yoridori list screen typed access to its RecyclerView. inflate builds
 * fragment_yoridori and attaches it to the parent only when asked. bind then looks up the list by
 * id and either returns a binding holding it with the LinearLayout root or throws naming the
 * missing id.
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
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;

/**
 * Binds fragment_yoridori: the list of yoridori sales valid in the user's area.
 */
public final class FragmentYoridoriBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final RecyclerView recyclerView;

  public FragmentYoridoriBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYoridoriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_yoridori, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static FragmentYoridoriBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so the exception names the first one missing.
    int id;
    // Breaking out of this labelled block skips the return and lands on the throw, with id still
    // set to the lookup that failed.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentYoridoriBinding((LinearLayout) rootView, recyclerView);
    }
    // getResourceName gives the package-qualified name, so a layout without the list yields a
    // message ending in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
