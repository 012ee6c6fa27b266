package jp.co.evtalix.app.ui.auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * isAgreed starts false. email and password start null, and the other LiveData hold no value until
 * set.
 */
public final class RegisterFormViewModel extends ViewModel {
    public String email;
    public String password;
    public final MutableLiveData<Boolean> isAgreed = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData<String> emailError = new MutableLiveData();
    public final MutableLiveData<String> passwordError = new MutableLiveData();
    public final MutableLiveData<Boolean> submitResult = new MutableLiveData();
    public final MutableLiveData<Boolean> registerState = new MutableLiveData();



}
