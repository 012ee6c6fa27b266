/*
 * Inflates dialog_confirm, adds it to the parent when asked, and passes the title, message and two
 * button views to a public constructor. None of the lookups is checked, so a missing id gives a
 * null field rather than an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

/**
 * Binds dialog_confirm: a title, a message and the confirm and cancel buttons.
 */
public final class ConfirmDialogBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView title;

  @NonNull public final TextView message;

  @NonNull public final TextView confirmButton;

  @NonNull public final TextView cancelButton;

  public ConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView message, @NonNull TextView confirmButton, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  /**
   * getRoot is typed as View here; the rootView field gives the same root as a LinearLayout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is cast to LinearLayout before the child lookups run, so a different root type
    // fails here with ClassCastException.
    return new ConfirmDialogBinding((LinearLayout) root, root.findViewById(R.id.title),
        root.findViewById(R.id.message), root.findViewById(R.id.confirmButton),
        root.findViewById(R.id.cancelButton));
  }
}
