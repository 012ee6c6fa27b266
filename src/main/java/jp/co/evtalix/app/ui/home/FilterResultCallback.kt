/*
 * Handles results returned to SubMenuFragment from launched activities, with mode choosing the
 * branch. Mode 0 decodes a serialized Cat.SearchInput from the result intent. It may show a
 * rounded snackbar, then always stores the new input in the fragment's view model and scrolls the
 * list to the top. Any other mode reads the shared UserAddrProvider.selectedSlot and refreshes the
 * delivery period and its text. Non-OK results do nothing in either mode.
 */
package jp.co.evtalix.app.ui.home

import android.app.Activity
import android.os.Build
import android.view.Gravity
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
import app.ui.binding.FragmentSubmenuBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.isSameSearchInput
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Cat

class FilterResultCallback(val fragment: SubMenuFragment, val mode: Int) : ActivityResultCallback<ActivityResult> {

	override fun onActivityResult(result: ActivityResult) {
		// 0: search input result, otherwise: delivery time period result
		when (mode) {
			0 -> {
				if (result.resultCode == Activity.RESULT_OK) {
					val intent = result.data
					if (intent != null) {
						// From API 33 the typed getSerializableExtra is used; older versions cast
						// with as?, so an extra of another type becomes null and the result is
						// ignored.
						val searchInputStr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra("search_input", ByteString::class.java) else intent.getSerializableExtra("search_input") as? ByteString
						if (searchInputStr != null) {
							// The extra must hold serialized SearchInput bytes, since protobuf's
							// parseFrom throws on malformed data.
							val newSearchProtoBuilder = Cat.SearchInput.parseFrom(searchInputStr).toBuilder()
							// The snackbar is built only when isSameSearchInput returns true, but
							// setSearchInput below runs either way.
							if (fragment.viewModel.searchInput.isSameSearchInput(newSearchProtoBuilder)) {
								val root = (fragment.binding!! as FragmentSubmenuBinding).root
								// This 70dp value in pixels becomes the snackbar's bottom margin
								// further down.
								val dp = UiHelpers.dpToPx(root, "getRoot(...)", 70.0f, "<this>").toInt()
								var snackBar: Snackbar? = null
								val context = fragment.context
								if (context != null) {
									snackBar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
									val snackBarBinding: ToastRoundedBinding = UiHelpers.inflateToast(snackBar, "make(...)", root, "inflate(...)")
									UiHelpers.setImageWithVisibility(snackBarBinding.icon, "icon", View.VISIBLE, R.drawable.ic_filter_config_white)
									snackBarBinding.message.text = context.getText(R.string.filtering_conditions_changed)

									if (UiHelpers.setVisibilityAndGetLayoutParams(snackBarBinding.revoke, "revoke", View.GONE, snackBar) is ViewGroup.MarginLayoutParams) {
										(UiHelpers.snackbarLayoutParams(snackBar, "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams") as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
									}
									// FrameLayout, CoordinatorLayout and LinearLayout params each
									// declare their own gravity field, so each type is matched
									// separately; any other parent type keeps its default gravity.
									val lp = snackBar.view.layoutParams
									when (lp) {
										is FrameLayout.LayoutParams -> {
											lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
										}

										is CoordinatorLayout.LayoutParams -> {
											lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
										}

										is LinearLayout.LayoutParams -> {
											lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
										}
									}
									when (lp) {
										is ViewGroup.MarginLayoutParams -> {
											lp.bottomMargin = dp
										}
									}
									// Assigning the params back makes the view apply the changed
									// gravity and margin.
									snackBar.view.layoutParams = lp
									val rootLayout = snackBarBinding.rootLayout
									UiHelpers.setToastBackground(rootLayout, R.drawable.bg_solid_3f454c_r8, snackBar, null).setPadding(0, 0, 0, 0)
									// The inflated layout goes in at index 0, beneath any children
									// the snackbar view already has.
									if (snackBar.view is FrameLayout) {
										(snackBar.view as? FrameLayout)?.addView(rootLayout, 0)
									}
									snackBar.show()
								}
								// スナックバーをFragmentのライフサイクルにバインド
								val lifecycle = fragment.lifecycle
								UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", snackBar, lifecycle)
							}
							fragment.viewModel.setSearchInput(newSearchProtoBuilder)
							(fragment.binding!! as FragmentSubmenuBinding).listView.scrollToPosition(0)
						}
					}
				}
			}
			else -> {
				// Cancelled results leave the delivery period unchanged.
				if (result.resultCode == Activity.RESULT_OK) {
					val selectedSlot = UserAddrProvider.selectedSlot
					fragment.viewModel.updateDeliveryPeriod(selectedSlot)
					fragment.updateDeliveryTimeText()
				}
			}
		}
	}
}
