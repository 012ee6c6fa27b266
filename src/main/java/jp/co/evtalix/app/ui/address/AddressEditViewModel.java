package jp.co.evtalix.app.ui.address;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Name, kana and phone start empty rather than null. Both booleans start false.
 */
public final class AddressEditViewModel extends ViewModel {
    public final MutableLiveData saveResult = new MutableLiveData();
    public final MutableLiveData deleteResult = new MutableLiveData();

    public boolean isNew;
    public boolean isEditMode;
    public String name = "";
    public String kana = "";
    public String phone = "";
}
