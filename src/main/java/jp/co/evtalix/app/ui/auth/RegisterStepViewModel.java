package jp.co.evtalix.app.ui.auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import jp.co.evtalix.app.model.auth.SessionResp;
import kotlin.Pair;

/**
 * The four step flags have no initial value, so observers receive nothing until each one is set.
 * The login call (LoginCoroutine) posts its error to stepOne, the session to stepTwo and the busy
 * flag to stepThree.
 */
public final class RegisterStepViewModel extends ViewModel{
    public final MutableLiveData<Exception> stepOne = new MutableLiveData();
    public final MutableLiveData<SessionResp> stepTwo = new MutableLiveData();
    public final MutableLiveData<Boolean> stepThree = new MutableLiveData();
    public final MutableLiveData<Pair<SessionResp, Boolean>> stepFour = new MutableLiveData();

}
