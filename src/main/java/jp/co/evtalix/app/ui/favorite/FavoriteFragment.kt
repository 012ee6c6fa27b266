/*
 * Shows the user's favorite products in a RecyclerView fed by a merged adapter built from a count
 * adapter, a product adapter and a footer adapter, or shows an empty layout when no product
 * resolves. updateContent reads product codes from FavoriteProductStore in the order chosen by the
 * sort popup, resolves them through CategoryProvider, and fills the count and product adapters.
 * Clicking addToCart on an item opens ProductEditingDialog and sets up a custom snackbar for its
 * dismiss callback, while addToFavorite toggles the favorite through the view model. initViews
 * registers the view-model observers, and onBindingCreated wires the list, fills it and then calls
 * ensureFavoritesLoaded.
 */
package jp.co.evtalix.app.ui.favorite

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.FragmentFavoriteBinding
import app.ui.binding.ToastRoundedBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.FunctionObserver
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.ui.cart.CartEventHandler
import jp.co.evtalix.app.ui.cart.LifecycleBooleanAction
import jp.co.evtalix.app.ui.coupon.CouponAdapterFactory
import jp.co.evtalix.app.ui.dialog.ProductEditingDialog
import jp.co.evtalix.app.ui.recycleview.adapter.FooterAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductCountTitleAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.AdapterClickBinder
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.recycleview.adapter.ProductAdapter
import jp.co.evtalix.app.ui.view.SortPopupHolder
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.FavoriteProductStore

class FavoriteFragment : BaseBindingFragment<FragmentFavoriteBinding>() {

  val viewModel: FavoriteViewModel by viewModels()

  /**
   * The adapter is lazy, so all three child adapters are created on first access. The count
   * adapter is passed to addHeader and the footer adapter to addAdapter.
   */
  private val concatAdapterProvider by lazy {
    val helper = MergedAdapter(contentAdapterProvider, null, ConcatAdapter.Config.DEFAULT)
    helper.addHeader(countAdapterProvider)
    helper.addAdapter(footerAdapterProvider)
    helper
  }

  /**
   * This cast throws ClassCastException if the factory returns any other adapter type for this
   * argument.
   */
  private val countAdapterProvider by lazy { CouponAdapterFactory(7).invoke() as ProductCountTitleAdapter }

  private val footerAdapterProvider by lazy { CouponAdapterFactory(8).invoke() as FooterAdapter }

