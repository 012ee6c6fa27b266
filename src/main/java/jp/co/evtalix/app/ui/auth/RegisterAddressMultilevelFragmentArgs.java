/*
 * Navigation arguments for the multilevel address screen: a level and an entering page id read
 * from a Bundle with defaults, with value equality.
 */
package jp.co.evtalix.app.ui.auth;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import org.jetbrains.annotations.NotNull;

import jp.co.evtalix.app.UiHelpers;

public final class RegisterAddressMultilevelFragmentArgs implements NavArgs {
    public final int enterPageId;
    public final int level;

    public RegisterAddressMultilevelFragmentArgs(int level, int enterPageId) {
        this.level = level;
        this.enterPageId = enterPageId;
    }

    @NotNull
    public static final RegisterAddressMultilevelFragmentArgs fromBundle(@NotNull Bundle bundle) {
        // level defaults to 0 and is checked through UiHelpers.hasExtra, while enterPageID
        // defaults to -1 and is checked with containsKey. A Bundle holding only level 3 therefore
        // gives (3, -1).
        int level = !UiHelpers.INSTANCE.hasExtra(bundle, "bundle", RegisterAddressMultilevelFragmentArgs.class, "level") ? 0 : bundle.getInt("level");
        // The key is spelled "enterPageID", the same key that
        // ActionRegisterAddressMultilevelToAddressMultilevel writes.
        int enterPageId = !bundle.containsKey("enterPageID") ? -1 : bundle.getInt("enterPageID");
        return new RegisterAddressMultilevelFragmentArgs(level, enterPageId);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RegisterAddressMultilevelFragmentArgs)) {
            return false;
        }
        RegisterAddressMultilevelFragmentArgs args = (RegisterAddressMultilevelFragmentArgs) other;
        // Both fields must match for equality.
        if (this.level != args.level) {
            return false;
        }
        return this.enterPageId == args.enterPageId;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.level);
        // Combines the fields with a multiplier of 31: level 2 with page 5 gives 2*31 + 5 = 67.
        return Integer.hashCode(this.enterPageId) + (result * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RegisterAddressMultilevelFragmentArgs(level=");
        builder.append(this.level);
        builder.append(", enterPageID=");
        builder.append(this.enterPageId);
        builder.append(')');
        return builder.toString();
    }
}
