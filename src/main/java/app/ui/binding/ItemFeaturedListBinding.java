package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds item_featured_list: the article image, its publish date and its title.
 */
public final class ItemFeaturedListBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView image;

  @NonNull public final TextView timeStamp;

  @NonNull public final TextView title;

  public ItemFeaturedListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView timeStamp, @NonNull TextView title, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.image = image;
    this.timeStamp = timeStamp;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
