package jp.co.evtalix.app.ui.auth;

import android.location.Geocoder;
import android.location.Location;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import jp.co.evtalix.app.ServiceFactory;
import jp.co.evtalix.app.model.local.Address;
import jp.co.evtalix.app.model.local.LoggedUser;

public final class RegisterViewModel extends ViewModel {
    /**
     * Whether the address confirmed on the map was accepted, with that address.
     */
    public final MutableLiveData<Pair<Boolean, Address>> registerResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loginResult = new MutableLiveData<>();
    /**
     * The geocoder that turns a location into an address.
     */
    public final Lazy<Geocoder> repository = LazyKt.lazy(new ServiceFactory<Geocoder>(23));

    public final MutableLiveData<String> errorResult = new MutableLiveData<>();
    /**
     * A location with the address found for it (null when none was), posted by the reverse geocode.
     */
    public final MutableLiveData<Pair<Location, android.location.Address>> locationResult = new MutableLiveData<>();
    /**
     * The address picked in the postcode or prefecture search screens.
     */
    public final MutableLiveData<Address> addressResult = new MutableLiveData<>();

    /**
     * These start null until assigned. userId is a boxed Long, so it can stay null.
     * selectedAddress is a located address waiting for its store code.
     */
    public LoggedUser loggedUser;
    public Long userId;
    public Address homeAddress;
    public Address workAddress;
    public Address selectedAddress;

}
