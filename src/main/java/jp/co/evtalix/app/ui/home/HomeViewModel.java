/*
 * Exposes result, a MutableLiveData holding a List of Cat.Product; nothing in this class writes
 * it.
 */
package jp.co.evtalix.app.ui.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import jp.co.evtalix.app.model.proto.Cat;

public final class HomeViewModel extends ViewModel {
    public final MutableLiveData<List<Cat.Product>> result
            = new MutableLiveData<>();
}
