/*
 * Inflates activity_preview_image or binds an existing view, finding the close button, the
 * thumbnail strip and the pager by id. The public bind serves both paths, so a view inflated
 * elsewhere gets the same checks. A missing child stops binding with a NullPointerException naming
 * it, and the root must be a ConstraintLayout for the final cast.
 */
package jp.co.evtalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import jp.co.evtalix.app.R;

/**
 * Binds activity_preview_image: the pager of full-size product images, the strip of thumbnails
 * under it and the close button.
 */
public final class ActivityPreviewImageBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView ivClose;

  @NonNull public final RecyclerView rvGallery;

  @NonNull public final ViewPager2 viewPager;

  private ActivityPreviewImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvGallery, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvGallery = rvGallery;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    // getRoot is typed as View while the field is a ConstraintLayout, so callers that need
    // layout-specific calls read rootView directly.
    return rootView;
  }

  @NonNull
  public static ActivityPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_preview_image, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewImageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the first one missing.
    int id;
    // Lookups run ivClose, then rvGallery, then viewPager, and a break leaves id on the one that
    // failed. So if both the gallery and the pager are missing, the message names rvGallery, the
    // earlier of the two.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvGallery;
      RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityPreviewImageBinding((ConstraintLayout) rootView, ivClose, rvGallery,
          viewPager);
    }
    // Resolves the remembered id to its name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
