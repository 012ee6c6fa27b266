/*
 * Reads the verification screen's e-mail from a navigation Bundle and compares instances by that
 * e-mail alone. fromBundle checks the key before the value, so a missing key and a null value
 * raise IllegalArgumentException with different messages. equals, hashCode and toString use only
 * email.
 */
package jp.co.evtalix.app.ui.mine;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import org.jetbrains.annotations.NotNull;

/**
 * Navigation arguments of the e-mail verification screen: the new address the code was sent to.
 */
public final class ChangeEmailVerifyFragmentArgs implements NavArgs {
    @NotNull
    public final String email;

    public ChangeEmailVerifyFragmentArgs(@NotNull String email) {
        this.email = email;
    }

    /**
     * The argument is required, as ActionChangeEmailToChangeEmailVerify always puts it.
     */
    @NotNull
    public static final ChangeEmailVerifyFragmentArgs fromBundle(@NotNull Bundle bundle) {
        bundle.setClassLoader(ChangeEmailVerifyFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("email")) {
            throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
        }
        String email = bundle.getString("email");
        // getString also returns null when the key holds a value that is not a String, so this
        // check rejects that case too.
        if (email == null) {
            throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
        }
        return new ChangeEmailVerifyFragmentArgs(email);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChangeEmailVerifyFragmentArgs)) {
            return false;
        } else {
            ChangeEmailVerifyFragmentArgs that = (ChangeEmailVerifyFragmentArgs) other;
            return this.email.equals(that.email);
        }
    }

    @Override
    public int hashCode() {
        // This agrees with equals, so two args with the same e-mail hash alike, as a HashMap or
        // HashSet of args needs.
        return this.email.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return "ChangeEmailVerifyFragmentArgs(email=" + this.email + ')';
    }
}
