/*
 * Holds the registration form's email and password, plus LiveData for the agreement checkbox,
 * field errors, the submit outcome and the session state.
 */
package jp.co.evtalix.app.ui.auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import jp.co.evtalix.app.model.auth.SessionResp;
import kotlin.Pair;

public final class RegisterFormViewModel extends ViewModel {
    /**
     * email and password start as null until assigned.
     */
    public String email;
    public String password;
    /**
     * Starts false, so the form reads as not agreed before any input; the other LiveData have no
     * value until something is posted.
     */
    public final MutableLiveData<Boolean> isAgreed = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData<Pair<Boolean, Exception>> emailError = new MutableLiveData();
    public final MutableLiveData<Pair<Boolean, String>> passwordError = new MutableLiveData();
    public final MutableLiveData<Pair<Boolean, String>> submitResult = new MutableLiveData();
    public final MutableLiveData<SessionResp> registerState = new MutableLiveData();



}
