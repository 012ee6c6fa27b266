/*
 * Turns an inflated activity_credit_card layout into typed fields for the card form. inflate
 * builds the view tree detached from any parent and hands it to bind. bind looks up each of the
 * ten child views by id, and then either returns a binding holding all of them or throws when one
 * is absent. The constructor and bind are private, so every instance has all of its fields filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.InputLayout;
import jp.co.evtalix.app.ui.view.TitleBar;
import jp.co.evtalix.app.ui.view.TitleErrorEdit;

/**
 * Binds activity_credit_card: the card number, expiry month and year, holder and CVV inputs,
 * the expiry error row and the add button, in a scroll view under the title bar.
 */
public final class ActivityCreditCardBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView addNewCreditCard;

  @NonNull public final TitleErrorEdit cardNumber;

  @NonNull public final TitleErrorEdit cvvCode;

  /**
   * A ConstraintLayout Group, whose visibility applies to every view it references, so the whole
   * expiry error row is shown or hidden in one call.
   */
  @NonNull public final Group expirationErrorGroup;

  @NonNull public final TextView expirationErrorMessage;

  @NonNull public final InputLayout expirationMonth;

  @NonNull public final InputLayout expirationYear;

  @NonNull public final TitleErrorEdit holder;

  @NonNull public final NestedScrollView nestedScrollView;

  @NonNull public final TitleBar titleBar;

  private ActivityCreditCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addNewCreditCard, @NonNull TitleErrorEdit cardNumber,
      @NonNull TitleErrorEdit cvvCode, @NonNull Group expirationErrorGroup,
      @NonNull TextView expirationErrorMessage, @NonNull InputLayout expirationMonth,
      @NonNull InputLayout expirationYear, @NonNull TitleErrorEdit holder,
      @NonNull NestedScrollView nestedScrollView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.addNewCreditCard = addNewCreditCard;
    this.cardNumber = cardNumber;
    this.cvvCode = cvvCode;
    this.expirationErrorGroup = expirationErrorGroup;
    this.expirationErrorMessage = expirationErrorMessage;
    this.expirationMonth = expirationMonth;
    this.expirationYear = expirationYear;
    this.holder = holder;
    this.nestedScrollView = nestedScrollView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the new tree unattached, and the caller
    // attaches the root itself.
    return bind(inflater.inflate(R.layout.activity_credit_card, null, false));
  }

  @NonNull
  private static ActivityCreditCardBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so the exception names the first one missing.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view, skipping the
    // return. Lookups run in field-name order and stop at the first gap. If holder and titleBar
    // were both absent, id stays R.id.holder and only holder is named.
    missingId: {
      id = R.id.addNewCreditCard;
      // findChildViewById searches the root's descendants, and the declared type is not checked
      // there. A view of another class fails with ClassCastException at this assignment.
      TextView addNewCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (addNewCreditCard == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      TitleErrorEdit cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.cvvCode;
      TitleErrorEdit cvvCode = ViewBindings.findChildViewById(rootView, id);
      if (cvvCode == null) {
        break missingId;
      }

      id = R.id.expirationErrorGroup;
      Group expirationErrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (expirationErrorGroup == null) {
        break missingId;
      }

      id = R.id.expirationErrorMessage;
      TextView expirationErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (expirationErrorMessage == null) {
        break missingId;
      }

      id = R.id.expirationMonth;
      InputLayout expirationMonth = ViewBindings.findChildViewById(rootView, id);
      if (expirationMonth == null) {
        break missingId;
      }

      id = R.id.expirationYear;
      InputLayout expirationYear = ViewBindings.findChildViewById(rootView, id);
      if (expirationYear == null) {
        break missingId;
      }

      id = R.id.holder;
      TitleErrorEdit holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root itself must be a LinearLayout, or
      // this cast throws.
      return new ActivityCreditCardBinding((LinearLayout) rootView, addNewCreditCard, cardNumber,
          cvvCode, expirationErrorGroup, expirationErrorMessage, expirationMonth, expirationYear,
          holder, nestedScrollView, titleBar);
    }
    // getResourceName gives the id's full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException at bind time, not later when the field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
