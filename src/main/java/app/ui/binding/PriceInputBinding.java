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
 * Binds price_decolated_edit_text, a merge layout inflated into a PriceDecoratedEditText: the
 * label, the price field and the unit after it. The root is that PriceDecoratedEditText.
 */
public final class PriceInputBinding implements ViewBinding {
  @NonNull public final ViewGroup rootView;

  @NonNull public final AppCompatEditText input;

  // The unit shown after the price.
  @NonNull public final TextView unit;

  // The label shown before the price.
  @NonNull public final TextView label;

  public PriceInputBinding(@NonNull ViewGroup rootView, @NonNull AppCompatEditText input,
      @NonNull TextView unit, @NonNull TextView label) {
    this.rootView = rootView;
    this.input = input;
    this.unit = unit;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the merge layout into parent, which becomes the root.
   */
  @NonNull
  public static PriceInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.price_decolated_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static PriceInputBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the first one missing.
    int id;
    missingId: {
      id = R.id.price;
      AppCompatEditText price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.priceTitle;
      TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      return new PriceInputBinding((ViewGroup) rootView, price, priceText, priceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
