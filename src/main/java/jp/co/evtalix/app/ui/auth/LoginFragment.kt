/*
 * Runs the login screen: it checks the email and password fields, starts the login call and routes
 * the user by the status of the session that comes back. onBindingCreated fills verifyMap, which
 * updateLoginButton and the two field validators use, and sets the click handlers. initViews
 * observes the step LiveData of the fragment-scoped model and the activity-shared register state,
 * and prefills the email from saved state. handleSessionResult turns the response into a
 * LoggedUser. It then finishes into the caller or MainActivity, or opens the register flow or
 * terms screen.
 */
package jp.co.evtalix.app.ui.auth

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.FragmentLoginBinding
import app.ui.binding.ToastRoundedBinding
import com.appsflyer.AppsFlyerLib
import com.google.android.material.snackbar.Snackbar
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.FunctionObserver
import jp.co.evtalix.app.MainActivity
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.hideKeyboard
import jp.co.evtalix.app.ktx.runWhenResumed
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.auth.STATUS
import jp.co.evtalix.app.model.auth.SessionResp
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.local.LoggedUser
import jp.co.evtalix.app.model.local.PrefsLongWriter
import jp.co.evtalix.app.ui.recycleview.adapter.MultiActionFunction
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import jp.co.evtalix.app.utils.PrefsHelper.editPrefs
import jp.co.evtalix.app.utils.AnalyticsLogger.logScreenView
import kotlinx.coroutines.launch

class LoginFragment : BaseBindingFragment<FragmentLoginBinding>() {

  /**
   * fromWithDraw decides whether the withdraw-complete snackbar is shown when the binding is
   * created.
   */
  private val navArgs: LoginFragmentArgs by navArgs()
  /**
   * The owner producer is this fragment, so this model is cleared with the fragment, while the two
   * activity-scoped models are shared with other screens of the activity.
   */
  val loginViewModel: RegisterStepViewModel by viewModels({ this })
  val sessionViewModel: RegisterViewModel by activityViewModels()
  val verificationViewModel: RegisterFormViewModel by activityViewModels()

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginBinding
    get() = FragmentLoginBinding::inflate

  override val isForgetPwdConfirm: Boolean get() = true
  /**
   * Pairs each input view with its validator. The Boolean says whether an invalid field shows its
   * error state. A valid field is reset to default styling either way. It must be assigned before
   * updateLoginButton runs.
   */
  private lateinit var verifyMap: Map<View, (Boolean) -> Boolean>

  override fun initViews() {
    findNavController().addOnDestinationChangedListener(LoginDestinationListener(this)
    )

    // Another screen can write "extra_email" into this entry's saved state when returning here. A
    // non-null value replaces the email text, and a null one is ignored.
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String?>(
        "extra_email")?.run {
        observe(viewLifecycleOwner) { email ->
          email?.let { binding.email.setText(it) }
        }
      }

    // The login call posts its error to stepOne, the session to stepTwo and the busy flag to
    // stepThree; the handlers reset the first two to null once shown.
    loginViewModel.stepOne.observe(viewLifecycleOwner, FunctionObserver(LoginFragmentHandler(this, 4)))
    loginViewModel.stepTwo.observe(viewLifecycleOwner, FunctionObserver(LoginFragmentHandler(this, 5)))
    loginViewModel.stepThree.observe(viewLifecycleOwner, FunctionObserver(LoginFragmentHandler(this, 6)))

    // This is observed with the view lifecycle. The model
    // is shared with the activity.
    verificationViewModel.registerState.observe(viewLifecycleOwner, FunctionObserver(LoginFragmentHandler(this, 7)))

    // Session results reach the router only while the fragment is visible; a result that arrives
    // while hidden is dropped.
    loginViewModel.stepFour.observe(viewLifecycleOwner) { (resp, isFromLogin) ->
      if (isVisible) handleSessionResult(resp, isFromLogin)}
  }

