package jp.co.evtalix.app.ui.mine;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MineViewModel extends ViewModel {
    public final MutableLiveData<Boolean> loadingIncrementer = new MutableLiveData<>(false);
    /**
     * Set to null explicitly, unlike message, so observers are called with null right away.
     */
    public final MutableLiveData isDeleting = new MutableLiveData<>(null);
    public final MutableLiveData message = new MutableLiveData<>();

}
