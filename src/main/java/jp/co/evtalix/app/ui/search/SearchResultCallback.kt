/*
 * Handles results from two launched screens, choosing the branch by the type given at construction
 * and ignoring any result that is not OK. For the filter result, it parses a serialized
 * SearchInput protobuf from the intent. If that input matches the fragment's current one, it shows
 * a custom rounded snackbar on the binding root. The parsed input then replaces the view model's
 * input, and the list scrolls to the top. For the delivery time result, it pushes the selected
 * slot into the view model and refreshes the fragment's delivery text.
 */
package jp.co.evtalix.app.ui.search

import android.app.Activity
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.google.protobuf.ByteString
import app.ui.binding.ToastRoundedBinding
import app.ui.binding.FragmentDiscountedBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.RemoveSnackbarCallback
import jp.co.evtalix.app.ktx.isSameSearchInput
import jp.co.evtalix.app.ktx.runWhenStopped
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Cat

/** [type] 0 handles the result of the search filter screen, any other value the result of the delivery time screen. */
class SearchResultCallback(
    private val fragment: DiscountedFragment,
    private val type: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        // On Android 13 and later the typed getSerializableExtra is used; older
                        // releases use the untyped call with a safe cast, so a missing or wrongly
                        // typed extra yields null.
                        val searchParam = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data.getSerializableExtra("search_input", ByteString::class.java)
                        } else {
                            data.getSerializableExtra("search_input") as? ByteString
                        }
                        // Every step is null-safe, so a null extra means no snackbar, no input
                        // change and no scroll. parseFrom throws if the bytes are not a valid
                        // SearchInput.
                        searchParam
                            ?.let { Cat.SearchInput.parseFrom(it) }
                            ?.toBuilder()
                            ?.let { searchInput ->
                                if (fragment.viewModel.searchInput.isSameSearchInput(searchInput)) {
                                    val anchor = (fragment.binding as FragmentDiscountedBinding).root
                                    // Converts 70 dp to pixels for the snackbar's bottom margin;
                                    // for example, a display density of 2.0 gives 140 px.
                                    val margin = TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        70f,
                                        anchor.resources.displayMetrics
                                    ).toInt()
                                    // When non-null, this value becomes the snackbar's callback
                                    // and is also registered to be detached once the lifecycle
                                    // stops.
                                    val removeSnackbarCallback = fragment.slotAdapterLazy.value
                                    val context = fragment.context
                                    // Stays null when the fragment has no context, in which case
                                    // the lifecycle helpers below receive a null snackbar.
                                    var snackbar: Snackbar? = null
                                    if (context != null) {
                                        // The text is empty because the visible content comes from
                                        // the inflated rounded toast layout added below.
                                        snackbar = Snackbar.make(
                                            anchor,
                                            "",
                                            Snackbar.LENGTH_SHORT
                                        ).also { snackbar ->
                                            val binding = ToastRoundedBinding.inflate(LayoutInflater.from(anchor.context))
                                            binding.icon.visibility = View.VISIBLE
                                            binding.icon.setImageResource(R.drawable.ic_filter_config_white)
                                            binding.message.setText(context.getText(R.string.filtering_conditions_changed))
                                            binding.revoke.visibility = View.GONE
                                            // Width becomes wrap-content so the snackbar shrinks
                                            // to fit the toast instead of spanning its parent.
                                            if (snackbar.view.layoutParams is ViewGroup.MarginLayoutParams) {
                                                (snackbar.view.layoutParams as ViewGroup.MarginLayoutParams).width =
                                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                            }
                                            val layoutParams = snackbar.view.layoutParams
                                            snackbar.view.apply {
                                                // Each parent layout type has its own gravity field,
                                                // so bottom-center gravity is set per type, and
                                                // other types keep their default.
                                                when (layoutParams) {
                                                    is FrameLayout.LayoutParams -> {
                                                        layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                                    }
                                                    is CoordinatorLayout.LayoutParams -> {
                                                        layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                                    }
                                                    is LinearLayout.LayoutParams -> {
                                                        layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                                    }
                                                    else -> {}
                                                }
                                                if (layoutParams is ViewGroup.MarginLayoutParams) {
                                                    layoutParams.bottomMargin = margin
                                                }
                                                // Assigning the params back makes the view apply the
                                                // gravity and margin changes.
                                                setLayoutParams(layoutParams)
                                            }
                                            // The toast root supplies the rounded background, so
                                            // the snackbar's own background and padding are
                                            // cleared and only the rounded frame shows.
                                            binding.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                            snackbar.view.background = null
                                            snackbar.view.setPadding(0, 0, 0, 0)
                                            val view = snackbar.view
                                            // Inserted at index 0, so it is drawn before the
                                            // snackbar's existing children; nothing is added if
                                            // the view is not a FrameLayout.
                                            if (view is FrameLayout) {
                                                (view as? FrameLayout)?.addView(binding.rootLayout, 0)
                                            }
                                            removeSnackbarCallback?.let {
                                                snackbar.addCallback(it)
                                            }
                                            snackbar.show()
                                        }
                                    }
                                    removeSnackbarCallback?.let {
                                        fragment.lifecycle.runWhenStopped(RemoveSnackbarCallback(snackbar, it))
                                    }
                                    UiHelpers.bindSnackbarLifecycle(fragment.lifecycle, "<get-lifecycle>(...)", snackbar, fragment.lifecycle)
                                }
                                // Runs whether or not the inputs matched, so the parsed filter
                                // always replaces the current one and the list returns to its
                                // first item.
                                fragment.viewModel.searchInput = searchInput
                                (fragment.binding as FragmentDiscountedBinding)
                                    .recyclerView.scrollToPosition(0)
                            }
                    }
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // The slot comes from UserAddrProvider's shared state, not from the result
                    // intent, so the delivery screen must have stored it before returning OK.
                    val period = UserAddrProvider.selectedSlot
                    fragment.viewModel.updateDeliveryPeriod(period)
                    fragment.updateDeliveryTimeText()
                }
            }
        }
    }
}
