/*
 * Function0 that opens a system settings screen from the fragment: either the location source
 * settings or this app's details page.
 */
package jp.co.evtalix.app.ui.auth;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenSettingsAction implements Function0 {
    public final RegisterAddressFragment fragment;
    public final boolean isLocationSettings;

    public OpenSettingsAction(boolean isLocationSettingsScreen, RegisterAddressFragment fragment) {
        this.isLocationSettings = isLocationSettingsScreen;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Intent intent;
        boolean locationSettings = this.isLocationSettings;
        Fragment fragment = this.fragment;
        // True opens the location settings; false opens the app details screen, which needs a
        // package URI naming this app.
        if (locationSettings) {
            intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        } else {
            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // requireContext throws IllegalStateException when the fragment is not attached.
            intent.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        }
        // Started from the fragment, so the settings screen opens on top of the fragment's
        // activity.
        fragment.startActivity(intent);
        return Unit.INSTANCE;
    }
}
