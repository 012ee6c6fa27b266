/*
 * Handles results from activities launched by the checkout detail screen, with kind picking the
 * handler. Both branches ignore any result that is not RESULT_OK. Kind 0 shows a short snackbar
 * with a check icon and message, centred at the bottom. It ties the snackbar to the fragment
 * lifecycle, asks the view model to check the default card and starts the card builder on the
 * binding. Any other kind reads a position and protobuf bytes from the result, copies the parsed
 * code and name into that item's delivery options, and refreshes that row.
 */
package jp.co.evtalix.app.ui.order

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.CheckoutFormBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.DismissIfShown
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.runWhenStopped
import jp.co.evtalix.app.model.local.ensureNoshiOption
import jp.co.evtalix.app.model.proto.Nos

class CheckoutResultCallback(private val fragment: CheckoutDetailFragment, private val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when(kind) {
            0 -> {
                if (result.resultCode != Activity.RESULT_OK) {
                    return
                }

                val rootView = (fragment.binding as CheckoutFormBinding).root
                // 12 dp converted to pixels, so the bottom margin scales with screen density.
                val customMarginWidth = 12.dpToPx().toInt()

                // With no context the block is skipped and the chain yields null, so no snackbar
                // is shown and null reaches the lifecycle hook below.
                fragment.context?.let {
                    Snackbar.make(rootView, "", Snackbar.LENGTH_SHORT).let { sb ->
                        val t = UiHelpers.inflateToast(
                            sb, "make(...)", rootView, "inflate(...)"
                        )
                        UiHelpers.setImageWithVisibility(
                            t.icon, "icon", 0, R.drawable.ic_check_white
                        )
                        t.message.text = it.getText(R.string.new_credit_card_added)

                        // The revoke view is given visibility 8 (View.GONE). When the returned
                        // params are margin params, the snackbar is set to wrap content instead of
                        // spanning the width.
                        if (UiHelpers.setVisibilityAndGetLayoutParams(t.revoke, "revoke", 8, sb) is ViewGroup.MarginLayoutParams) {
                            (UiHelpers.snackbarLayoutParams(
                                sb, "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                            ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }

                        // Each parent layout type has its own gravity field, so the same
                        // centre-bottom gravity is set per type; any other parent type keeps its
                        // gravity.
                        sb.view.layoutParams.let { p ->
                            when (p) {
                                is FrameLayout.LayoutParams -> {
                                    p.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                }

                                is CoordinatorLayout.LayoutParams -> {
                                    p.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                }

                                is LinearLayout.LayoutParams -> {
                                    p.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                }
                            }
                            if (p is ViewGroup.MarginLayoutParams) {
                                p.bottomMargin = customMarginWidth
                            }

                            // Assigning the params back makes the view apply the changed gravity
                            // and margin.
                            sb.view.layoutParams = p
                        }

                        t.rootLayout.let { l ->
                            UiHelpers.setToastBackground(l, R.drawable.bg_solid_3f454c_r8, sb, null).setPadding(0, 0, 0, 0)
                            // The custom layout is inserted at index 0, below the snackbar's own
                            // children, and only when the snackbar view is a FrameLayout.
                            when (val v = sb.view) {
                                is FrameLayout -> v.addView(l, 0)
                            }

                            sb
                        }.also {
                            it.show()
                        }
                    }
                }.also {
                    fragment.lifecycle.runWhenStopped(DismissIfShown(it))
                }

                // Runs whether or not a context was available, since only the snackbar needs one.
                fragment.checkoutViewModel.checkDefaultCard()

                (fragment.binding as CheckoutFormBinding?)?.addCardBuilder?.start()
            }

            else -> {
                if (result.resultCode != Activity.RESULT_OK) {
                    return
                }

                val data = result.data
                // A missing intent or a missing extra both become -1, which the check below
                // rejects.
                val position = data?.getIntExtra("position", -1) ?: -1

                if (position >= 0 && data != null) {
                    data.getByteArrayExtra("data")?.let { body ->
                        val noshi = Nos.Noshi.parseFrom(body)

                        // getOrNull returns null for an out-of-range position, so nothing is
                        // written then. ensureNoshiOption runs before the writes, and the safe
                        // calls still skip them if noshiOption stays null.
                        fragment.slotOrderViewModel.items.getOrNull(position)?.deliveryOptions?.run {
                            ensureNoshiOption()
                            this.noshiOption?.noshiCode = noshi.code
                            this.noshiOption?.noshiName = noshi.name
                        }

                        (fragment.binding!! as CheckoutFormBinding).orderListRv.post {
                            fragment.orderListAdapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }
}
