/*
 * Holds a result LiveData, a fixed pageSize of 10, the current SplitOrder, a nextToken starting as
 * an empty string, and an untyped cache map.
 */
package jp.co.evtalix.app.ui.mine;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;

import jp.co.evtalix.app.model.proto.Ord;

public final class SplitOrderViewModel extends ViewModel {
    public final MutableLiveData<Object> result
            = new MutableLiveData<>();
    public final int pageSize = 10;
    public Ord.GetHistoryOrderOutput.SplitOrder splitOrder;

    public String nextToken = "";
    public final HashMap cache = new HashMap<>();
}
