package jp.co.evtalix.app.ui.mine;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.d0_2;

public final class DataLoadViewModel extends ViewModel {
    public final MutableLiveData state = new MutableLiveData<>();

    /**
     * Each call creates a new LoadDataBlock for this ViewModel and passes it with its
     * viewModelScope.
     */
    public final void load() {
        d0_2.s(ViewModelKt.getViewModelScope(this), null, null, new LoadDataBlock(this, null), 3);
    }
}
