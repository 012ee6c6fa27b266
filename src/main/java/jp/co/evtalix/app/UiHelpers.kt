/*
 * Collects small UI helpers: dp-to-pixel conversions, the pieces of a rounded toast shown inside a
 * Snackbar, visibility setters, navigation by action id and string-resource checks. Many take a
 * name string only to label a null check, which throws with that name in its message when the
 * value is null, before doing the real work. Resources are read through TheApp.app, so no activity
 * is needed.
 */
package jp.co.evtalix.app

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import app.network.error.Failure
import app.ui.binding.ToastRoundedBinding
import com.google.android.material.snackbar.Snackbar
import jp.co.evtalix.app.ktx.DismissIfShown
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.runWhenStopped
import jp.co.evtalix.app.model.UserAddrProvider
import kotlin.jvm.internal.Intrinsics

object UiHelpers {
    /**
     * The Int is converted with dpToPx, and paramName only labels the null check.
     */
    fun toDimension(value: Int, paramName: String): Float {
        Intrinsics.checkNotNullParameter(value, paramName)
        return value.dpToPx()
    }

    /**
     * The layout is only null-checked and never measured, so the result depends on value alone.
     */
    fun linearLayoutSizeInPx(layout: LinearLayout, layoutName: String, value: Float, paramName: String): Float {
        Intrinsics.checkNotNullExpressionValue(layout, layoutName)
        Intrinsics.checkNotNullParameter(value, paramName)
        return value.dpToPx()
    }

    /**
     * Does the same as linearLayoutSizeInPx for any View.
     */
    fun dpToPx(layout: View, layoutName: String, value: Float, paramName: String): Float {
        Intrinsics.checkNotNullExpressionValue(layout, layoutName)
        Intrinsics.checkNotNullParameter(value, paramName)
        return value.dpToPx()
    }

    /**
     * Returns a new empty Bundle on each call; manager is only checked for null.
     */
    fun emptyBundle(manager: FragmentManager, managerName: String): Bundle {
        Intrinsics.checkNotNullExpressionValue(manager, managerName)
        return Bundle()
    }

    /**
     * Throws with message when the snackbar view has no layout params, rather than returning null.
     */
    fun snackbarLayoutParams(snackbar: Snackbar, message: String): ViewGroup.LayoutParams {
        val layoutParams = snackbar.view.layoutParams
        Intrinsics.checkNotNull(layoutParams, message)
        return layoutParams
    }

    /**
     * Looks the selected store code up in map and gives null when the map has no entry for that
     * code.
     */
    fun valueForSelectedStore(provider: UserAddrProvider, map: Map<Any?, Any?>): Any? {
        return map[provider.selectedStoreCode]
    }

    /**
     * Reads from the application context, with name labelling the null check.
     */
    fun appString(resId: Int, name: String): String {
        val string = TheApp.app.getString(resId)
        Intrinsics.checkNotNullExpressionValue(string, name)
        return string
    }

    /**
     * Appends to the caller's builder and returns all of its text, not only the appended name; a
     * local or anonymous class has no canonical name and appends "null".
     */
    fun appendCanonicalName(type: Class<*>, builder: StringBuilder): String {
        builder.append(type.canonicalName)
        return builder.toString()
    }

    /**
     * Inflates with the layout's context and no parent, so the binding's root is not attached
     * anywhere yet; snackbar is only null-checked.
     */
    fun inflateToastInLinearLayout(
        snackbar: Snackbar,
        snackbarName: String,
        layout: LinearLayout,
        bindingName: String
    ): ToastRoundedBinding {
        Intrinsics.checkNotNullExpressionValue(snackbar, snackbarName)
        val binding = ToastRoundedBinding.inflate(LayoutInflater.from(layout.context))
        Intrinsics.checkNotNullExpressionValue(binding, bindingName)
        return binding
    }

    /**
     * Does the same as inflateToastInLinearLayout for any View.
     */
    fun inflateToast(
        snackbar: Snackbar,
        snackbarName: String,
        layout: View,
        bindingName: String
    ): ToastRoundedBinding {
        Intrinsics.checkNotNullExpressionValue(snackbar, snackbarName)
        val binding = ToastRoundedBinding.inflate(LayoutInflater.from(layout.context))
        Intrinsics.checkNotNullExpressionValue(binding, bindingName)
        return binding
    }

    /**
     * Only cause ends up in the Failure, while exception is just null-checked.
     */
    fun wrapException(exception: Exception, paramName: String, cause: Exception): Failure {
        Intrinsics.checkNotNullParameter(exception, paramName)
        return Failure(cause)
    }

    /**
     * The directions carry an empty argument bundle, so the destination receives no arguments.
     */
    fun navigateToAction(actionId: Int, controller: NavController) {
        controller.navigate(ActionOnlyNavDirections(actionId))
    }

    /**
     * Visibility is set before the image, so a hidden view still gets resId.
     */
    fun setImageWithVisibility(view: ImageView, viewName: String, visibility: Int, resId: Int) {
        Intrinsics.checkNotNullExpressionValue(view, viewName)
        view.visibility = visibility
        view.setImageResource(resId)
    }

    fun setVisibilityAndGetLayoutParams(view: View, viewName: String, visibility: Int, snackbar: Snackbar): ViewGroup.LayoutParams? {
        // Hides (or shows) a view of the toast inflated into the snackbar, then hands back the
        // snackbar view's layout params for the caller to adjust.
        Intrinsics.checkNotNullExpressionValue(view, viewName)
        view.visibility = visibility
        return snackbar.view.layoutParams
    }

    fun setToastBackground(layout: View, resId: Int, snackbar: Snackbar, background: Drawable?): View {
        // The toast layout gets the rounded background and the snackbar's own background is
        // replaced (null clears it); the snackbar view is returned so its padding can be reset.
        layout.setBackgroundResource(resId)
        snackbar.view.background = background
        return snackbar.view
    }

    /**
     * Only view changes, while other is null-checked but left as it is.
     */
    fun setTextVisibility(view: TextView, viewName: String, visibility: Int, other: TextView, otherName: String) {
        Intrinsics.checkNotNullExpressionValue(view, viewName)
        view.visibility = visibility
        Intrinsics.checkNotNullExpressionValue(other, otherName)
    }

    fun bindSnackbarLifecycle(lifecycle: Lifecycle, lifecycleName: String, snackbar: Snackbar?, target: Lifecycle) {
        // lifecycle is only null-checked; the snackbar is dismissed once target drops below
        // STARTED. A null snackbar (none was made) is ignored then.
        Intrinsics.checkNotNullExpressionValue(lifecycle, lifecycleName)
        target.runWhenStopped(DismissIfShown(snackbar))
    }

    /**
     * Compares exactly, case included, and MainActivityHandler uses it to detect the "debug" build
     * type.
     */
    fun matchesString(resId: Int, value: String): Boolean {
        return TheApp.app.getString(resId) == value
    }

    /**
     * Checks for the key passed as default. The class loader of name is set first, so values of
     * that class can be read when containsKey unparcels the bundle.
     */
    fun hasExtra(of: Bundle, bundleName: String, name: Class<*>, default: String): Boolean {
        Intrinsics.checkNotNullParameter(of, bundleName)
        of.classLoader = name.classLoader
        return of.containsKey(default)
    }

}

/**
 * The entry of an area-keyed map (a product's prices or subs) for the selected address's area, or
 * null when the map has none; callers then fall back to the "AREA_NATIONWIDE" entry.
 */
fun <V> UserAddrProvider.lookupAddress(map: Map<String, V>): V? = map[selectedAreaName]
