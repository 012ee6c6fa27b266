/*
 * Inflates dialog_credit_card_list into an optional parent and binds the card list, the confirm
 * button and the title bar by id. The only inflate is the three-argument form, so callers must
 * always say whether to attach. bind checks each child in turn and throws a NullPointerException
 * naming the first missing id, and the root must be a LinearLayout.
 */
package jp.co.evtalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds dialog_credit_card_list: the saved cards with the add-card footer, and the button
 * that confirms the chosen card.
 */
public final class DialogCreditCardListBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final RecyclerView cardRv;

  @NonNull public final TextView confirmCard;

  @NonNull public final TitleBar titleBar;

  private DialogCreditCardListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView cardRv,
      @NonNull TextView confirmCard, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.cardRv = cardRv;
    this.confirmCard = confirmCard;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreditCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from adding the view, so the addView below is the only add.
    // With a parent, the root still gets that parent's layout params.
    View root = inflater.inflate(R.layout.dialog_credit_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static DialogCreditCardListBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so the exception names the first one missing.
    int id;
    // The block breaks out on the first failed lookup with id still set. For example, if
    // confirmCard is absent, cardRv was found, id is R.id.confirmCard, and the throw names it.
    missingId: {
      id = R.id.cardRv;
      RecyclerView cardRv = ViewBindings.findChildViewById(rootView, id);
      if (cardRv == null) {
        break missingId;
      }

      id = R.id.confirmCard;
      TextView confirmCard = ViewBindings.findChildViewById(rootView, id);
      if (confirmCard == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new DialogCreditCardListBinding((LinearLayout) rootView, cardRv, confirmCard,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
