/*
 * Inflates toast_view_constraint with no parent and holds its root, icon, message and revoke
 * views. The constructor is private, so inflate is the only way to get an instance.
 */
package jp.co.evtalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

/**
 * Binds toast_view_constraint: a snackbar body with an icon, a message and a revoke action.
 */
public final class ToastViewConstraintBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final ImageView icon;

  @NonNull public final TextView message;

  @NonNull public final TextView revoke;

  private ToastViewConstraintBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView icon,
      @NonNull TextView message, @NonNull TextView revoke) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.message = message;
    this.revoke = revoke;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ToastViewConstraintBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null root, the inflater builds no layout params for the layout's root element. A
    // container that adds the view later has to supply them.
    View root = inflater.inflate(R.layout.toast_view_constraint, null, false);
    // The cast needs the layout root to be a ConstraintLayout. The three child views are looked up
    // by id and take the types of the parameters they fill.
    return new ToastViewConstraintBinding((ConstraintLayout) root, root.findViewById(R.id.icon),
        root.findViewById(R.id.message), root.findViewById(R.id.revoke));
  }
}
