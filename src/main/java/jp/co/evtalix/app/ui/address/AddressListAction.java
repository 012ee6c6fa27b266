/*
 * Function0 that runs one of several UserAddressListFragment actions, chosen by actionId.
 */
package jp.co.evtalix.app.ui.address;

import java.util.List;

import jp.co.evtalix.app.model.UserAddrProvider;
import jp.co.evtalix.app.utils.AnalyticsLogger;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class AddressListAction implements Function0<Unit> {
    public final int actionId;
    public final UserAddressListFragment fragment;

    public AddressListAction(UserAddressListFragment userAddressListFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = userAddressListFragment;
    }

    @Override
    public final Unit invoke() {
        // Ids 0 and 2 confirm the address directly, id 1 checks the delivery area first, and any
        // other id only logs the slot list view.
        switch (this.actionId) {
            case 0: {
                this.fragment.confirmAddress();
                return Unit.INSTANCE;
            }
            case 1: {
                // Hands checkDeliveryArea an action with id 2, which confirms the address when
                // invoked, so confirmation follows the area check.
                this.fragment.checkDeliveryArea(new AddressListAction(this.fragment, 2));
                return Unit.INSTANCE;
            }
            case 2: {
                this.fragment.confirmAddress();
                return Unit.INSTANCE;
            }
            default: {
                UserAddrProvider.INSTANCE.getClass();
                // The analytics event is logged only while no delivery slot has been chosen.
                if (UserAddrProvider.INSTANCE.getSelectedSlot() == null) {
                    List list = (List) this.fragment.getSlotViewModel().getTimeSlotsLiveData().getValue();
                    // LiveData may hold no value yet, and in that case an empty list is logged
                    // instead of null.
                    if (list == null) {
                        list = EmptyList.INSTANCE;
                    }
                    AnalyticsLogger.INSTANCE.logViewSlotList("delivery_info", "お届け先と日時を選択", list);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
