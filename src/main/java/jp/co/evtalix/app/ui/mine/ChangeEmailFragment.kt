package jp.co.evtalix.app.ui.mine

import android.view.View

import androidx.fragment.app.viewModels

import app.ui.binding.FragmentChangeEmailBinding

import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.repo.FunctionObserverAdapter
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.utils.AnalyticsLogger

class ChangeEmailFragment : BaseBindingFragment<FragmentChangeEmailBinding>() {

    val viewModel: UserProfileViewModel by viewModels()
    var emailDialog: ConfirmDialog? = null

    override val bindingInflater get() = ChangeEmailBindingInflater

    override fun initViews() {
        // The observer is tied to the view lifecycle, so it is dropped when the view is destroyed.
        viewModel.content.observe(viewLifecycleOwner, FunctionObserverAdapter(ChangeEmailHandler(this, 2)))
    }

    override fun onBindingCreated(view: View, binding: FragmentChangeEmailBinding) {
        // A missing user, identity or traits counts as a non-company account.
        val isCompany = LocalUser.loggedUser?.identity?.traits?.invoicePaymentApplied ?: false
        // The field outlives the view, so the alert is shown only once per fragment instance.
        if (isCompany && emailDialog == null) {
            // Company accounts cannot edit the address here, so the input and the send button stay
            // disabled.
            this.binding!!.emailEdit.isEnabled = false
            this.binding!!.sendAuthCode.isEnabled = false
            val dlg = ConfirmDialog()
            val fragmentManager = childFragmentManager
            val bundle = UiHelpers.emptyBundle(fragmentManager, "getChildFragmentManager(...)")
            bundle.putString("title", getString(R.string.profile_company_alert_title))
            bundle.putString("message", getString(R.string.profile_company_alert_msg))
            bundle.putString("negative_text", getString(R.string.enter_kak_website))
            bundle.putBoolean("has_cancel", true)
            dlg.arguments = bundle
            // The class simple name serves as the fragment tag.
            dlg.show(fragmentManager, ConfirmDialog::class.simpleName)
            emailDialog = dlg
            dlg.onConfirm = ChangeEmailCallback(this, 0)
            emailDialog?.onCancel = ChangeEmailCallback(this, 1)
        }
        // The listeners are attached for every account, including company ones.
        binding.emailEdit.setListener(ChangeEmailHandler(this, 0))
        binding.sendAuthCode.setOnClickCallback(ChangeEmailHandler(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // This is logged on every resume, including a return from the background.
        AnalyticsLogger.logScreenView("メールアドレスの変更", "mypage")
    }
}
