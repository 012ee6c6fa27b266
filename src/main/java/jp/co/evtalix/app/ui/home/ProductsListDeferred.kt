/*
 * A zero-argument function for ProductsListFragment that does one of two jobs depending on caseId.
 * Case 0 shows a custom rounded snackbar over the binding root saying the product is already in
 * the cart, ties it to the view lifecycle and returns Unit. ProductsItemClickListener runs this
 * case after its editing dialog is dismissed. Any other case builds and returns a ProductAdapter,
 * with a mode taken from navArgs.type and click handlers attached through AdapterClickBinder.
 * Callers receive Any? and must cast the result themselves.
 */
package jp.co.evtalix.app.ui.home

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.FragmentProductsListBinding
import app.ui.binding.ToastRoundedBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.cart.CartEventHandler
import jp.co.evtalix.app.ui.recycleview.adapter.AdapterClickBinder
import jp.co.evtalix.app.ui.recycleview.adapter.ProductAdapter

class ProductsListDeferred(
    val fragment: ProductsListFragment,
    val caseId: Int,
) : Function0<Any?> {
    private fun invokeSync(): Any? = when (caseId) {
        0 -> {
            with(fragment) {
                // _binding!! requires the view binding to be set. The root is the view the
                // snackbar anchors to.
                val root = (_binding!! as FragmentProductsListBinding).root
                // 70dp is converted to pixels for the bottom margin. At density 3.0 that is 70 × 3
                // = 210 px, and toInt truncates any fraction.
                val marginBottom = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 70f, root.resources.displayMetrics
                ).toInt()
                // When the fragment has no context, no snackbar is built and snackbar stays null,
                // so every later snackbar?. call is skipped.
                val snackbar = context?.let {
                    // The snackbar text is empty because the visible content comes from the
                    // ToastRoundedBinding layout added into the snackbar's view below.
                    Snackbar.make(root, "", Snackbar.LENGTH_SHORT).apply {
                        val localBinding = ToastRoundedBinding.inflate(LayoutInflater.from(root.context))
                        localBinding.icon.visibility = View.VISIBLE
                        localBinding.icon.setImageResource(R.drawable.ic_cart_white)
                        localBinding.message.text = it.getText(R.string.already_added_to_cart)
                        localBinding.revoke.visibility = View.GONE
                        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                            it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        // Gravity is set separately for each parent LayoutParams class because
                        // each declares its own gravity field. Any other type keeps its gravity
                        // but still gets the bottom margin if it is a MarginLayoutParams.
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
                            // Assigning the params back makes the view apply the changed width,
                            // gravity and margin.
                            view.layoutParams = it
                        }
                        val thisLayout = localBinding.rootLayout.apply {
                            setBackgroundResource(
                                R.drawable.bg_solid_3f454c_r8
                            )
                        }
                        // Clearing the default background and padding leaves only the custom
                        // layout's rounded background visible.
                        view.background = null
                        view.setPadding(0, 0, 0, 0)
                        // add custom layout to snackbar layout
                        if (view is FrameLayout) {
                            (view as? FrameLayout)?.addView(thisLayout, 0)
                        }
                        // show() runs inside apply, so the snackbar is already showing when it is
                        // assigned to snackbar.
                        show()
                    }
                }
                // dismiss the snackbar together with the screen
                val viewLifecycle = viewLifecycleOwner.lifecycle
                // This observer is tied to the view's lifecycle, not the fragment's, so the
                // snackbar closes when the view is destroyed even if the fragment survives.
                val observer = object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        snackbar?.dismiss()
                        // The observer removes itself after the view is destroyed, so it runs
                        // once.
                        owner.lifecycle.removeObserver(this)
                    }
                }
                // The observer is removed in one of two ways, whichever comes first: by the
                // dismissal callback below, or by itself in onDestroy. Neither path leaves it
                // registered.
                viewLifecycle.addObserver(observer)
                // When snackbar is null, no callback is added, and the observer stays until its
                // own onDestroy removes it.
                snackbar?.addCallback(object : Snackbar.Callback() {
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        viewLifecycle.removeObserver(observer)
                    }
                })
            }
            Unit
        }

        else -> ProductAdapter(
            when (fragment.navArgs.type) {
                1 -> 1
                2 -> 2
                else -> 3
            }
        ).apply {
            // This bind takes no view ID, unlike the two below, which tie listeners to specific
            // child views. The 5 is passed to CartEventHandler as it stands.
            AdapterClickBinder.bind(
                this,
                CartEventHandler(
                    fragment,
                    5
                )
            )
            // addToCart goes to listener case 1, which opens the editing dialog. addToFavorite
            // goes to case 0, which toggles the favorite.
            AdapterClickBinder.bind(
                this,
                R.id.addToCart,
                ProductsItemClickListener(fragment, 1)
            )
            AdapterClickBinder.bind(
                this,
                R.id.addToFavorite,
                ProductsItemClickListener(fragment, 0)
            )
        }
    }

    /**
     * Returns Unit for case 0 or the configured ProductAdapter for any other case.
     */
    override fun invoke(): Any? = invokeSync()
}
