/*
 * Holds one shared DataStore string key, named recently_products, built once when the class loads
 * and read through the static field.
 */
package jp.co.evtalix.app.repo;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class RecentProductsKeys {
    public static final Preferences.Key<String> recentProductsKey;

    static {
        Preferences.Key<String> stringKey = PreferencesKeys.stringKey("recently_products");
        recentProductsKey = stringKey;
    }
}
