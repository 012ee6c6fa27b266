/*
 * Chooses one of nineteen small UI actions by the integer kind: the cases 0 to 17 and a fallback
 * for any other value. Each case casts target and argument to the types it expects and acts on
 * them, so a mismatched pair fails with ClassCastException at the cast. The actions include
 * inflating a binding, starting or finishing activities, attaching text watchers, navigating,
 * updating adapters, showing a custom snackbar and binding a price input. A caller builds an
 * instance and later invokes it as a plain function. Kinds 0 and 16 return a ViewBinding, and the
 * other kinds return Unit.
 */
package jp.co.evtalix.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.google.android.material.snackbar.Snackbar

import app.callbacks.SwitchLambda
import app.ui.binding.FragmentAddAddressBinding
import app.ui.binding.FragmentCheckoutSlotsBinding
import app.ui.binding.FragmentLoginBinding
import jp.co.evtalix.app.databinding.FragmentRegisterAddressBinding as OutOfAreaBinding
import app.ui.binding.PriceInputBinding
import app.ui.binding.PriceRowBinding
import app.ui.binding.ToastRoundedBinding
import app.ui.binding.UserNameBinding

import jp.co.evtalix.app.model.cart.DateKey
import jp.co.evtalix.app.model.local.Address
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Nos
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.model.rc.ForceUpdate
import jp.co.evtalix.app.model.rc.TermsAndConditionsUpdate
import jp.co.evtalix.app.ui.address.AddAddressClickAction
import jp.co.evtalix.app.ui.address.AddAddressFragment
import jp.co.evtalix.app.ui.address.NameTextWatcher
import jp.co.evtalix.app.ui.address.UserAddressListFragment
import jp.co.evtalix.app.ui.address.UserNameFragment
import jp.co.evtalix.app.ui.auth.LoginFormHandler
import jp.co.evtalix.app.ui.auth.LoginFragment
import jp.co.evtalix.app.ui.auth.RegisterAddressFragment
import jp.co.evtalix.app.ui.favorite.FavoriteViewModel
import jp.co.evtalix.app.ui.mine.OrderHistoryFragment
import jp.co.evtalix.app.ui.mine.OrderHistoryToDetailAction
import jp.co.evtalix.app.ui.mine.UserProfileFragment
import jp.co.evtalix.app.ui.order.CheckoutActivity
import jp.co.evtalix.app.ui.order.CheckoutDetailFragment
import jp.co.evtalix.app.ui.order.CheckoutSlotsFragment
import jp.co.evtalix.app.ui.order.NoshiCategoryActivity
import jp.co.evtalix.app.ui.product.ProductDetailFragment
import jp.co.evtalix.app.ui.view.HistoryDetailProductAdapter
import jp.co.evtalix.app.ui.view.PaymentOption
import jp.co.evtalix.app.ui.view.PriceDecoratedEditText
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import jp.co.evtalix.app.ui.web.CampaignActivity
import jp.co.evtalix.app.ui.web.CampaignFragment
import jp.co.evtalix.app.utils.SlotSelectionListener

/**
 * Runs one of several small UI callbacks, chosen by [kind], on [target] with [argument].
 */