  /**
   * The product adapter gets a CartEventHandler binding plus listeners on the addToCart and
   * addToFavorite child views, and each listener resolves the clicked item by position.
   */
  val contentAdapterProvider by lazy {
    val productAdapter = ProductAdapter(0)
    AdapterClickBinder.bind(productAdapter, CartEventHandler(this@FavoriteFragment, 3))
    AdapterClickBinder.bind(productAdapter, R.id.addToCart, BaseListAdapter.OnItemClickListener { adapter, _, position ->
      (adapter.items.getOrNull(position) as Cat.Product?)?.let { product ->
        val dialog = ProductEditingDialog()
        val fm = childFragmentManager
        // The product is passed serialized as bytes. The title bar text is used both as the screen
        // name and as the item list name.
        dialog.arguments = Bundle().apply {
          putByteArray("product", product.toByteArray())
          putString("screen", binding.titleBar.title)
          putString("content-group", "favorite")
          putString("itemListName", binding.titleBar.title)
          putString("itemListId", "favorite")
        }
        dialog.show(fm, ProductEditingDialog::class.simpleName)
        // The callback is assigned after show(). Its body does nothing unless the activity, its
        // content view and the context are all non-null at that moment.
        dialog.onDismissCallback = {
          val activity = activity
          if (activity != null) {
            val baseView = activity.findViewById<ViewGroup>(android.R.id.content)
            if (baseView != null) {
              val bottomPadding = 70f.dpToPx().toInt()
              val context = context
              var snackbar: Snackbar? = null
              if (context != null) {
                // The snackbar text is empty, and its visible content comes from the
                // ToastRoundedBinding root inserted into the snackbar view below.
                val toast = Snackbar.make(baseView, "", Snackbar.LENGTH_SHORT)
                snackbar = toast
                val toastBinding = ToastRoundedBinding.inflate(LayoutInflater.from(baseView.context))
                toastBinding.icon.visibility = View.VISIBLE
                toastBinding.icon.setImageResource(R.drawable.ic_cart_white)
                toastBinding.message.text = context.getText(R.string.already_added_to_cart)
                toastBinding.revoke.visibility = View.GONE
                // Width is set on the same params object that is reused and reassigned below, so
                // the snackbar wraps its content.
                if (toast.view.layoutParams is ViewGroup.MarginLayoutParams) {
                  val params = toast.view.layoutParams as ViewGroup.MarginLayoutParams
                  params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                val layoutParams = toast.view.layoutParams
                // Gravity is set per params class because each class declares its own gravity
                // field. Any other params type keeps its default placement.
                when (layoutParams) {
                  is FrameLayout.LayoutParams -> {
                    layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                  }
                  is CoordinatorLayout.LayoutParams -> {
                    layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                  }
                  is LinearLayout.LayoutParams -> {
                    layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                  }
                }
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                  layoutParams.bottomMargin = bottomPadding
                }
                // Reassigning the params applies the changed width, gravity and 70 dp bottom
                // margin to the view.
                toast.view.layoutParams = layoutParams
                val toastRoot = toastBinding.root
                toastRoot.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                toast.view.background = null
                toast.view.setPadding(0, 0, 0, 0)
                // The rounded content is added only when the snackbar view is a FrameLayout, and
                // index 0 puts it before the existing children. Otherwise the snackbar shows empty
                // text with no background.
                if (toast.view is FrameLayout) {
                  (toast.view as? FrameLayout)?.addView(toastRoot, 0)
                }
                toast.show()
              }
              val lifecycle = lifecycle
              // dismiss the toast together with the fragment
              lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                  // snackbar stays null when the context was null, so dismiss is skipped. The
                  // observer removes itself so it acts only once.
                  if (event == Lifecycle.Event.ON_DESTROY) {
                    snackbar?.dismiss()
                    lifecycle.removeObserver(this)
                  }
                }
              })
            }
          }
        }
      }
    })
    // Toggling goes through the view model with a LifecycleBooleanAction that carries the
    // fragment, product, adapter and clicked position.
    AdapterClickBinder.bind(productAdapter, R.id.addToFavorite, BaseListAdapter.OnItemClickListener { adapter, _, position ->
      (adapter.items.getOrNull(position) as Cat.Product?)?.let { product ->
        viewModel.toggleFavorite(
          product.code,
          LifecycleBooleanAction(this@FavoriteFragment, product, adapter, position, 1)
        )
      }
    })
    productAdapter
  }

  override val bindingInflater get(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentFavoriteBinding {
    return FavoriteBindingInflater
  }

  override fun initViews() {
    // Both observers are bound to viewLifecycleOwner, so they stop with the view. Each wraps a
    // FavoriteFragmentCallback that differs only in its second argument.
    viewModel.addFavorite.observe(
      viewLifecycleOwner,
      FunctionObserver(
        FavoriteFragmentCallback(this, 0)
      )
    )
    viewModel.favoriteState.observe(
      viewLifecycleOwner,
      FunctionObserver(
        FavoriteFragmentCallback(this, 1)
      )
    )
  }

  override fun onBindingCreated(view: View, binding: FragmentFavoriteBinding) {
    binding.titleBar.setOnRightClick(FavoriteSortClickListener(this, binding))
    binding.recyclerView.apply {
      // Reading the lazy merged adapter here creates the child adapters before updateContent
      // submits lists to them.
      adapter = concatAdapterProvider.adapter
      layoutManager = LinearLayoutManager(activity)
      (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
      addOnScrollListener(FavoriteScrollListener())
    }
    // The list is first drawn from the store's current contents, and only then is
    // ensureFavoritesLoaded called.
    updateContent()
    viewModel.ensureFavoritesLoaded()
  }

  fun updateContent() {
    // A selected sort position of 0 passes true to getProductCodes, and any other position passes
    // false.
    val ids = FavoriteProductStore.getProductCodes(SortPopupHolder.getSorter().selectedPosition == 0)
    val list = CategoryProvider.getAvailableProducts(ids)
    // The list is empty when no code resolves to an available product, including when the store is
    // empty. The adapters then keep their previous lists, which are only hidden.
    if (list.isEmpty()) {
      binding.emptyLayout.root.visibility = View.VISIBLE
      binding.recyclerView.visibility = View.GONE
    } else {
      binding.emptyLayout.root.visibility = View.GONE
      binding.recyclerView.visibility = View.VISIBLE
      // The header gets a one-element list holding the count. For example, 3 products give
      // listOf(3).
      countAdapterProvider.submitList(listOf(list.count()))
      contentAdapterProvider.submitList(list)
      // The item list event is logged on every non-empty refresh, not once per screen visit.
      AnalyticsLogger.logViewItemList(
        "favorite",
        binding.titleBar.title,
        list,
        "favorite",
        binding.titleBar.title
      )
    }
  }

  override fun onResume() {
    super.onResume()
    // The screen view is logged on every resume, separately from the item list event logged in
    // updateContent.
    AnalyticsLogger.logScreenView("お気に入り", "favorite");
  }
}
