/*
 * Inflates fragment_register_address and holds its seventeen looked-up views, plus a
 * ProgressOverlayBinding for the included overlay. inflate builds the tree, adds it to the parent
 * if asked, finds each view by id and passes them all to the constructor. The constructor stores
 * them and then binds the overlay itself. Any code that constructs this class must therefore pass
 * a root that contains the progressOverlay include. getRoot returns the LinearLayout as a View.
 */
package jp.co.evtalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.ProgressOverlayBinding;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.TitleErrorEdit;

/**
 * Binds fragment_register_address: the ways to search an address, the chosen address with
 * its delivery-area notes, the address detail field, the next button and a progress overlay.
 */
public final class FragmentRegisterAddressBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TitleErrorEdit addressInput;

  @NonNull public final ConstraintLayout addressDetailGroup;

  @NonNull public final TextView availableAreaForDelivery;

  @NonNull public final LinearLayout enterWebsite;

  @NonNull public final TextView hintAboutInputAddress;

  @NonNull public final TextView nextInAddress;

  @NonNull public final TextView outOfAreaErrorHint;

  @NonNull public final TextView outOfDeliveryArea;

  @NonNull public final TextView pleaseSelectAddressError;

  @NonNull public final TextView searchFromPosition;

  @NonNull public final TextView searchFromPrefecture;

  @NonNull public final TextView searchFromZipcode;

  @NonNull public final LinearLayout theSelectedAddressGroup;

  @NonNull public final TextView title;

  @NonNull public final TextView useKakWebsite;

  @NonNull public final LinearLayout yourAddressGroup;

  @NonNull public final TextView theSelectedAddress;

  /**
   * progressOverlay is a nested binding rather than a view. It is the one field not passed in as
   * an argument; the constructor fills it after all the others.
   */
  @NonNull public final ProgressOverlayBinding progressOverlay;

  /**
   * Arguments follow RegisterAddressBindingInflater: addressInput is the addressDetail field and
   * theSelectedAddress the zipcodeAndAddressName text.
   */
  public FragmentRegisterAddressBinding(@NonNull LinearLayout rootView,
      @NonNull TitleErrorEdit addressInput, @NonNull ConstraintLayout addressDetailGroup,
      @NonNull TextView availableAreaForDelivery, @NonNull LinearLayout enterWebsite,
      @NonNull TextView hintAboutInputAddress, @NonNull TextView nextInAddress,
      @NonNull TextView outOfAreaErrorHint, @NonNull TextView outOfDeliveryArea,
      @NonNull TextView pleaseSelectAddressError, @NonNull TextView searchFromPosition,
      @NonNull TextView searchFromPrefecture, @NonNull TextView searchFromZipcode,
      @NonNull LinearLayout theSelectedAddressGroup, @NonNull TextView title,
      @NonNull TextView useKakWebsite, @NonNull LinearLayout yourAddressGroup,
      @NonNull TextView theSelectedAddress) {
    // The seventeen views are stored before the overlay is bound. Many of them share the TextView
    // or LinearLayout type, so a swapped argument compiles and lands in the wrong field without
    // any error.
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.addressDetailGroup = addressDetailGroup;
    this.availableAreaForDelivery = availableAreaForDelivery;
    this.enterWebsite = enterWebsite;
    this.hintAboutInputAddress = hintAboutInputAddress;
    this.nextInAddress = nextInAddress;
    this.outOfAreaErrorHint = outOfAreaErrorHint;
    this.outOfDeliveryArea = outOfDeliveryArea;
    this.pleaseSelectAddressError = pleaseSelectAddressError;
    this.searchFromPosition = searchFromPosition;
    this.searchFromPrefecture = searchFromPrefecture;
    this.searchFromZipcode = searchFromZipcode;
    this.theSelectedAddressGroup = theSelectedAddressGroup;
    this.title = title;
    this.useKakWebsite = useKakWebsite;
    this.yourAddressGroup = yourAddressGroup;
    this.theSelectedAddress = theSelectedAddress;
    // The progress overlay is an included layout that the inflater does not look up.
    this.progressOverlay = ProgressOverlayBinding.bind(rootView.findViewById(R.id.progressOverlay));
  }

  /**
   * getRoot declares View, while rootView keeps the LinearLayout type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from it without
    // being added. The addView below needs a non-null parent whenever attachToParent is true.
    View rootView = inflater.inflate(R.layout.fragment_register_address, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // The arguments run in the alphabetical order of the layout ids, which is why addressDetail
    // comes first and zipcodeAndAddressName last. Each findViewById result takes the type of the
    // parameter it fills, and the cast needs the layout root to be a LinearLayout.
    return new FragmentRegisterAddressBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.addressDetail), rootView.findViewById(R.id.addressDetailGroup),
        rootView.findViewById(R.id.availableAreaForDelivery),
        rootView.findViewById(R.id.enterWebsite), rootView.findViewById(R.id.hintAboutInputAddress),
        rootView.findViewById(R.id.nextInAddress), rootView.findViewById(R.id.outOfAreaErrorHint),
        rootView.findViewById(R.id.outOfDeliveryArea),
        rootView.findViewById(R.id.pleaseSelectAddressError),
        rootView.findViewById(R.id.searchFromPosition),
        rootView.findViewById(R.id.searchFromPrefecture),
        rootView.findViewById(R.id.searchFromZipcode),
        rootView.findViewById(R.id.theSelectedAddressGroup), rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.useKakWebsite), rootView.findViewById(R.id.yourAddressGroup),
        rootView.findViewById(R.id.zipcodeAndAddressName));
  }
}
