/*
 * Holds the filter screen's views, found by id under a ConstraintLayout root. inflate builds the
 * layout and passes its root to bind. bind looks up the five children in a fixed order and throws
 * a NullPointerException naming the first one absent; otherwise it builds the binding through the
 * private constructor. Because bind is public, a view inflated elsewhere can be bound directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_filter: the title bar with its reset action, the list of filter sections, the
 * count of matching products and the button that applies the filter.
 */
public final class FragmentFilterBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView button;

  @NonNull public final TitleBar header;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so hiding it
   * hides all of them at once.
   */
  @NonNull public final Group productCountGroup;

  @NonNull public final TextView productCountText;

  @NonNull public final RecyclerView recyclerView;

  /**
   * Only bind calls this, so each view it receives has already passed bind's null check.
   */
  private FragmentFilterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button,
      @NonNull TitleBar header, @NonNull Group productCountGroup,
      @NonNull TextView productCountText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.button = button;
    this.header = header;
    this.productCountGroup = productCountGroup;
    this.productCountText = productCountText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated layout root, not parent, reaches bind; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the first one missing.
    int id;
    // Each break skips the return and lands on the throw, with id still holding the view that was
    // not found.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.header;
      TitleBar header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.productCountGroup;
      Group productCountGroup = ViewBindings.findChildViewById(rootView, id);
      if (productCountGroup == null) {
        break missingId;
      }

      id = R.id.productCountText;
      TextView productCountText = ViewBindings.findChildViewById(rootView, id);
      if (productCountText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentFilterBinding((ConstraintLayout) rootView, button, header,
          productCountGroup, productCountText, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
