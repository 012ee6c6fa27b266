/*
 * Builds the main screen's view binding by inflating activity_main with no parent. Both the
 * navigation host and the bottom navigation view must be present; if either is absent it throws,
 * naming the missing ID's resource name.
 */
package jp.co.evtalix.app

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.co.evtalix.app.databinding.ActivityMainBinding

object ActivityMainInflater : (LayoutInflater) -> ActivityMainBinding {
    override fun invoke(inflater: LayoutInflater): ActivityMainBinding {
        val rootView =
            inflater.inflate(R.layout.activity_main, null, false)
        val root = rootView as ConstraintLayout
        // missingId tracks the next view to check, so the error names the first one not found. A
        // layout with the host but no nav_view reports nav_view.
        var missingId = R.id.nav_host_fragment_activity_main
        if (ViewBindings.findChildViewById<FragmentContainerView>(rootView, R.id.nav_host_fragment_activity_main) != null) {
            missingId = R.id.nav_view
            val bottomNavigation = ViewBindings.findChildViewById<BottomNavigationView>(rootView, R.id.nav_view)
            if (bottomNavigation != null) {
                return ActivityMainBinding(root, bottomNavigation)
            }
        }
        val missingName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(missingName))
    }
}
