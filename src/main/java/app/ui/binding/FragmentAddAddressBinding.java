/*
 * Groups the views of the add-address screen into one object. inflate creates the layout, finds
 * each child by id and passes them to the constructor, which stores them and looks up the
 * whole-screen progress layer itself. Callers then reach every view through the final fields and
 * mount the tree through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.TitleBar;
import jp.co.evtalix.app.ui.view.TitleErrorEdit;

/**
 * Binds fragment_add_address: the addressee name, the name, address and phone forms (child
 * fragments), the default-address box, the company note and the save and delete actions.
 */
public final class FragmentAddAddressBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TitleErrorEdit addressName;

  @NonNull public final TextView deleteAddressee;

  @NonNull public final LinearLayout enterWebsite;

  @NonNull public final Group groupCompanyTips;

  @NonNull public final NestedScrollView content;

  @NonNull public final TextView save;

  @NonNull public final TitleBar titleBar;

  @NonNull public final ImageView defaultCheck;

  @NonNull public final FrameLayout progressWholeScreen;

  /**
   * Arguments follow AddAddressInflater: content is the nestedScrollView and defaultCheck the
   * usualAddressCheck box.
   */
  public FragmentAddAddressBinding(@NonNull LinearLayout rootView,
      @NonNull TitleErrorEdit addressName, @NonNull TextView deleteAddressee,
      @NonNull LinearLayout enterWebsite, @NonNull Group groupCompanyTips,
      @NonNull NestedScrollView content, @NonNull TextView save, @NonNull TitleBar titleBar,
      @NonNull ImageView defaultCheck) {
    this.rootView = rootView;
    this.addressName = addressName;
    this.deleteAddressee = deleteAddressee;
    this.enterWebsite = enterWebsite;
    this.groupCompanyTips = groupCompanyTips;
    this.content = content;
    this.save = save;
    this.titleBar = titleBar;
    this.defaultCheck = defaultCheck;
    // The whole-screen progress layer is found under the root.
    this.progressWholeScreen = rootView.findViewById(R.id.progressWholeScreen);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters, but it
    // returns the inflated root itself, which the cast below needs; attaching is then done by
    // hand.
    View rootView = inflater.inflate(R.layout.fragment_add_address, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so parent must then be a real container.
      parent.addView(rootView);
    }
    // The lookups here use findViewById, so an id absent from the layout leaves that field null
    // rather than raising an exception. A root that is not a LinearLayout throws
    // ClassCastException.
    return new FragmentAddAddressBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.addressName), rootView.findViewById(R.id.deleteAddressee),
        rootView.findViewById(R.id.enterWebsite), rootView.findViewById(R.id.groupCompanyTips),
        rootView.findViewById(R.id.nestedScrollView), rootView.findViewById(R.id.save),
        rootView.findViewById(R.id.titleBar), rootView.findViewById(R.id.usualAddressCheck));
  }
}
