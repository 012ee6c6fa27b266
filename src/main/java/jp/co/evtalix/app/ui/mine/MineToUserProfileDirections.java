/*
 * Navigation action to R.id.actionMineToUserProfile that always carries fromMine=true, which
 * UserProfileFragmentArgs.fromBundle reads back on the receiving screen.
 */
package jp.co.evtalix.app.ui.mine;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import jp.co.evtalix.app.R;

public final class MineToUserProfileDirections implements NavDirections {

    /**
     * ActionId of [actionMineToUserProfile].
     */

    @Override
    public int getActionId() {
        return R.id.actionMineToUserProfile;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MineToUserProfileDirections)) {
            return false;
        } else {
            // The action has no fields, so any two instances are equal.
            return true;
        }
    }

    @Override
    public Bundle getArguments() {
        Bundle arguments = new Bundle();
        // The flag is fixed at true; a Bundle without the key reads as false on the receiving
        // side.
        arguments.putBoolean("fromMine", true);
        return arguments;

    }

    @Override
    public int hashCode() {
        // Hashes the constant true, so every instance shares one hash, matching equals.
        return Boolean.hashCode(true);
    }

    @Override
    public String toString() {
        return "ActionMineToUserProfile(fromMine=true)";
    }
}
