package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;

/**
 * Binding for price_decolated_edit_text, a merge layout inflated into its parent, so the parent
 * is the root. editText is the view with id price, unit is priceText and label is priceTitle.
 */
public final class PriceInputBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final AppCompatEditText editText;

  @NonNull public final TextView unit;

  @NonNull public final TextView label;

  public PriceInputBinding(@NonNull View rootView, @NonNull AppCompatEditText editText,
      @NonNull TextView unit, @NonNull TextView label) {
    this.rootView = rootView;
    this.editText = editText;
    this.unit = unit;
    this.label = label;
  }

  /**
   * The layout's children are attached to parent, which becomes the root.
   */
  @NonNull
  public static PriceInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.price_decolated_edit_text, parent);
    int id;
    // id keeps the first view not found, which then names the error.
    missingId: {
      id = R.id.price;
      AppCompatEditText price = ViewBindings.findChildViewById(parent, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(parent, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.priceTitle;
      TextView priceTitle = ViewBindings.findChildViewById(parent, id);
      if (priceTitle == null) {
        break missingId;
      }

      return new PriceInputBinding(parent, price, priceText, priceTitle);
    }
    String missingId = parent.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
