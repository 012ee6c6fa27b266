/*
 * Holds the views of the address-list screen so callers reach them through typed fields instead of
 * repeated lookups. inflate builds the view tree from R.layout.fragment_user_address_list and
 * attaches it only when asked. It then finds each child by id and hands them to the constructor,
 * which stores them unchanged. getRoot returns the LinearLayout at the top.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.InputLayout;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_user_address_list: the delivery notice, the member's addresses with the add
 * action, the delivery date and time slots of the chosen address and the complete button.
 */
public final class FragmentUserAddressListBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final LinearLayout addNewAddress;

  @NonNull public final RecyclerView addressRv;

  @NonNull public final Group arrivalTimeGroup;

  @NonNull public final TextView complete;

  @NonNull public final InputLayout deliveryDate;

  @NonNull public final TextView deliveryTimeError;

  @NonNull public final TextView deliveryTimeNotice;

  @NonNull public final LinearLayout deliveryTimeNotificationGroup;

  @NonNull public final TextView giftAddressComments;

  @NonNull public final NestedScrollView nestedScrollView;

  @NonNull public final TextView outOfDeliveryAreaError;

  @NonNull public final RecyclerView slotsRv;

  @NonNull public final TitleBar toolbar;

  /**
   * Arguments follow UserAddressListBindingInflater: deliveryDate is the datePicker field,
   * deliveryTimeNotice the deliveryTimeNotification text and toolbar the titleBar.
   */
  public FragmentUserAddressListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addNewAddress, @NonNull RecyclerView addressRv,
      @NonNull Group arrivalTimeGroup, @NonNull TextView complete,
      @NonNull InputLayout deliveryDate, @NonNull TextView deliveryTimeError,
      @NonNull TextView deliveryTimeNotice, @NonNull LinearLayout deliveryTimeNotificationGroup,
      @NonNull TextView giftAddressComments, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView outOfDeliveryAreaError, @NonNull RecyclerView slotsRv,
      @NonNull TitleBar toolbar) {
    // Each field is set straight from its argument; the binding only keeps references and creates
    // no views of its own.
    this.rootView = rootView;
    this.addNewAddress = addNewAddress;
    this.addressRv = addressRv;
    this.arrivalTimeGroup = arrivalTimeGroup;
    this.complete = complete;
    this.deliveryDate = deliveryDate;
    this.deliveryTimeError = deliveryTimeError;
    this.deliveryTimeNotice = deliveryTimeNotice;
    this.deliveryTimeNotificationGroup = deliveryTimeNotificationGroup;
    this.giftAddressComments = giftAddressComments;
    this.nestedScrollView = nestedScrollView;
    this.outOfDeliveryAreaError = outOfDeliveryAreaError;
    this.slotsRv = slotsRv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflating against parent with attachToRoot false lets the parent supply layout params for the
   * root without adding it, and the separate addView attaches it only on request. A null parent
   * with attachToParent true fails at addView, so callers that attach must pass a parent.
   */
  @NonNull
  public static FragmentUserAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.fragment_user_address_list, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // The cast needs the layout's top element to be a LinearLayout, or a ClassCastException
    // follows. Each findViewById result takes its type from the matching constructor parameter, so
    // the arguments must stay in parameter order. deliveryTimeError and deliveryTimeNotice are
    // both TextViews, so swapping their lookups would still compile yet bind each field to the
    // other's view.
    return new FragmentUserAddressListBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.addNewAddress), rootView.findViewById(R.id.addressRv),
        rootView.findViewById(R.id.arrivalTimeGroup), rootView.findViewById(R.id.complete),
        rootView.findViewById(R.id.datePicker), rootView.findViewById(R.id.deliveryTimeError),
        rootView.findViewById(R.id.deliveryTimeNotification),
        rootView.findViewById(R.id.deliveryTimeNotificationGroup),
        rootView.findViewById(R.id.giftAddressComments),
        rootView.findViewById(R.id.nestedScrollView),
        rootView.findViewById(R.id.outOfDeliveryAreaError), rootView.findViewById(R.id.slotsRv),
        rootView.findViewById(R.id.titleBar));
  }
}
