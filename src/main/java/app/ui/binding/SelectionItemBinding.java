/*
 * Holds the check image and text of a selection row, with variant telling which layout produced
 * them. inflate builds item_selector_selection under parent without attaching it, then looks up
 * checkMark and then text. It returns a variant 2 binding, or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;

public final class SelectionItemBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull public final LinearLayout rootLayout;

  @NonNull public final ImageView checkMark;

  @NonNull public final TextView textView;

  public SelectionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkMark,
      @NonNull TextView text, int variant) {
    this.variant = variant;
    this.rootLayout = rootView;
    this.checkMark = checkMark;
    this.textView = text;
  }

  /**
   * variant is fixed at 3. The parameter order here (text before checkMark) differs from the other
   * constructor, but the types differ too, so swapped arguments do not compile.
   */
  public SelectionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
      @NonNull ImageView checkMark) {
    this.variant = 3;
    this.rootLayout = rootView;
    this.textView = text;
    this.checkMark = checkMark;
  }

  /**
   * parent is used only for LayoutParams. The returned root is never attached here, so the caller
   * must add it.
   */
  @NonNull
  public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_selector_selection, parent, false);
    int id;
    missingId: {
      id = R.id.checkMark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // variant 2 is hard-coded here, and the cast requires the layout root to be a LinearLayout.
      return new SelectionItemBinding((LinearLayout) rootView, checkMark, text, 2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
