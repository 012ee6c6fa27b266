/*
 * Navigation directions to the multilevel address destination, carrying a level and an enterPageID
 * fixed at -1.
 */
package jp.co.evtalix.app.ui.auth;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import jp.co.evtalix.app.R;

public final class ActionRegisterAddressMultilevelToAddressMultilevel implements NavDirections {
    public final int level;

    public ActionRegisterAddressMultilevelToAddressMultilevel(int level) {
        this.level = level;
    }

    /**
     * Only level is compared, because enterPageID is always -1 here.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ActionRegisterAddressMultilevelToAddressMultilevel) {
            ActionRegisterAddressMultilevelToAddressMultilevel action = (ActionRegisterAddressMultilevelToAddressMultilevel) obj;
            if (this.level == action.level) {
                return true;
            }
        }
        return false;
    }

    @Override  // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.action_register_address_multilevel_to_address_multilevel;
    }

    @Override  // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // These keys must match the ones RegisterAddressMultilevelFragmentArgs.fromBundle reads:
        // "level" and "enterPageID".
        bundle.putInt("level", this.level);
        bundle.putInt("enterPageID", -1);
        return bundle;
    }

    @Override
    public final int hashCode() {
        // Uses the same formula as RegisterAddressMultilevelFragmentArgs.hashCode with the page id
        // fixed at -1: level 2 gives 2*31 + (-1) = 61.
        return Integer.hashCode(this.level) * 0x1F + Integer.hashCode(-1);
    }

    @Override
    public final String toString() {
        return "ActionRegisterAddressMultilevelToAddressMultilevel(level=" + this.level + ", enterPageID=-1)";
    }
}
