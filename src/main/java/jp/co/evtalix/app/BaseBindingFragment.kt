/*
 * Inflates a ViewBinding with the subclass's bindingInflater, exposes it while the fragment's view
 * exists, and drops it in onDestroyView. On view creation it calls initViews, onBindingCreated and
 * setupObservers in that order, so all three can use binding. It also gives subclasses shared
 * helpers: a window insets listener, a loading spinner tracked through SpinnerDialog's shared
 * instance and isShowing fields, and toasts for errors.
 */
package jp.co.evtalix.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import app.network.error.ApiException
import jp.co.evtalix.app.ui.auth.ForgetPwdConfirmFragment
import jp.co.evtalix.app.ui.dialog.SpinnerDialog

abstract class BaseBindingFragment<T : ViewBinding> : Fragment() {
    /**
     * Null before onCreateView and after onDestroyView, and only this class can assign it.
     */
    var _binding: T? = null
        private set
    /**
     * Throws NullPointerException outside that window, for example from a callback that fires
     * after onDestroyView.
     */
    val binding get() = _binding!!
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T

    /** 子类可重写此属性，表示该画面为“忘记密码确认”画面 */
    open val isForgetPwdConfirm: Boolean
        get() = this is ForgetPwdConfirmFragment

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater gets false for attaching, because the fragment manager adds the returned
        // root to the container itself.
        _binding = bindingInflater.invoke(inflater, container, false)
        return binding.root
    }

    abstract fun initViews()
    abstract fun onBindingCreated(view: View, binding: T)

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        onBindingCreated(view, binding)
        setupObservers()
    }

    open fun setupObservers() {}

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * 忘记密码确认画面时对 Activity 调用 setSecureScreen(true)，其他画面调用 setSecureScreen(false)。
     */
    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to a fragment sets the activity's flag again;
        // activities that are not BaseBindingActivity are skipped.
        if (isForgetPwdConfirm) {
            (activity as? BaseBindingActivity<*>)?.setSecureScreen(true)
        } else {
            (activity as? BaseBindingActivity<*>)?.setSecureScreen(false)
        }
    }

    /**
     * 为根布局设置 WindowInsets 监听，并立即请求下发 WindowInsets。
     *
     * @param root 根布局（Fragment 的 view）
     * @param paddedView 交给监听器处理的 View
     */
    fun applyWindowInsets(
        root: View,
        paddedView: View? = null,
        padWhenHidden: Boolean = false,
        applyNavInset: Boolean = true
    ) {
        val listener = ImeInsetsListener(paddedView, root, applyNavInset, padWhenHidden)
        ViewCompat.setOnApplyWindowInsetsListener(root, listener)
        // Asks for insets now, so the new listener receives them without waiting for the next
        // layout change.
        ViewCompat.requestApplyInsets(root)
    }

    /**
     * Shows the shared spinner dialog; nothing happens while one is already showing.
     */
    fun showLoading() {
        // The state lives on SpinnerDialog, so it is shared by all fragments; a new dialog is
        // shown when none is recorded or when the recorded one is not marked as showing.
        if (SpinnerDialog.instance == null || !SpinnerDialog.isShowing) {
            val dialog = SpinnerDialog()
            SpinnerDialog.instance = dialog
            dialog.show(childFragmentManager, SpinnerDialog::class.simpleName)
            SpinnerDialog.isShowing = true
        }
    }

    /**
     * Dismisses the shared spinner dialog and clears its shared state.
     */
    fun hideLoading() {
        SpinnerDialog.instance?.let { dialog ->
            if (!dialog.isRemoving && dialog.fragmentManager != null) {
                dialog.dismissAllowingStateLoss()
            }
            SpinnerDialog.isShowing = false
            SpinnerDialog.instance = null
        }
    }

    fun showAppToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Toasts the message of an ApiException, or the string [defaultRes] for any other exception
     * or an empty message.
     */
    fun checkError(e: Exception, @StringRes defaultRes: Int) {
        // An ApiException whose errorMsg is "" or null also falls back to defaultRes.
        val message = (e as? ApiException)?.errorMsg
        showAppToast(if (message.isNullOrEmpty()) getString(defaultRes) else message)
    }
}
