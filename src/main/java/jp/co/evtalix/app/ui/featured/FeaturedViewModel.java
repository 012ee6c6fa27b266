/*
 * Holds only the featured screen's item list, as a public LiveData with no initial value.
 */
package jp.co.evtalix.app.ui.featured;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 特集画面の ViewModel
 */
public final class FeaturedViewModel extends ViewModel {
	public final MutableLiveData items = new MutableLiveData<>();
}
