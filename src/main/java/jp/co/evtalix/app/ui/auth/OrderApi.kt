package jp.co.evtalix.app.ui.auth

/**
 * The steps of the registration flow, in the order the step progress bar shows them (its index is
 * the ordinal). RegisterFlowFragment keeps the open step in VerifyCodeViewModel.repository.
 */
enum class OrderApi {
  ADDRESS,
  EMAIL,
  PROFILE
}
