/*
 * Holds the address form's step counter, the entered address fields and two LiveData flags for
 * validity and submission.
 */
package jp.co.evtalix.app.ui.address;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class AddressFormViewModel extends ViewModel {
    public final MutableLiveData<Boolean> isValid;
    public final MutableLiveData<Boolean> isSubmitting;

    public int step;
    public String postalCode;
    public String prefecture;
    public String city;
    public String street;
    public String building;

    /**
     * Starts at step 1 with empty text fields, except postalCode, which stays null; both flags
     * start false, so observers receive a value at once.
     */
    public AddressFormViewModel() {
        this.step = 1;
        this.prefecture = "";
        this.city = "";
        this.street = "";
        this.building = "";
        Boolean obj = Boolean.FALSE;
        this.isValid = new MutableLiveData<>(obj);
        this.isSubmitting = new MutableLiveData<>(obj);
    }
}
