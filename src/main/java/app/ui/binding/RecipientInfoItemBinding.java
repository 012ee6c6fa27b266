package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.RecipientInfoItem;

/**
 * Binds item_recipient_info, merged into RecipientInfoItem: the row's title and its content.
 * The root is the RecipientInfoItem.
 */
public final class RecipientInfoItemBinding implements ViewBinding {
  @NonNull public final RecipientInfoItem rootView;

  @NonNull public final TextView itemContent;

  @NonNull public final TextView itemTitle;

  public RecipientInfoItemBinding(@NonNull RecipientInfoItem rootView,
      @NonNull TextView itemContent, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public RecipientInfoItem getRoot() {
    return rootView;
  }
}
