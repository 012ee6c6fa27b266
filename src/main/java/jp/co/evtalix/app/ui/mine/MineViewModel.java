/*
 * Holds screen state as LiveData: a loading flag starting false, an untyped isDeleting starting
 * null, the latest ApiException in message and the latest FlowResp in result.
 */
package jp.co.evtalix.app.ui.mine;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.error.ApiException;

import jp.co.evtalix.app.model.auth.FlowResp;

public final class MineViewModel extends ViewModel {
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public final MutableLiveData isDeleting = new MutableLiveData<>(null);
    public final MutableLiveData<ApiException> message = new MutableLiveData<>();
    public final MutableLiveData<FlowResp> result = new MutableLiveData<>();

}
