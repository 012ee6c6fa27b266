package com.bumptech.glide

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ui.dialog.ConfirmDialog

/**
 * The app's shared helpers: resource text and colours, the error dialog, input locking and the
 * version check.
 *
 * The dialog helpers take a last `defaults` argument: the bit flags of the arguments the caller left
 * to their defaults (bit 1 the first text, and so on). Those arguments are passed as null, which is
 * what their defaults are, so the flags need no reading.
 */
object AppHelpers {
    /** The colour of [resId] for the app's theme. */
    @JvmStatic
    fun color(resId: Int): Int = ContextCompat.getColor(TheApp.getAppContext(), resId)

    /** The text of [resId]. */
    @JvmStatic
    fun string(resId: Int): String = getResourceString(resId)

    /** The text of [resId] formatted with [args]. */
    @JvmStatic
    fun formattedString(resId: Int, vararg args: Any): String = getFormattedString(resId, *args)

    /**
     * Shows the error dialog with one OK button. A null [title] shows the generic network error;
     * a null [message] shows the title alone. [onConfirm] runs when OK is tapped.
     */
    @JvmStatic
    fun showErrorDialog(
        manager: FragmentManager,
        title: String? = null,
        message: String? = null,
        onConfirm: (() -> Any?)? = null,
        defaults: Int = 0,
    ) {
        val dialog = ConfirmDialog()
        dialog.arguments = Bundle().apply {
            putString("title", title ?: getResourceString(R.string.undefined_network_error))
            putString("message", message)
            putString("positive_text", getResourceString(R.string.ok))
        }
        dialog.onConfirm = onConfirm?.let { { it(); Unit } }
        dialog.show(manager, ConfirmDialog::class.simpleName)
    }

    /** [showErrorDialog] on the fragment's child fragment manager. */
    @JvmStatic
    fun showErrorDialog(
        fragment: Fragment,
        title: String? = null,
        message: String? = null,
        onConfirm: (() -> Any?)? = null,
        defaults: Int = 0,
    ) = showErrorDialog(fragment.childFragmentManager, title, message, onConfirm, defaults)

    /** [showErrorDialog] on the activity's fragment manager; nothing is shown without an activity. */
    @JvmStatic
    fun showErrorDialog(
        activity: FragmentActivity?,
        title: String? = null,
        onConfirm: (() -> Any?)? = null,
        defaults: Int = 0,
    ) {
        if (activity == null) return
        showErrorDialog(activity.supportFragmentManager, title, null, onConfirm, defaults)
    }

    /** Disables each of [views], so none of them takes input. */
    @JvmStatic
    fun disable(vararg views: View) {
        for (view in views) view.isEnabled = false
    }

    @JvmStatic
    @JvmName("disableArray")
    fun disable(views: Array<View>) = disable(*views)

    /** Disables each of [views] and dims it to half opacity, so it reads as unavailable. */
    @JvmStatic
    fun disableAndDim(views: Array<View>) {
        for (view in views) {
            view.isEnabled = false
            view.alpha = 0.5f
        }
    }

    /**
     * Whether [version] is below [minVersion], comparing the dot-separated numbers in turn
     * ("2.3.1" < "2.10"); a missing or non-numeric part counts as 0.
     */
    @JvmStatic
    fun isVersionBelow(version: String, minVersion: String): Boolean {
        val current = version.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val minimum = minVersion.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(current.size, minimum.size)) {
            val a = current.getOrElse(i) { 0 }
            val b = minimum.getOrElse(i) { 0 }
            if (a != b) return a < b
        }
        return false
    }
}
