/*
 * Holds the login screen's LiveData for the flow response, an error message and a busy flag; none
 * of them has an initial value.
 */
package jp.co.evtalix.app.ui.auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import jp.co.evtalix.app.model.auth.FlowResp;

public final class LoginViewModel extends ViewModel {
    public final MutableLiveData<FlowResp> loginResult = new MutableLiveData();
    public final MutableLiveData<String> errorResult = new MutableLiveData();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData();
}
