/*
 * Holds the campaign screen's observable state as public LiveData fields; nothing in this class
 * sets or reads them itself.
 */
package jp.co.evtalix.app.ui.campaign;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * キャンペーン画面の ViewModel
 */
public final class CampaignViewModel extends ViewModel {
	public final MutableLiveData items = new MutableLiveData<>();
	public final MutableLiveData selectedItem = new MutableLiveData<>(null);
	/**
	 * Starts at -1 while selectedItem starts as null.
	 */
	public long selectedId = -1L;
	public final MutableLiveData errorMessage = new MutableLiveData<>();
}
