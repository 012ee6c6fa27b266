/*
 * Holds an icon strip's root and its eleven image views, all supplied through the public
 * constructor, since the class does no lookup itself. The ten icon slots are numbered image0 to
 * image9 in parameter order, and suspensionPoints is an eleventh ImageView kept apart from the
 * numbered ones.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for product_icons, whose children ProductIons inflates into itself; that view is the
 * root.
 */
public final class ProductIconsBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView image0;

  @NonNull public final ImageView image1;

  @NonNull public final ImageView image2;

  @NonNull public final ImageView image3;

  @NonNull public final ImageView image4;

  @NonNull public final ImageView image5;

  @NonNull public final ImageView image6;

  @NonNull public final ImageView image7;

  @NonNull public final ImageView image8;

  @NonNull public final ImageView image9;

  @NonNull public final ImageView suspensionPoints;

  /**
   * All arguments after the root share one type, so swapping two ImageViews at the call site still
   * compiles; callers must pass them in slot order.
   */
  public ProductIconsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image0,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull ImageView image5, @NonNull ImageView image6,
      @NonNull ImageView image7, @NonNull ImageView image8, @NonNull ImageView image9,
      @NonNull ImageView suspensionPoints) {
    this.rootView = rootView;
    this.image0 = image0;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.image9 = image9;
    this.suspensionPoints = suspensionPoints;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