  fun handleSessionResult(resp: SessionResp, isFromLogin: Boolean) {
    val session = resp.session
    val sessionToken = resp.sessionToken
    val expiresAt = session?.expiresAt
    val tokenized = session?.tokenized
    val status = resp.status
    val identity = session?.identity
    val loggedUser =
      if (sessionToken != null && expiresAt != null && tokenized != null && status != null && identity != null) {
        LoggedUser(
          sessionToken = sessionToken,
          expiresAt = expiresAt,
          tokenized = tokenized,
          status = status,
          identity = identity
        )
      } else {
        null
      }
    when {
      loggedUser?.status?.isNotEmpty() == true
              && STATUS.REGISTRATION_COMPLETE.isEqualTo(loggedUser.status) -> {
        LocalUser.loggedUser = loggedUser
        // Re-reads the stored user after assigning it and returns early if the store yields null.
        val user = LocalUser.loggedUser ?: return
        // Milliseconds are divided down to seconds, for example 1700000000123 / 1000 = 1700000000.
        val currentTimeInSeconds = System.currentTimeMillis() / 1000L //Unix timestamp in seconds
        editPrefs(block = PrefsLongWriter(currentTimeInSeconds, 1))
        LocalUser.setLastLoginAt(System.currentTimeMillis())
        LocalUser.clearAnonymousFlag()
        // The customer id is sent only when the identity has an id and the fragment is still
        // attached to a context.
        user.identity?.id?.let { id ->
          context?.let {  AppsFlyerLib.getInstance().setCustomerIdAndLogSession(id, it) }
        }

        // When this fragment serves a LoginRegisterActivity in checker mode, the providers are
        // reset and the caller gets RESULT_OK. "fromForgotPwd" marks results that did not come
        // from the login button.
        if (isInLoginRegisterActivity()) {
          UserAddrProvider.resetSetup()
          UserAddrProvider.clearSelectionIfIdle()
          CategoryProvider.reset()
          CategoryProvider.resetIfIdle()
          val intent = Intent()
          if (!isFromLogin) intent.putExtra("fromForgotPwd", true)
          activity?.setResult(RESULT_OK, intent)
          activity?.finish()
        } else {
          // Otherwise MainActivity is started. A login from LoginRegisterActivity forwards that
          // activity's intent data as the deep link.
          val intent = Intent(activity, MainActivity::class.java)
          if (isFromLogin){
            val activityInstance = activity
            if (activityInstance != null && activityInstance is LoginRegisterActivity) {
              intent.data = activityInstance.intent.data
              intent.putExtra("deeplinkFromLogin", true)
            }
          } else{
            intent.putExtra("fromForgotPwd", true)
          }
          startActivity(intent)
          activity?.finish()
        }
      }
      loggedUser?.status?.isNotEmpty() == true
              && STATUS.UNVERIFIED.isEqualTo(loggedUser.status) -> {
        sessionViewModel.loggedUser = loggedUser
        // The flow gets the typed, trimmed email for a login and the session's email otherwise,
        // which is empty if missing. UNVERIFIED passes 1 and INCOMPLETE passes 2.
        findNavController().navigate(
          ActionLoginToRegisterFlow(if (isFromLogin) binding.email.text.trim().toString() else loggedUser.identity?.traits?.email.orEmpty(), 1)
        )
      }
      loggedUser?.status?.isNotEmpty() == true
              && STATUS.INCOMPLETE.isEqualTo(loggedUser.status) -> {
        sessionViewModel.loggedUser = loggedUser
        findNavController().navigate(
          ActionLoginToRegisterFlow(if (isFromLogin) binding.email.text.trim().toString() else loggedUser.identity?.traits?.email.orEmpty(), 2)
        )
      }
      loggedUser?.status?.isNotEmpty() == true
              && STATUS.TC_NOT_AGREED.isEqualTo(loggedUser.status) -> {
        sessionViewModel.loggedUser = loggedUser
        findNavController().navigate(R.id.action_login_to_register_term)
      }
      else -> Unit
    }

  }

