/*
 * A one-argument callback for ProductsListFragment whose caseId decides how the argument is read.
 * Case 0 opens a search deeplink. Case 1 loads products for navArgs.codes and fills the count,
 * header and content adapters. Case 3 shows a given product list or an empty state. Case 2 reads
 * an Intent, may show a rounded snackbar, and then subscribes to user addresses with a case-5
 * instance. Case 4 shows an error dialog when its Boolean is false. Any other case calls
 * CategoryProvider.setup with a case-1 instance when its argument is null. This makes a chain:
 * case 2, then case 5, then case 1 after setup. Each case casts the argument unchecked, so an
 * instance must be registered only where its value type matches.
 */
package jp.co.evtalix.app.ui.home

import android.content.Intent
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.FragmentProductsListBinding
import app.ui.binding.ToastRoundedBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.isOutOfStock
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.auth.ErrorStr
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.utils.DeeplinkManager

class ProductsListLambda(
    val fragment: ProductsListFragment,
    val caseId: Int,
) : Function1<Any?, Unit> {
    /**
     * The suppression covers case 3's cast to List<Cat.Product>. Its element type cannot be
     * checked at runtime, so a wrong element type only fails later, when an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun invokeSync(it: Any?) {
        when (caseId) {
            0 -> {
                // Nothing happens while the fragment has no context.
                fragment.context?.run {
                    // The fixed deeplink string is handed to DeeplinkManager, which decides what
                    // opens.
                    DeeplinkManager.handleDeeplink(this, "evtalix://search")
                }
            }

            1 -> {
                with(fragment) {
                    // A non-null ErrorStr skips every update, so the adapters keep what they
                    // showed before. A value of any other type makes this cast throw.
                    val err = it as ErrorStr?
                    if (err == null) {
                        var products: List<Cat.Product> = CategoryProvider.getAvailableProducts(
                            navArgs.codes.toList()
                        )
                        // Types 1 and 2 drop out-of-stock products, and type 2 also keeps at most
                        // the first 20. For example, type 2 with 35 available products, 5 of them
                        // out of stock, leaves 30 and then the first 20. Any other type keeps the
                        // whole list.
                        if (navArgs.type == 2 || navArgs.type == 1) {
                            products = products.filterNot(Cat.Product::isOutOfStock)
                        }
                        if (navArgs.type == 2) {
                            // coerceAtMost keeps the end index within size, so a list of fewer
                            // than 20 is kept whole and an empty list gives subList(0, 0).
                            products = products.subList(0, products.size.coerceAtMost(20))
                        }
                        // The header adapter is shown only when at least one product remains.
                        if (products.isEmpty()) {
                            helper.removeAdapter(headerAdapter)
                        } else {
                            helper.addAdapter(headerAdapter)
                        }
                        // The count adapter receives a single-element list holding the product
                        // total, for example listOf(20).
                        countAdapter.submitList(listOf(products.size))
                        contentAdapter.submitList(products)
                        // updateProducts receives the same filtered list that the content adapter
                        // was given.
                        updateProducts(products)
                    }
                }
            }

            2 -> {
                // The extras decide which snackbar appears. If fromForgotPwd is true, the
                // password-reset message is shown. If do_register is true and fromForgotPwd is
                // not, nothing is shown. A null Intent or an Intent without these extras fails the
                // first test, because null == true is false, but passes the else-if, so the
                // already-logged-in message is shown.
                val addrSet = it as Intent?
                with(fragment) {
                    // Snackbars appear only while the view binding exists. The address
                    // subscription below runs either way.
                    if (_binding != null) {
                        if (addrSet?.getBooleanExtra("fromForgotPwd", false) == true) {
                            val root = (_binding!! as FragmentProductsListBinding).root
                            val marginBottom = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 70f, root.resources.displayMetrics
                            ).toInt()
                            val snackbar = context?.let {
                                Snackbar.make(root, "", Snackbar.LENGTH_SHORT).apply {
                                    val localBinding = ToastRoundedBinding.inflate(LayoutInflater.from(root.context))
                                    localBinding.icon.visibility = View.VISIBLE
                                    // This message uses the check icon and the pwd_reset_success
                                    // text. Otherwise it is built like the snackbar in
                                    // ProductsListDeferred.
                                    localBinding.icon.setImageResource(R.drawable.ic_check_white)
                                    localBinding.message.text = it.getText(R.string.pwd_reset_success)
                                    localBinding.revoke.visibility = View.GONE
                                    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                                        it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                    }
                                    view.layoutParams.also {
                                        when (it) {
                                            is FrameLayout.LayoutParams -> {
                                                it.gravity = Gravity.CENTER_HORIZONTAL
                                                    .or(Gravity.BOTTOM)
                                            }

                                            is CoordinatorLayout.LayoutParams -> {
                                                it.gravity = Gravity.CENTER_HORIZONTAL
                                                    .or(Gravity.BOTTOM)
                                            }

                                            is LinearLayout.LayoutParams -> {
                                                it.gravity = Gravity.CENTER_HORIZONTAL
                                                    .or(Gravity.BOTTOM)
                                            }
                                        }
                                        if (it is ViewGroup.MarginLayoutParams) {
                                            it.bottomMargin = marginBottom
                                        }
                                        view.layoutParams = it
                                    }
                                    val thisLayout = localBinding.rootLayout.apply {
                                        setBackgroundResource(
                                            R.drawable.bg_solid_3f454c_r8
                                        )
                                    }
                                    view.background = null
                                    view.setPadding(0, 0, 0, 0)
                                    // add custom layout to snackbar layout
                                    if (view is FrameLayout) {
                                        (view as? FrameLayout)?.addView(thisLayout, 0)
                                    }
                                    show()
                                }
                            }
                            // dismiss the snackbar together with the screen
                            lifecycle.addObserver(object : DefaultLifecycleObserver {
                                override fun onDestroy(owner: LifecycleOwner) {
                                    snackbar?.dismiss()
                                    // Removing itself keeps the observer from staying registered
                                    // on that lifecycle.
                                    owner.lifecycle.removeObserver(this)
                                }
                            })
                        } else if (addrSet?.getBooleanExtra("do_register", false) != true &&
                            addrSet?.getBooleanExtra("fromForgotPwd", false) != true
                        ) {
                            // This snackbar is built the same way as the one above, but shows the
                            // already_logged_in text.
                            val root = (_binding!! as FragmentProductsListBinding).root
                            val marginBottom = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 70f, root.resources.displayMetrics
                            ).toInt()
                            val snackbar = context?.let {
                                Snackbar.make(root, "", Snackbar.LENGTH_SHORT).apply {
                                    val localBinding = ToastRoundedBinding.inflate(LayoutInflater.from(root.context))
                                    localBinding.icon.visibility = View.VISIBLE
                                    localBinding.icon.setImageResource(R.drawable.ic_check_white)
                                    localBinding.message.text = it.getText(R.string.already_logged_in)
                                    localBinding.revoke.visibility = View.GONE
                                    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                                        it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                    }
                                    view.layoutParams.also {
                                        when (it) {
                                            is FrameLayout.LayoutParams -> {
                                                it.gravity = Gravity.CENTER_HORIZONTAL
                                                    .or(Gravity.BOTTOM)
                                            }

                                            is CoordinatorLayout.LayoutParams -> {
                                                it.gravity = Gravity.CENTER_HORIZONTAL
                                                    .or(Gravity.BOTTOM)
                                            }

                                            is LinearLayout.LayoutParams -> {
                                                it.gravity = Gravity.CENTER_HORIZONTAL
                                                    .or(Gravity.BOTTOM)
                                            }
                                        }
                                        if (it is ViewGroup.MarginLayoutParams) {
                                            it.bottomMargin = marginBottom
                                        }
                                        view.layoutParams = it
                                    }
                                    val thisLayout = localBinding.rootLayout.apply {
                                        setBackgroundResource(
                                            R.drawable.bg_solid_3f454c_r8
                                        )
                                    }
                                    view.background = null
                                    view.setPadding(0, 0, 0, 0)
                                    // add custom layout to snackbar layout
                                    if (view is FrameLayout) {
                                        (view as? FrameLayout)?.addView(thisLayout, 0)
                                    }
                                    show()
                                }
                            }
                            // dismiss the snackbar together with the screen
                            lifecycle.addObserver(object : DefaultLifecycleObserver {
                                override fun onDestroy(owner: LifecycleOwner) {
                                    snackbar?.dismiss()
                                    owner.lifecycle.removeObserver(this)
                                }
                            })
                        }
                    }
                    // A case-5 instance reaches the else branch, which starts
                    // CategoryProvider.setup only when the observed value is null.
                    sharedViewModel.observeUserAddr(ProductsListLambda(fragment, 5))
                }
            }

            3 -> {
                with(fragment) {
                    // An empty list puts the screen into the empty state. A non-empty list is
                    // shown with the header.
                    val products = it as List<Cat.Product>
                    if (products.isEmpty()) {
                        (_binding!! as FragmentProductsListBinding).recyclerView.updateLayoutParams<LinearLayout.LayoutParams> {
                            height = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                        helper.removeAdapter(headerAdapter)
                        contentAdapter.setEmptyState(true)
                    } else {
                        (_binding!! as FragmentProductsListBinding).recyclerView.updateLayoutParams<LinearLayout.LayoutParams> {
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        helper.addAdapter(headerAdapter)
                        // Unlike case 1, this case does not update countAdapter.
                        contentAdapter.submitList(products)
                        updateProducts(products)
                    }
                }
            }

            4 -> {
                // null and true are both ignored, and only false shows the error.
                val status = it as Boolean?
                with(fragment) {
                    if (status == false) {
                        // The activity, the two nulls and 14 are passed to showErrorDialog as they
                        // stand.
                        com.bumptech.glide.AppHelpers.showErrorDialog(activity, null, null, 14)
                        // Posting null replaces the stored false, so a later delivery of the
                        // current value carries null, which this branch ignores.
                        favoriteViewModel.favoriteResult.postValue(null)
                    }
                }
            }

            else -> {
                // Non-null values are ignored. Setup's result then goes to case 1, which reloads
                // the products if no ErrorStr is reported.
                if (it == null) {
                    CategoryProvider.setup(ProductsListLambda(fragment, caseId = 1))
                }
            }
        }
    }

    /**
     * Delegates to invokeSync and always returns Unit.
     */
    override fun invoke(it: Any?) = invokeSync(it)
}
