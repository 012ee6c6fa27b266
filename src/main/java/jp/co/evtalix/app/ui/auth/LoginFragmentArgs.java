/*
 * Navigation arguments for the login screen: a single fromWithDraw flag read from a Bundle, with
 * value equality and a readable toString.
 */
package jp.co.evtalix.app.ui.auth;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import org.jetbrains.annotations.NotNull;

import jp.co.evtalix.app.UiHelpers;

public final class LoginFragmentArgs implements NavArgs {
    public final boolean fromWithDraw;


    public LoginFragmentArgs(boolean fromWithDraw) {
        this.fromWithDraw = fromWithDraw;
    }

    @NotNull
    public static final LoginFragmentArgs fromBundle(@NotNull Bundle bundle) {
        // A missing key yields false; getBoolean is read only after UiHelpers.hasExtra reports
        // that the key is present.
        boolean fromWithDraw = !UiHelpers.INSTANCE.hasExtra(bundle, "bundle", LoginFragmentArgs.class, "fromWithDraw") ? false : bundle.getBoolean("fromWithDraw");
        return new LoginFragmentArgs(fromWithDraw);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginFragmentArgs)) {
            return false;
        }
        // Two instances are equal exactly when their flags match, which is why hashCode uses only
        // the flag.
        return this.fromWithDraw == ((LoginFragmentArgs) other).fromWithDraw;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.fromWithDraw);
    }

    @Override
    public final String toString() {
        // For example, true prints LoginFragmentArgs(fromWithDraw=true).
        StringBuilder builder = new StringBuilder("LoginFragmentArgs(fromWithDraw=");
        builder.append(this.fromWithDraw);
        builder.append(')');
        return builder.toString();
    }
}
