/*
 * Holds an already inflated ConstraintLayout root and its bottom navigation bar, both passed in by
 * the caller; nothing is inflated or looked up here, and getRoot returns the root unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final BottomNavigationView bottomNavigation;

    public BottomNavBinding(@NonNull ConstraintLayout rootLayout, @NonNull BottomNavigationView bottomNavigation) {
        this.rootLayout = rootLayout;
        this.bottomNavigation = bottomNavigation;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
