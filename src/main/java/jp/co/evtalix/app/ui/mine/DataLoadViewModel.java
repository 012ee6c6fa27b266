package jp.co.evtalix.app.ui.mine;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.List;

import jp.co.evtalix.app.model.local.CreditCard;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DataLoadViewModel extends ViewModel {
    public final MutableLiveData<List<CreditCard>> state = new MutableLiveData<>();

    /**
     * Each call starts a new load of the saved cards in this ViewModel's viewModelScope; the list
     * arrives through state.
     */
    public final void load() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> LoadCreditCardsLambdaKt.loadCreditCards(this, continuation));
    }
}
