/*
 * Holds the edit screen's save and delete outcomes as (flag, text) LiveData pairs, plus mode flags
 * and name, kana and phone fields that start empty.
 */
package jp.co.evtalix.app.ui.address;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Pair;

public final class AddressEditViewModel extends ViewModel {
    public final MutableLiveData<Pair<Boolean, String>> saveResult = new MutableLiveData<>();
    public final MutableLiveData<Pair<Boolean, String>> deleteResult = new MutableLiveData<>();

    public boolean isNew;
    public boolean isEditMode;
    public String name = "";
    public String kana = "";
    public String phone = "";
}
