package jp.co.evtalix.app.ui.auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import delegate.LazyValue;
import delegate.LazyValues;

import jp.co.evtalix.app.ServiceFactory;
import jp.co.evtalix.app.model.local.Address;
import jp.co.evtalix.app.model.local.LoggedUser;

public final class RegisterViewModel extends ViewModel {
    public final MutableLiveData<Boolean> registerResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loginResult = new MutableLiveData<>();
    public final LazyValue repository = LazyValues.of(new ServiceFactory(23));

    public final MutableLiveData<String> errorResult = new MutableLiveData<>();

    /**
     * These start null until assigned. userId is a boxed Long, so it can stay null.
     */
    public LoggedUser loggedUser;
    public Long userId;
    public Address homeAddress;
    public Address workAddress;

}
