/*
 * Hosts the registration flow's shared header and step progress bar, and decides from the
 * navigation arguments which step the nested navigation host shows. onBindingCreated picks the
 * step: an empty email means ADDRESS, otherwise state 1 means EMAIL and state 2 means PROFILE, and
 * any other state matches no branch. viewModel.repository records the step already navigated to,
 * so a rebuilt view does not navigate again. trackAddressOnResume is set while binding and tells
 * onResume whether to log the address screen view.
 */
package jp.co.evtalix.app.ui.auth

import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import jp.co.evtalix.app.databinding.FragmentRegisterFlowBinding as RegisterFlowBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.R
import jp.co.evtalix.app.utils.AnalyticsLogger

/**
 * 会員登録フロー全体の共通レイアウト
 * プログレスバーをフロー全体で1つ表示し、子ナビゲーションホストで各ステップを切り替える。
 */
class RegisterFlowFragment : BaseBindingFragment<RegisterFlowBinding>() {

    /**
     * Scoped to this fragment, so repository keeps the last step across view recreation.
     */
    val viewModel: VerifyCodeViewModel by viewModels()

    private val navArgs by navArgs<RegisterFlowFragmentArgs>()

    override val bindingInflater get(): BindingInflater<RegisterFlowBinding> =
        RegisterFlowBindingInflater

    override fun initViews() {}

    override fun onBindingCreated(view: View, binding: RegisterFlowBinding) {
        applyWindowInsets(binding.root, binding.scrollView)
        // Reset on every binding so that only the address branch turns logging back on.
        trackAddressOnResume = false

        // 引数に応じて表示するステップを決める
        when {
            // Checked first, so an empty email selects ADDRESS even when state is 1 or 2.
            navArgs.email.isEmpty() -> {
                // 最初のページ → ADDRESS ステップ
                updateProgress(OrderApi.ADDRESS)
                trackAddressOnResume = true
                // Skips navigating when this step was already shown, for example after the view is
                // rebuilt with the same arguments.
                if (viewModel.repository != OrderApi.ADDRESS) {
                    val nested = childFragmentManager
                        .findFragmentById(R.id.navHostFragment)?.findNavController()
                    // If the nested host is not found, nothing navigates, yet repository is still
                    // updated below.
                    nested?.navigate(R.id.nav_register_address)
                    viewModel.repository = OrderApi.ADDRESS
                }
            }
            navArgs.state == 1 -> {
                // state が 1 → EMAIL ステップ
                updateProgress(OrderApi.EMAIL)
                if (viewModel.repository != OrderApi.EMAIL) {
                    val email = navArgs.email
                    // Popping nav_register_address inclusively removes the address step from the
                    // nested back stack before the code step is pushed.
                    val opts = NavOptions.Builder()
                        .setPopUpTo(R.id.nav_register_address, true)
                        .build()
                    val nested = childFragmentManager
                        .findFragmentById(R.id.navHostFragment)?.findNavController()
                    nested?.navigate(
                        R.id.nav_register_code,
                        RegisterCodeFragmentArgs(flowId = "", email = email).toBundle(),
                        opts
                    )
                    viewModel.repository = OrderApi.EMAIL
                }
            }
            navArgs.state == 2 -> {
                // state が 2 → PROFILE ステップ
                updateProgress(OrderApi.PROFILE)
                if (viewModel.repository != OrderApi.PROFILE) {
                    val email = navArgs.email
                    // Same pop rule as the EMAIL branch, so the profile step does not sit on top
                    // of the address step.
                    val opts = NavOptions.Builder()
                        .setPopUpTo(R.id.nav_register_address, true)
                        .build()
                    val nested = childFragmentManager
                        .findFragmentById(R.id.navHostFragment)?.findNavController()
                    nested?.navigate(
                        R.id.nav_register_profile,
                        RegisterProfileFragmentArgs(email = email).toBundle(),
                        opts
                    )
                    viewModel.repository = OrderApi.PROFILE
                }
            }
        }

        // 戻るボタン
        binding.header.setOnLeftClick {
            navigateBackOrFinish()
        }
    }

    fun updateProgress(step: OrderApi) {
        // The progress bar takes the enum ordinal, so steps appear in OrderApi's declaration
        // order.
        binding.stepProgress.curStep = step.ordinal
        binding.scrollView.smoothScrollTo(0, 0)
    }

    fun navigateBackOrFinish() {
        // LoginRegisterActivity から登録が要求されている場合は画面ごと閉じ、それ以外は上位へ戻る。
        val loginActivity = activity as? LoginRegisterActivity
        // Compared with true because the cast yields null when another activity hosts this
        // fragment.
        if (loginActivity?.isRegisterRequested() == true) {
            activity?.finish()
            return
        }
        // navigateUp returns false when nothing is left to go up to, and then the activity closes.
        if (!findNavController().navigateUp()) {
            activity?.finish()
        }
    }

    /**
     * True only when the last binding took the empty-email branch.
     */
    private var trackAddressOnResume = false

    override fun onResume() {
        super.onResume()
        if (trackAddressOnResume) {
            // Runs on every resume, so coming back to the address step logs the view again.
            AnalyticsLogger.logScreenView("新規会員登録 - 住所", "login_signup")
        }
    }

}
