/*
 * Keeps profile state in LiveData (loading starting false, content pairing a flag with an
 * ApiException, and events) plus a query string starting empty; verifyEmailCode launches its work
 * on the IO dispatcher inside viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package jp.co.evtalix.app.ui.mine;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.network.error.ApiException;

import kotlin.Pair;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class UserProfileViewModel extends ViewModel {
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public final MutableLiveData<Pair<Boolean, ApiException>> content = new MutableLiveData<>();
    public final MutableLiveData<Boolean> events = new MutableLiveData<>();
    public String query = "";

    /**
     * Sends the code typed for the new e-mail address; the outcome arrives through events.
     */
    public final void verifyEmailCode(String code) {
        // Each call launches a separate coroutine; two quick calls run side by side, and nothing
        // here cancels an earlier one.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> VerifyEmailCodeContinuationKt.VerifyEmailCodeContinuation(this, code, continuation));
    }
}
