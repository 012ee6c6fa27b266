/*
 * Inflates activity_pdf_view and binds its two children, the PDF renderer and the title bar,
 * checking each by id. If a view is missing, bind throws a NullPointerException naming the first
 * absent id, so a mismatch between layout and binding shows up when the screen is built.
 */
package jp.co.evtalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rajat.pdfviewer.PdfRendererView;
import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds activity_pdf_view: the receipt PDF under the title bar.
 */
public final class ActivityPdfViewBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final PdfRendererView pdfView;

  @NonNull public final TitleBar titleBar;

  private ActivityPdfViewBinding(@NonNull LinearLayout rootView, @NonNull PdfRendererView pdfView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_pdf_view, null, false));
  }

  @NonNull
  private static ActivityPdfViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so the exception names the first one missing.
    int id;
    // Each failed lookup skips straight to the throw. pdfView is looked up first, so if both views
    // are missing the message names pdfView.
    missingId: {
      id = R.id.pdfView;
      PdfRendererView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityPdfViewBinding((LinearLayout) rootView, pdfView, titleBar);
    }
    // For example, a missing title bar gives a message that ends in the resource name of
    // R.id.titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