class ActionRunner(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> kotlin.Any? {
    override fun invoke(): kotlin.Any? {
        when (kind) {
            0 -> run {
                // The binding is inflated with the activity's own layoutInflater, the same way
                // BaseBindingActivity builds its lazy binding, and handed back to the caller.
                val activity = argument as BaseBindingActivity<*>
                @Suppress("UNCHECKED_CAST")
                val inflate = target as (LayoutInflater) -> ViewBinding
                return inflate(activity.layoutInflater)
            }
            1 -> run {
                val update = target as ForceUpdate
                val ctx = argument as MainActivity
                // Any exception from startActivity, for example when no app can handle the update
                // URL, is caught and dropped, and Unit is still returned.
                try {
                    ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(update.url)))
                } catch (e: Exception) {
                }
                return Unit
            }
            2 -> run {
                val act = target as MainActivity
                // The home dialog, if one is set, is dismissed before CampaignActivity starts with
                // the update URL and a key_isTC extra of true.
                act.homeDialog?.dismiss()
                val intent = Intent(act, CampaignActivity::class.java).apply {
                    putExtra("url", (argument as TermsAndConditionsUpdate).url)
                    putExtra("key_isTC", true)
                }
                act.startActivity(intent)
                return Unit
            }
            3 -> run {
                val v = target as FragmentAddAddressBinding
                val fragment = argument as AddAddressFragment
                v.addressName.setTextChangedListener(AddAddressClickAction(
                    fragment,
                    6,
                ))
                return Unit
            }
            4 -> run {
                val fragment = target as UserAddressListFragment
                val firstPeriod = argument as Slot.DeliveryTimePeriod
                // The period is written to the view model and then read back from it, so the
                // adapter gets whatever value the view model holds after the assignment.
                // notifyDataSetChanged then rebinds all rows.
                fragment.slotViewModel.selectedPeriod = firstPeriod
                val currentPeriod = fragment.slotViewModel.selectedPeriod
                fragment.slotAdapter.selectedPeriod = currentPeriod
                fragment.slotAdapter.notifyDataSetChanged()
                return Unit
            }
            5 -> run {
                val binding = target as UserNameBinding
                val fragment = argument as UserNameFragment
                // Each of the five name fields gets its own NameTextWatcher with a distinct index:
                // lastNameKanji 0, firstNameKanji 1, lastNameKanaEditText 2, firstNameKanaEditText
                // 3 and companyNameEditText 4.
                binding.firstNameKanji.setTextChangedListener(NameTextWatcher(
                    fragment,
                    binding,
                    1,
                ))
                binding.lastNameKanaEditText.setTextChangedListener(NameTextWatcher(
                    fragment,
                    binding,
                    2,
                ))
                binding.firstNameKanaEditText.setTextChangedListener(NameTextWatcher(
                    fragment,
                    binding,
                    3,
                ))
                binding.companyNameEditText.setTextChangedListener(NameTextWatcher(
                    fragment,
                    binding,
                    4,
                ))
                binding.lastNameKanji.setTextChangedListener(NameTextWatcher(
                    fragment,
                    binding,
                    0,
                ))
                return Unit
            }
            6 -> run {
                val binding = target as FragmentLoginBinding
                val fragment = argument as LoginFragment
                // Only the email field gets a LoginFormHandler. The password goes through the
                // fragment's bindEditLifecycle extension, which is why that call sits inside
                // with(fragment). updateLoginButton(null) runs once right away, before any text
                // change has fired a handler.
                binding.email.setTextChangedListener(LoginFormHandler(fragment, binding, 0))
                binding.password.let { with(fragment) { it.bindEditLifecycle(true) } }
                fragment.updateLoginButton(null)
                return Unit
            }
            7 -> run {
                val edit = target as TitleErrorEdit
                val fragment = argument as LoginFragment
                // A new SwitchLambda of kind 11 is built on every text change and called with the
                // value the listener receives.
                edit.setTextChangedListener(
                    { SwitchLambda(11, fragment, edit)(it) },
                )
                return Unit
            }
            8 -> run {
                val binding = target as OutOfAreaBinding
                val fragment = argument as RegisterAddressFragment
                // The message comes from Fragment.getString, so the fragment must be attached to a
                // context when this runs.
                binding.addressInput.setErrorMessage(fragment.getString(R.string.please_input_address_detail))
                return Unit
            }
            9 -> run {
                val fragment = target as OrderHistoryFragment
                // The order may be null, in which case order?.toByteString() passes null into
                // OrderHistoryToDetailAction instead of a serialized order.
                val order = argument as Ord.GetHistoryListOrdersOutput.ListOrder?
                fragment
                    .findNavController()
                    .navigate(OrderHistoryToDetailAction(order?.toByteString()))
                return Unit
            }
            10 -> run {
                val fragment = target as UserProfileFragment
                val address = argument as Address
                fragment.submitAddress(address)
                return Unit
            }
            11 -> run {
                val fragment = target as CheckoutDetailFragment
                val chosen = argument as PaymentOption
                val adapter = fragment.paymentAdapter
                val chosenType = chosen.paymentType
                // Example: with three items whose second one has the chosen paymentType, index is
                // 1, that item is selected and orderSource gets 1. If no item matches, index is
                // -1, select(-1) is still called, getOrNull(-1) yields null and orderSource is not
                // invoked.
                val index = adapter.items
                    .indexOfFirst { (it as PaymentOption).paymentType == chosenType }
                adapter.select(index)
                val picked = adapter.items.getOrNull(
                    index,
                ) as PaymentOption?
                if (picked != null) {
                    adapter.orderSource?.invoke(index)
                }
                return Unit
            }
            12 -> run {
                val fragment = target as CheckoutSlotsFragment
                val binding = argument as FragmentCheckoutSlotsBinding
                // The cart adapter is refreshed before the error date and scroll position are
                // worked out.
                fragment.cartAdapterLazy.value.notifyDataSetChanged()
                val shop = fragment.viewModel
                // The first cart date whose UI state shows either slot error is picked. If no date
                // has one, the default DateKey() is used, and its position comes from indexOfDecor
                // like any other.
                val errorDate = shop.currentCart().keys.firstOrNull { date ->
                    val state = shop.uiStateByDate[date]
                    state != null &&
                        (state.unselectSlotErrorVisible || state.differentSlotErrorVisible)
                } ?: DateKey()
                val position = shop.indexOfDecor(errorDate)
                (fragment.activity as? CheckoutActivity)
                    ?.scrollToPosition(binding.cartProductsRv, position, null)
                return Unit
            }
            13 -> run {
                val act = target as NoshiCategoryActivity
                val noshi = argument as Nos.Noshi
                // The chosen noshi goes back to the caller as serialized protobuf bytes under
                // "data", together with the activity's position, so the receiver must parse the
                // bytes back into Nos.Noshi.
                val data = Intent().apply {
                    putExtra("position", act.position)
                    putExtra("data", noshi.toByteArray())
                }
                act.setResult(Activity.RESULT_OK, data)
                act.finish()
                return Unit
            }
            14 -> run {
                val product = argument as Cat.Product
                val fragment = target as ProductDetailFragment
                val code = product.code
                fragment.updateFavoriteIcon(code)
                return Unit
            }
            15 -> run {
                val adapter = target as HistoryDetailProductAdapter
                val context = adapter.hostContext()
                val binding = argument as ViewBinding
                val root = binding.root
                // The 70 dp bottom margin is turned into pixels with the screen density, and toInt
                // drops the fraction. At density 3.0 this gives 210 px; at 2.625, 183.75 becomes
                // 183 px.
                val marginDp = 70.0f
                val screenDensity = root.context.resources.displayMetrics.density
                val bottomMargin = (screenDensity * marginDp).toInt()
                // The snackbar is created with empty text, because what it shows is the
                // ToastRoundedBinding content added further down.
                val snackBar1 = Snackbar.make(
                    root,
                    "",
                    Snackbar.LENGTH_SHORT,
                )
                val inflater1 = LayoutInflater.from(root.context)
                val binding1 = ToastRoundedBinding.inflate(inflater1)
                val icon = R.drawable.ic_cart_white
                binding1.icon.visibility = View.VISIBLE
                binding1.icon.setImageResource(icon)
                val text = context.getText(R.string.already_added_to_cart)
                binding1.message.setText(text)
                binding1.revoke.visibility = View.GONE
                // WRAP_CONTENT lets the snackbar shrink to the width of the rounded content
                // instead of spanning its parent.
                if (snackBar1.view.layoutParams is ViewGroup.MarginLayoutParams) {
                    (snackBar1.view.layoutParams as ViewGroup.MarginLayoutParams).width =
                        ViewGroup.LayoutParams.WRAP_CONTENT
                }
                val snackParams = snackBar1.view.layoutParams
                // Gravity is set only for the three parent layout types listed. With any other
                // params type the snackbar keeps its default gravity, but the bottom margin still
                // applies whenever the params carry margins.
                when (snackParams) {
                    is CoordinatorLayout.LayoutParams -> snackParams.gravity =
                        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    is FrameLayout.LayoutParams -> snackParams.gravity =
                        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    is LinearLayout.LayoutParams -> snackParams.gravity =
                        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
                (snackParams as? ViewGroup.MarginLayoutParams)
                    ?.bottomMargin = bottomMargin
                // The params are assigned back so the view picks up the changed width, gravity and
                // margin.
                snackBar1.view.layoutParams = snackParams
                val content = binding1.root
                val background = R.drawable.bg_solid_3f454c_r8
                content.setBackgroundResource(background)
                // The snackbar's own background and padding are cleared so only the rounded
                // drawable on the custom content shows. The content is added at index 0 only when
                // the snackbar view is a FrameLayout; otherwise it is never attached.
                snackBar1.view.background = null
                snackBar1.view.setPadding(0, 0, 0, 0)
                if (snackBar1.view is FrameLayout) {
                    (snackBar1.view as? FrameLayout)
                        ?.addView(content, 0)
                }
                snackBar1.show()
                return Unit
            }
            16 -> run {
                val parent = argument as PriceDecoratedEditText?
                val inflater = LayoutInflater.from(target as Context)
                if (parent == null) {
                    throw NullPointerException("parent")
                }
                // The layout is inflated and attached straight into parent, which then serves as
                // the binding root, and the three children are looked up inside parent.
                inflater.inflate(R.layout.price_decolated_edit_text, parent)
                // id always holds the view being looked up, so a failed lookup names that view.
                // For example, if price is found but priceText is not, the message ends with the
                // resource name of R.id.priceText.
                var id = R.id.price
                val price = ViewBindings.findChildViewById<AppCompatEditText>(parent, id)
                if (price != null) {
                    id = R.id.priceText
                    val priceText = ViewBindings.findChildViewById<TextView>(parent, id)
                    if (priceText != null) {
                        id = R.id.priceTitle
                        val priceTitle = ViewBindings.findChildViewById<TextView>(parent, id)
                        if (priceTitle != null) {
                            return PriceInputBinding(parent, price, priceText, priceTitle)
                        }
                    }
                }
                val s = "Missing required view with ID: "
                val error = NullPointerException(
                    s.plus(parent.resources.getResourceName(id)),
                )
                throw error
            }
            17 -> run {
                val fragment = target as CampaignFragment
                val viewModel = fragment.favoriteViewModel
                val ids = argument as List<*>
                // The id list is passed unchanged, with the fragment, to a LambdaDispatcher of
                // kind 3, together with the loaded flag and favorites that the view model's
                // callback supplies.
                viewModel.ensureFavoritesLoaded(
                    callback = { loaded, favorites -> app.callbacks2.LambdaDispatcher(3, fragment, ids)(loaded, favorites) },
                )
                return Unit
            }
            else -> run {
                ((target as SlotSelectionListener).onSlotSelected(argument as Slot.DeliveryTimePeriod))
                return Unit
            }
        }
    }
}
