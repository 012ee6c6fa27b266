/*
 * Shows a custom rounded confirmation snackbar on the profile screen when the observed flag
 * becomes true, with the message picked by the selector given at construction. Both paths build
 * the same bar: the default Snackbar view loses its width, background and padding, and an inflated
 * layout sits inside it, bottom-centred above a fixed margin. Each path then posts false to the
 * shared result LiveData, and the profile path may also send the user home.
 */
package jp.co.evtalix.app.ui.mine

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.ToastRoundedBinding as LayoutSnackbarBinding
import app.ui.binding.ToastRoundedBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.utils.DeeplinkManager

class ProfileSnackbarHandler(
    private val f: MineFragment,
    private val resultLiveData: MutableLiveData<Boolean>,
    private val clz: Int // 0 - pwdChanged | 1 - profileUpdated
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (clz) {
            // A false value does nothing in either path, and false is what each path posts back
            // after showing.
            0 -> (value as Boolean).switchResult()
            else -> (value as Boolean).toastComplete()
        }
    }

    private fun Boolean.switchResult() {
        if (this) {
            f.binding.run {
                val context = root.context
                // The 63 dp margin is converted to pixels so the gap above the bottom edge keeps
                // the same physical size on any density.
                val bottomMargin = 63.dpToPx().toInt()
                // The Snackbar text is empty because the message is shown by the inflated layout
                // instead.
                Snackbar.make(
                    root,
                    "",
                    Snackbar.LENGTH_SHORT
                ).let {
                    val viewSnackbar = ToastRoundedBinding.inflate(LayoutInflater.from(root.context))
                    viewSnackbar.icon.isVisible = true
                    viewSnackbar.icon.setImageResource(R.drawable.ic_check_white)
                    viewSnackbar.message.text = context.getText(R.string.change_pwd_success)
                    viewSnackbar.revoke.isVisible = false
                    // Wrapping the width lets the bar hug its message instead of spanning the
                    // screen.
                    if (it.view.layoutParams is ViewGroup.MarginLayoutParams) {
                        (it.view.layoutParams as ViewGroup.MarginLayoutParams).width =
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    val layoutParams = it.view.layoutParams
                    // Gravity is declared on each parent's own params class, not the base class,
                    // so each supported parent type is checked; any other parent keeps its default
                    // placement.
                    when (layoutParams) {
                        is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    }
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.bottomMargin = bottomMargin
                    }
                    // Assigning the params back makes the view lay out again with the new gravity
                    // and margin.
                    it.view.layoutParams = layoutParams
                    viewSnackbar.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                    // Removing the default background and padding leaves only the inflated rounded
                    // background visible.
                    it.view.background = null
                    it.view.setPadding(0, 0, 0, 0)
                    if (it.view is FrameLayout) {
                        (it.view as? FrameLayout)?.addView(viewSnackbar.rootLayout, 0)
                    }
                    it.show()
                    // Resetting the flag matters because LiveData hands its last value to new
                    // observers, so a lingering true would show the bar again.
                    resultLiveData.postValue(false)
                }

            }
        }
    }

    private fun Boolean.toastComplete() {
        if (this) {
            f.binding.run {
                val context = root.context
                val bottomMargin = 63.dpToPx().toInt()
                Snackbar.make(
                    root,
                    "",
                    Snackbar.LENGTH_SHORT
                ).let {
                    val viewSnackbar = ToastRoundedBinding.inflate(LayoutInflater.from(root.context))
                    viewSnackbar.icon.isVisible = true
                    viewSnackbar.icon.setImageResource(R.drawable.ic_check_white)
                    viewSnackbar.message.text = context.getText(R.string.update_profile_complete)
                    viewSnackbar.revoke.isVisible = false
                    if (it.view.layoutParams is ViewGroup.MarginLayoutParams) {
                        (it.view.layoutParams as ViewGroup.MarginLayoutParams).width =
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    val layoutParams = it.view.layoutParams
                    when (layoutParams) {
                        is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    }
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.bottomMargin = bottomMargin
                    }
                    it.view.layoutParams = layoutParams
                    viewSnackbar.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                    it.view.background = null
                    it.view.setPadding(0, 0, 0, 0)
                    if (it.view is FrameLayout) {
                        (it.view as? FrameLayout)?.addView(viewSnackbar.rootLayout, 0)
                    }
                    it.show()
                    resultLiveData.postValue(false)

                    // With no store selected yet, the user is sent home after the update; a
                    // detached fragment has no context and skips this.
                    if (UserAddrProvider.isSelectedStoreCodeEmpty) {
                        f.context?.let { fragmentContext ->
                            DeeplinkManager.openHome(fragmentContext)
                        }
                    }
                }
            }
        }
    }

}
