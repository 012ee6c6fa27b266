package jp.co.evtalix.app.ui.order;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds a single untyped result LiveData; nothing in this class writes it.
 */
public final class OrderViewModel extends ViewModel {
    public final MutableLiveData<Object> result
            = new MutableLiveData<>();

}
