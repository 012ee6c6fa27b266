package jp.co.evtalix.app.ui.mine;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class UserProfileViewModel extends ViewModel {
    /**
     * Starts as false rather than empty, so observers get a not-loading value at once.
     */
    public final MutableLiveData<Boolean> loadingIncrementer = new MutableLiveData<>(false);
    public final MutableLiveData content = new MutableLiveData<>();
    public final MutableLiveData event = new MutableLiveData<>();
    public String query = "";
}