  override fun onBindingCreated(view: View, binding: FragmentLoginBinding) {
    // Function references let updateLoginButton find a validator by the view that changed.
    verifyMap = mapOf(
      binding.email to ::validateEmailField,
      binding.password to ::validatePasswordField
    )
    // The form's watchers and the button's first state (kind 6), and the password's watcher (kind 7).
    jp.co.evtalix.app.ActionRunner(6, binding, this).invoke()
    jp.co.evtalix.app.ActionRunner(7, binding.password, this).invoke()

    binding.close.setOnClickCallback {
      activity?.finish()
    }

    binding.nextButton.setOnClickListener {
      // The email is passed untrimmed here, with 0 as the second argument.
      findNavController().navigate(LoginFragmentDirections.actionToRegisterFlow(binding.email.text.toString(), 0))
    }

    binding.login.setOnClickCallback {
      activity?.hideKeyboard()
      // Validation stops at the first bad field, so a password error shows only once the email
      // passes.
      if (!validateLoginForm(binding)) return@setOnClickCallback
      val email = binding.email.text.toString().trim()
      val password = binding.password.text.toString()
      // The call runs on the model's scope, so it outlives the view but stops when the
      // fragment-scoped model is cleared. Its results come back through the step LiveData observed
      // in initViews.
      loginViewModel.viewModelScope.launch { LoginCoroutine(loginViewModel, email, password) }
    }

    binding.register.setOnClickCallback {
      navigateToNext(binding.register, LoginFragmentDirections.actionToRegisterFlow())
    }

    binding.anonymousLogin.setOnClickCallback {
      loginAnonymously()
    }
    // The anonymous option is hidden whenever isInLoginRegisterActivity is true.
    binding.anonymousLogin.isVisible = !isInLoginRegisterActivity()

    lifecycle.runWhenResumed {
      // When both fields already hold text that passes isValid, a login click is simulated on
      // resume. That runs the same validation and call as a tap.
      if (binding.email.text.trim().toString().isNotEmpty() && binding.password.text.toString().isNotEmpty() && binding.email.isValid() && binding.password.isValid()) {
        binding.login.performClick()
      }
    }

    binding.forgetPassword.setOnClickCallback {
      navigateToNext(binding.forgetPassword, LoginFragmentDirections.actionToForgetPassword())
    }

    binding.forgetPasswordArrow.setOnClickCallback {
      navigateToNext(binding.forgetPasswordArrow, LoginFragmentDirections.actionToForgetPassword())
    }

    if (navArgs.fromWithDraw) {
      fun showCustomToast(view: View) {
        val context = view.context
        val topMarginDp = 63
        // 63 dp is converted to pixels and used below as the snackbar's bottom margin.
        val topMarginPx = topMarginDp.dpToPx().toInt()
        val snackbar = Snackbar.make(view, "", Snackbar.LENGTH_SHORT)

        ToastRoundedBinding.inflate(LayoutInflater.from(view.context)).apply {
          icon.visibility = View.VISIBLE
          icon.setImageResource(R.drawable.ic_check_white)
          val message = context.getText(R.string.withdraw_complete)
          this@apply.message.text = message
          revoke.visibility = View.GONE
          // Wrap-content width keeps the snackbar only as wide as the custom content.
          if (snackbar.view.layoutParams is ViewGroup.MarginLayoutParams) {
            (snackbar.view.layoutParams as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
          }
          val params = snackbar.view.layoutParams
          val snackBarView = snackbar.view
          // Bottom-center gravity is set only for these three parameter types; any other type
          // keeps its default placement.
          when (params) {
            is FrameLayout.LayoutParams -> {
              params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            is CoordinatorLayout.LayoutParams -> {
              params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            is LinearLayout.LayoutParams -> {
              params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
          }
          if (params is ViewGroup.MarginLayoutParams) {
            params.bottomMargin = topMarginPx
          }
          snackBarView.layoutParams = params
          rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
          snackBarView.background = null
          snackBarView.setPadding(0, 0, 0, 0)
          // Add the custom layout as the first child of the snackbar view
          (snackbar.view as? FrameLayout)?.addView(rootLayout, 0)
        }.root

        // Show Snackbar
        snackbar.show()
      }
      showCustomToast(binding.root)
    }
  }

  override fun onResume() {
    super.onResume()
    // The screen view is logged on every resume, including returns from other screens.
    logScreenView("ログイン", "login_signup")
  }

  /**
   * Opens MainActivity without a session and forwards deep link data the same way the login path
   * does. It also writes preferences through MultiActionFunction(11), then finishes the host.
   */
  fun loginAnonymously() {
    val intent = Intent(activity, MainActivity::class.java)
    val activityInstance = activity
    if (activityInstance != null && activityInstance is LoginRegisterActivity) {
      intent.data = activityInstance.intent.data
      intent.putExtra("deeplinkFromLogin", true)
    }
    startActivity(intent)
    editPrefs(block = MultiActionFunction(11))
    activity?.finish()
  }

  // Update the login button state after a field changed
  fun updateLoginButton(changedView: View?) {
    // First, verify the changed view if provided
    val isChangedViewValid = changedView?.let { view ->
      verifyMap[view]?.invoke(true) ?: false
    } ?: true

    // If the changed view is valid, check the others
    val areOthersValid = if (isChangedViewValid) {
      // The other fields run with false, so they never show errors here, but valid ones are reset
      // to default styling.
      verifyMap.filterKeys { it != changedView }
        .all { (_, verify) -> verify.invoke(false) }
    } else {
      false
    }

    // Enable the login button only if all fields are valid
    binding.login.isEnabled = isChangedViewValid && areOthersValid
  }

  /**
   * The work waits until the lifecycle is resumed: true queues deactivateRequestFocus and false
   * queues activateEditText.
   */
  fun TitleErrorEdit.bindEditLifecycle(activate: Boolean) {
    if (activate) {
      lifecycle.runWhenResumed { deactivateRequestFocus() }
    } else {
      lifecycle.runWhenResumed { activateEditText() }
    }
  }

  // Validate the email field
  private fun validateEmailField(activate: Boolean): Boolean {
    val email = binding.email
    val emailRegex = Patterns.EMAIL_ADDRESS
    if(activate) binding.email.bindEditLifecycle(true)
    return if (!emailRegex.matcher(email.text.toString()).matches()) {
      if (activate) {
        email.bindEditLifecycle(false)
        binding.emailError.visibility = View.VISIBLE
        email.setErrorDrawable(R.drawable.ic_fill_c124000_input_error)
        email.setErrorBorder(R.color.color_c12400)
      }
      false
    } else {
      email.setDefaultBorder()
      email.setDefaultDrawable(R.drawable.ic_fill_e7eae9_input)
      binding.emailError.visibility = View.GONE
      true
    }
  }

  // Validate the password field
  private fun validatePasswordField(activate: Boolean): Boolean {
    val password = binding.password
    return if (!password.isValid()) {
      if(activate) binding.password.bindEditLifecycle(true)
      if (activate) {
        password.bindEditLifecycle(false)
        binding.passwordError.visibility = View.VISIBLE
        password.setErrorDrawable(R.drawable.ic_fill_c124000_input_error)
        password.setErrorBorder(R.color.color_c12400)
      }
      false
    } else {
      password.setDefaultBorder()
      password.setDefaultDrawable(R.drawable.ic_fill_e7eae9_input)
      binding.passwordError.visibility = View.GONE
      true
    }
  }


  // Validate the whole login form
  private fun validateLoginForm(binding: FragmentLoginBinding): Boolean {
    val isEmailValid = validateEmailField(true)
    if (!isEmailValid) return false
    val isPasswordValid = validatePasswordField(true)
    if (!isPasswordValid) return false
    return isEmailValid && isPasswordValid
  }

  private fun navigateToNext(view: View, directions: NavDirections) {
    // The controller is found from the clicked view instead of the fragment.
    view.findNavController().navigate(directions)
  }

  fun isInLoginRegisterActivity(): Boolean {
    // True only when the host is a LoginRegisterActivity whose isFromLoginChecker returns true.
    return activity as? LoginRegisterActivity != null && (activity as? LoginRegisterActivity)?.isFromLoginChecker() == true
  }

}
