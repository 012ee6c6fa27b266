package jp.co.evtalix.app.ui.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Starts with no value, so observers are not called until one is set.
 */
public final class HomeViewModel extends ViewModel {
    public final MutableLiveData result
            = new MutableLiveData<>();
}
