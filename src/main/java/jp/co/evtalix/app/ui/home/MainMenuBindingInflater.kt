/*
 * Inflates the main menu fragment layout and builds a MainMenuBinding from its root and child
 * views, serving as a function value that takes an inflater, a parent and an attach flag. Each
 * listed view id is looked up under the root, and the first one missing from the layout stops the
 * build with a NullPointerException naming that id's resource. The root must be a ConstraintLayout
 * for the final cast to succeed.
 */
package jp.co.evtalix.app.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.MainMenuBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleBar

@Suppress("FunctionName")
internal object MainMenuBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> MainMenuBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean):
            MainMenuBinding {
        // Inflating with attachToRoot false and then adding the view by hand lets the parent still
        // supply layout params while the flag decides attachment; when the flag is true the parent
        // must be non-null or the !! throws.
        val rootView = p1.inflate(R.layout.fragment_main_menu, p2, false)
        if (p3)
            p2!!.addView(rootView)

        val id_contentGroup = R.id.contentGroup
        // Looks for the id among the root's descendants rather than on the root itself, and the
        // run block executes only on a miss, turning the id into its full resource name for the
        // message.
        val contentGroup = ViewBindings.findChildViewById<Group>(rootView, id_contentGroup) ?: run {
            val missingId = rootView.resources.getResourceName(id_contentGroup)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id_loading = R.id.loading
        val loading = ViewBindings.findChildViewById<FrameLayout>(rootView, id_loading) ?: run {
            val missingId = rootView.resources.getResourceName(id_loading)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id_loading_progress = R.id.loading_progress
        val loadingProgress = ViewBindings.findChildViewById<ProgressBar>(rootView, id_loading_progress) ?: run {
            val missingId = rootView.resources.getResourceName(id_loading_progress)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id_outOfAreaView = R.id.outOfAreaView
        val outOfAreaView = ViewBindings.findChildViewById<ViewStub>(rootView, id_outOfAreaView) ?: run {
            val missingId = rootView.resources.getResourceName(id_outOfAreaView)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id_placeHolderView = R.id.placeHolderView
        val placeHolderView = ViewBindings.findChildViewById<View>(rootView, id_placeHolderView) ?: run {
            val missingId = rootView.resources.getResourceName(id_placeHolderView)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id_recyclerView = R.id.recyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, id_recyclerView) ?: run {
            val missingId = rootView.resources.getResourceName(id_recyclerView)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id_titleBar = R.id.titleBar
        val titleBar = ViewBindings.findChildViewById<TitleBar>(rootView, id_titleBar) ?: run {
            val missingId = rootView.resources.getResourceName(id_titleBar)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // Arguments are positional, so their order must match MainMenuBinding's constructor.
        return MainMenuBinding(
            rootView as ConstraintLayout,
            contentGroup,
            loading,
            recyclerView,
            titleBar
        )
    }
}
