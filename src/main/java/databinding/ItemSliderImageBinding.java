/*
 * Builds the binding for one slider image, either from a view passed to the constructor or by
 * inflating the layout through inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

/**
 * Binding for item_slider_image, a single ImageView that is both the root and sliderImage.
 */
public final class ItemSliderImageBinding implements ViewBinding {
  @NonNull private final ImageView rootView;

  @NonNull public final ImageView sliderImage;

  public ItemSliderImageBinding(@NonNull ImageView rootView, @NonNull ImageView sliderImage) {
    this.rootView = rootView;
    this.sliderImage = sliderImage;
  }

  @NonNull
  public static ItemSliderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false uses parent only for layout parameters; the view is
    // added by hand below, so a caller asking to attach must pass a non-null parent.
    View root = inflater.inflate(R.layout.item_slider_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    if (root == null) {
      throw new NullPointerException("rootView");
    }
    // The cast assumes the layout's root is an ImageView, and the same view fills both constructor
    // slots.
    ImageView sliderImage = (ImageView) root;
    return new ItemSliderImageBinding(sliderImage, sliderImage);
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
