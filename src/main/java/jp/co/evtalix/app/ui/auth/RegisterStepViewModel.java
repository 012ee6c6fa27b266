package jp.co.evtalix.app.ui.auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The four step flags have no initial value, so observers receive nothing until each one is set.
 */
public final class RegisterStepViewModel extends ViewModel{
    public final MutableLiveData<Boolean> stepOne = new MutableLiveData();
    public final MutableLiveData<Boolean> stepTwo = new MutableLiveData();
    public final MutableLiveData<Boolean> stepThree = new MutableLiveData();
    public final MutableLiveData<Boolean> stepFour = new MutableLiveData();

}
