package jp.co.evtalix.app.ui.address;

import androidx.lifecycle.ViewModel;

public final class AddressSearchViewModel extends ViewModel {
    public String firstValue = "";
    public String secondValue = "";
    public String thirdValue = "";
    /**
     * Starts at -1, which is outside any valid list index. The three strings start empty.
     */
    public int selectedIndex = -1;
}
