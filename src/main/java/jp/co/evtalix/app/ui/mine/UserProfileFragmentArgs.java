/*
 * Carries the single boolean fromMine into the profile screen; fromBundle restores it from a
 * navigation Bundle, and equals, hashCode and toString depend only on that flag.
 */
package jp.co.evtalix.app.ui.mine;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import org.jetbrains.annotations.NotNull;

/**
 * Navigation arguments of the user profile screen.
 */
public final class UserProfileFragmentArgs implements NavArgs {
    public final boolean fromMine;

    public UserProfileFragmentArgs(boolean fromMine) {
        this.fromMine = fromMine;
    }

    @NotNull
    public static final UserProfileFragmentArgs fromBundle(@NotNull Bundle bundle) {
        bundle.setClassLoader(UserProfileFragmentArgs.class.getClassLoader());
        boolean fromMine;
        // A Bundle without the key yields false, so only a sender that puts fromMine, such as
        // MineToUserProfileDirections with true, changes the value.
        if (bundle.containsKey("fromMine")) {
            fromMine = bundle.getBoolean("fromMine");
        } else {
            fromMine = false;
        }

        return new UserProfileFragmentArgs(fromMine);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UserProfileFragmentArgs)) {
            return false;
        } else {
            UserProfileFragmentArgs that = (UserProfileFragmentArgs) other;
            // Two args are equal exactly when their fromMine values match, which keeps equals
            // consistent with hashCode.
            return this.fromMine == that.fromMine;
        }
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.fromMine);
    }

    @NotNull
    @Override
    public String toString() {
        return "UserProfileFragmentArgs(fromMine=" + this.fromMine + ')';
    }
}
