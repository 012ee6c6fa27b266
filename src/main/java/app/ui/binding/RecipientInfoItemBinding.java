/*
 * Pairs a recipient detail row's LinearLayout root with its title and content text views, both
 * supplied to the public constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for item_recipient_info, whose children RecipientInfoItem inflates into itself; that
 * view is the root.
 */
public final class RecipientInfoItemBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView itemContent;

  @NonNull public final TextView itemTitle;

  /**
   * Both text views share one type, and content comes before title here, so swapping them at the
   * call site would still compile.
   */
  public RecipientInfoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemContent,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
