/*
 * Builds and shows the snackbar that confirms a product was added to or removed from favorites,
 * picking the host screen from an integer kind. invoke() casts the stored host fragment to the
 * screen type that kind expects. When adding, it logs an add-to-wishlist analytics event. If the
 * host's binding is still set, it inflates a ToastRoundedBinding layout into a Snackbar made from
 * the binding root. Adding shows a heart icon and no revoke button. Removing hides the icon and
 * shows a revoke button wired to a FavoriteItemClickListener2 with a per-screen code, and each
 * branch ends by asking the adapter to rebind the row at position.
 */
package jp.co.evtalix.app.ui.favorite

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.google.android.material.snackbar.Snackbar

import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter

import app.ui.binding.ToastRoundedBinding

import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.ClickAndDismissListener
import jp.co.evtalix.app.ktx.DismissWhenShown
import jp.co.evtalix.app.ktx.RemoveSnackbarCallback
import jp.co.evtalix.app.ktx.DismissIfShown
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.runWhenStopped
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.home.ProductsListFragment
import jp.co.evtalix.app.ui.recycleview.adapter.ProductListAdapter
import jp.co.evtalix.app.ui.search.DiscountedFragment
import jp.co.evtalix.app.ui.search.DiscountedSnackbarCallback
import jp.co.evtalix.app.ui.search.SearchFragment
import jp.co.evtalix.app.ui.yoridori.YoridoriDetailFragment
import jp.co.evtalix.app.utils.AnalyticsLogger

/**
 * Because the class extends () -> Unit, an instance can be stored and passed wherever a
 * no-argument callback is expected, and nothing runs until invoke(). The host and kind must agree.
 * Kind 0 needs a FavoriteFragment, 1 a ProductsListFragment, 2 a DiscountedFragment with a
 * ProductListAdapter, 3 a SearchFragment, and any other value a YoridoriDetailFragment. A mismatch
 * fails with ClassCastException at the cast inside invoke().
 */
class FavoriteSnackbarAction(
    private val isAdding: Boolean,
    private val host: BaseBindingFragment<*>,
    private val product: Cat.Product,
    private val adapter: BaseListAdapter,
    private val position: Int,
    private val kind: Int,
): () -> Unit {
    /**
     * Search-screen shortcut. Parameter order differs from the primary constructor (product comes
     * before host), and kind is fixed at 3, so the cast to SearchFragment in invoke() always
     * matches the declared host type.
     */
    constructor(
        isAdding: Boolean,
        product: Cat.Product,
        host: SearchFragment,
        adapter: BaseListAdapter,
        position: Int
    ) : this(isAdding, host, product, adapter, position, 3)


    /**
     * Touches views throughout, so it must run on the main thread. Every branch repeats the same
     * steps in this order: cast host, log analytics if adding, build and show the snackbar if the
     * binding is non-null, register lifecycle cleanup, then notify the adapter.
     */
    override fun invoke() {
        // Only kinds 0 and 1 pass their own number as the FavoriteItemClickListener2 code. Kinds 2
        // and 3 pass 4 and 5, and the fallback passes 6; for example, kind 2 reaches the
        // DiscountedFragment branch and hands code 4 to the listener.
        when (kind) {
            0 -> {
                // Throws ClassCastException if the host is not a FavoriteFragment.
                val host = host as FavoriteFragment
                with(host) {
                    // Inside with(host) the fragment is the innermost receiver. These locals pin
                    // product, adapter, isAdding and position to this action's fields, so a
                    // same-named host member cannot be picked up instead.
                    val product = this@FavoriteSnackbarAction.product
                    val adapter = this@FavoriteSnackbarAction.adapter
                    val isAdding = this@FavoriteSnackbarAction.isAdding
                    val position = this@FavoriteSnackbarAction.position
                    if (isAdding) {
                        // Fixed favorites labels for group, id and list name; the toolbar title
                        // from the host binding is the screen name.
                        AnalyticsLogger.logAddToWishlist(
                            contentGroup = "favorite",
                            itemListId = "favorite",
                            itemListName = "お気に入り",
                            product = product,
                            screenName = binding.titleBar.title
                        )
                        // A null _binding skips the snackbar entirely. The adapter notify at the
                        // end of the branch still runs.
                        if (_binding != null) {
                            val mainView = binding.root
                            // 70 dp converted to pixels, later applied as the snackbar's bottom
                            // margin.
                            val bottomPadding = 70f.dpToPx().toInt()
                            // context resolves to the host's context here. context?.let yields
                            // null when the fragment has none, so snackbar is nullable and nothing
                            // is shown in that case.
                            val snackbar = context?.let { context ->
                                Snackbar.make(mainView, "", Snackbar.LENGTH_SHORT).apply{
                                    // The card content comes from this inflated layout, built with
                                    // the root view's context. The message is set on the layout,
                                    // not through the Snackbar's own text.
                                    val layout = ToastRoundedBinding.inflate(LayoutInflater.from(mainView.context))
                                    // Added state shows the heart icon.
                                    layout.icon.isVisible = true
                                    layout.icon.setImageResource(R.drawable.ic_heart_white)
                                    layout.message.text = context.getText(R.string.already_added_to_favorite)
                                    // An addition offers no revoke button.
                                    layout.revoke.isVisible = false
                                    // The added snackbar shrinks to its content width. The removal
                                    // snackbar instead uses MATCH_PARENT with 16 dp side margins.
                                    if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                                        (view.layoutParams as ViewGroup.MarginLayoutParams).width =
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                    }
                                    // gravity lives on each concrete LayoutParams subclass, not on
                                    // the base class, so each supported parent type is matched
                                    // separately; any other parent type keeps its gravity.
                                    // Assigning the same object back through the setter makes the
                                    // view request layout with the changed values.
                                    view.layoutParams = view.layoutParams.also{ params->
                                        when(params) {
                                            is FrameLayout.LayoutParams->params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                            is CoordinatorLayout.LayoutParams->params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                            is LinearLayout.LayoutParams->params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                        }
                                        // The bottom margin applies to any MarginLayoutParams,
                                        // independent of which gravity case matched.
                                        if (params is ViewGroup.MarginLayoutParams) {
                                            params.bottomMargin = bottomPadding
                                        }
                                    }
                                    // The rounded background moves onto the custom layout, while
                                    // the snackbar view's own background and padding are cleared.
                                    // Only the inflated card is then drawn, without an outer
                                    // frame.
                                    layout.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                    view.background = null
                                    view.setPadding(0, 0, 0, 0)
                                    // The Material Snackbar view is a FrameLayout subclass.
                                    // Inserting at index 0 puts the custom layout before, and so
                                    // beneath, the default children.
                                    if (view is FrameLayout) (view as? FrameLayout)?.addView(layout.rootLayout, 0)
                                    // show() comes last, so the first display already has every
                                    // layout change applied.
                                    show()
                                }
                            }
                            // The possibly null snackbar is handed to DismissIfShown and
                            // registered on the host lifecycle through runWhenStopped, tying its
                            // cleanup to the fragment rather than to this action.
                            lifecycle.runWhenStopped(DismissIfShown(snackbar))
                        }
                    } else if (_binding != null) {
                        // run makes the root view the receiver; mainView names it for
                        // Snackbar.make and the inflater.
                        binding.root.run {
                            val bottomPadding = 70f.dpToPx().toInt()
                            val mainView = this@run
                            // The revoke button forwards to this listener with code 0, which
                            // identifies the favorites screen.
                            val clickListener = FavoriteItemClickListener2(host, product, adapter, position,0)
                            val snackbar = host.context?.let { context ->
                                Snackbar.make(mainView, "", Snackbar.LENGTH_SHORT).apply {
                                    val layout = ToastRoundedBinding.inflate(LayoutInflater.from(mainView.context))
                                    // Removed state hides the icon entirely with isGone, so it
                                    // takes no space.
                                    layout.icon.isGone = true
                                    layout.message.text = context.getText(R.string.favorite_removed)
                                    // ClickAndDismissListener receives both the revoke listener
                                    // and this snackbar, so a single tap both runs the listener
                                    // and involves closing the snackbar.
                                    val revokeListener = ClickAndDismissListener(clickListener, this)
                                    layout.revoke.apply {
                                        isVisible = true
                                        setOnClickListener(revokeListener)
                                    }
                                    // A 2000 ms timer with DismissWhenShown is posted on the main
                                    // looper in addition to LENGTH_SHORT. The posted runnable
                                    // keeps a reference to the snackbar until it fires.
                                    Handler(Looper.getMainLooper()).postDelayed(DismissWhenShown(this@apply), 2000)
                                    // Full width minus 16 dp on each side, unlike the WRAP_CONTENT
                                    // used for additions.
                                    if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                                        (view.layoutParams as ViewGroup.MarginLayoutParams).let {
                                            it.width = ViewGroup.LayoutParams.MATCH_PARENT
                                            it.leftMargin = 16.dpToPx().toInt()
                                            it.rightMargin = 16.dpToPx().toInt()
                                        }
                                    }
                                    // Same per-parent gravity handling as the added snackbar;
                                    // reassigning triggers the relayout.
                                    view.layoutParams = view.layoutParams.also {
                                        when (it) {
                                            is FrameLayout.LayoutParams -> it.gravity =
                                                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                            is CoordinatorLayout.LayoutParams -> it.gravity =
                                                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                            is LinearLayout.LayoutParams -> it.gravity =
                                                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                        }
                                        // Lifts the card by the 70 dp computed above.
                                        if (it is ViewGroup.MarginLayoutParams) {
                                            it.bottomMargin = bottomPadding
                                        }
                                    }
                                    // Same card styling as additions: the background goes on the
                                    // inflated layout and the snackbar frame is cleared.
                                    layout.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                    view.background = null
                                    view.setPadding(0, 0, 0, 0)
                                    // Inserted at index 0 of the FrameLayout, below the default
                                    // snackbar children.
                                    if (view is FrameLayout) {
                                        (view as? FrameLayout)?.addView(
                                            layout.rootLayout, 0
                                        )
                                    }
                                    // Shown only after the listener, timer and layout are all in
                                    // place.
                                    show()
                                }
                            }
                            // host.lifecycle is the same object that the bare lifecycle named in
                            // the added branch, since host is the with receiver.
                            host.lifecycle.runWhenStopped(DismissIfShown(snackbar))
                        }
                    }
                    // Runs for both add and remove, even when no snackbar was shown, so the row at
                    // position is always rebound.
                    adapter.notifyItemChanged(position)
                }
            }
            1 -> {
                // Kind 1 requires a ProductsListFragment, or the cast throws.
                val host = host as ProductsListFragment
                with(host) {
                    val product = this@FavoriteSnackbarAction.product
                    val adapter = this@FavoriteSnackbarAction.adapter
                    val isAdding = this@FavoriteSnackbarAction.isAdding
                    val position = this@FavoriteSnackbarAction.position
                    if (isAdding) {

                        // navArgs.type picks the list label. Types 1, 2 and 3 each map to a fixed
                        // label; any other value, such as 0 or 4, gives an empty string.
                        val item_list_name = when(navArgs.type) {
                            1-> "新商品"
                            3-> "再び購入"
                            2-> "伸び率ランキング"
                            else->""
                        }
                        // The host's screenName serves as both content group and item list id.
                        val screenId = screenName
                        AnalyticsLogger.logAddToWishlist(
                            contentGroup = screenId,
                            itemListId = screenId,
                            itemListName = item_list_name,
                            product = product,
                            screenName = binding.titleBar.title
                        )
                        // No binding means no snackbar here, though analytics has already been
                        // logged.
                        if (_binding != null) {
                            binding.root.run {
                                // Same 70 dp bottom offset as every other branch.
                                val bottomPadding = 70f.dpToPx().toInt()
                                val mainView = this@run
                                // Null when the host has no context, which leaves snackbar null.
                                val snackbar = host.context?.let { context ->
                                    Snackbar.make(mainView, "", Snackbar.LENGTH_SHORT).apply{
                                        // Same added-state card as kind 0: heart icon, added
                                        // message, revoke hidden.
                                        val layout = ToastRoundedBinding.inflate(LayoutInflater.from(mainView.context))
                                        layout.icon.isVisible = true
                                        layout.icon.setImageResource(R.drawable.ic_heart_white)
                                        layout.message.text = context.getText(R.string.already_added_to_favorite)
                                        layout.revoke.isVisible = false
                                        // WRAP_CONTENT for an addition, as in the favorites
                                        // branch.
                                        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                                            (view.layoutParams as ViewGroup.MarginLayoutParams).width =
                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                        }
                                        // Gravity is set only for Frame, Coordinator and Linear
                                        // layout params; the bottom margin is set for any
                                        // MarginLayoutParams.
                                        view.layoutParams = view.layoutParams.also{ params->
                                            when(params) {
                                                is FrameLayout.LayoutParams->params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                                is CoordinatorLayout.LayoutParams->params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                                is LinearLayout.LayoutParams->params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                            }
                                            if (params is ViewGroup.MarginLayoutParams) {
                                                params.bottomMargin = bottomPadding
                                            }
                                        }

                                        // The card background replaces the snackbar's own
                                        // background and padding.
                                        layout.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                        view.background = null
                                        view.setPadding(0,0,0,0)
                                        // The custom layout goes first among the FrameLayout
                                        // children.
                                        if (view is FrameLayout) (view as? FrameLayout)?.addView(layout.rootLayout, 0)
                                        show()
                                    }
                                }
                                // The nullable snackbar is registered for cleanup on the host
                                // lifecycle.
                                host.lifecycle.runWhenStopped(DismissIfShown(snackbar))
                            }
                        }
                    } else if (_binding != null) {
                        // The removal snackbar is built only while the binding exists.
                        binding.root.run {
                            val bottomPadding = 70f.dpToPx().toInt()
                            val mainView = this@run
                            // Code 1 marks the product list screen for the revoke listener.
                            val clickListener = FavoriteItemClickListener2(host, product, adapter, position,1)
                            val snackbar = host.context?.let { context ->
                                Snackbar.make(mainView, "", Snackbar.LENGTH_SHORT).apply {
                                    val layout = ToastRoundedBinding.inflate(LayoutInflater.from(mainView.context))
                                    layout.icon.isGone = true
                                    layout.message.text = context.getText(R.string.favorite_removed)
                                    // The revoke tap goes through ClickAndDismissListener with
                                    // this snackbar.
                                    val revokeListener = ClickAndDismissListener(clickListener, this)
                                    layout.revoke.apply {
                                        isVisible = true
                                        setOnClickListener(revokeListener)
                                    }
                                    // Extra 2000 ms dismiss timer besides LENGTH_SHORT, as in kind
                                    // 0.
                                    Handler(Looper.getMainLooper()).postDelayed(DismissWhenShown(this@apply), 2000)
                                    // MATCH_PARENT width with 16 dp side margins for the removal
                                    // card.
                                    if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                                        (view.layoutParams as ViewGroup.MarginLayoutParams).let {
                                            it.width = ViewGroup.LayoutParams.MATCH_PARENT
                                            it.leftMargin = 16.dpToPx().toInt()
                                            it.rightMargin = 16.dpToPx().toInt()
                                        }
                                    }
                                    // Reassigning the mutated params makes the view relayout with
                                    // the new gravity and margin.
                                    view.layoutParams = view.layoutParams.also {
                                        when (it) {
                                            is FrameLayout.LayoutParams -> it.gravity =
                                                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                            is CoordinatorLayout.LayoutParams -> it.gravity =
                                                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                            is LinearLayout.LayoutParams -> it.gravity =
                                                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                        }
                                        if (it is ViewGroup.MarginLayoutParams) {
                                            it.bottomMargin = bottomPadding
                                        }
                                    }
                                    // Card styling identical to the addition path.
                                    layout.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                    view.background = null
                                    view.setPadding(0, 0, 0, 0)
                                    // Custom layout inserted at index 0.
                                    if (view is FrameLayout) {
                                        (view as? FrameLayout)?.addView(
                                            layout.rootLayout, 0
                                        )
                                    }
                                    show()
                                }
                            }
                            // Cleanup registration mirrors the addition path; kinds 0 and 1 attach
                            // no extra Snackbar.Callback.
                            host.lifecycle.runWhenStopped(DismissIfShown(snackbar))
                        }
                    }
                    // Rebinds the row after either path, whether or not a snackbar appeared.
                    adapter.notifyItemChanged(position)
                }
            }

            2->{
                // Kind 2 needs a DiscountedFragment and a ProductListAdapter, and either cast
                // throws on mismatch. There is no with block, so host members are qualified
                // explicitly.
                val host = host as DiscountedFragment
                val adapter = adapter as ProductListAdapter
                // val isAdding = isAdding reads the class property, because a local is not in
                // scope in its own initializer; the same holds for product and position.
                val isAdding = isAdding
                val product = product
                val position = position
                if (isAdding) {
                    // The list name comes from the host's getCategoryName(), and the screen name
                    // from its toolbar title.
                    AnalyticsLogger.logAddToWishlist(
                        contentGroup = "sale",
                        itemListId = "sale",
                        itemListName = host.getCategoryName(),
                        product = product,
                        screenName = host.binding.titleBar.title
                    )
                    // Snackbar creation is gated on the host binding, as in the other kinds.
                    if (host._binding != null) {
                        host.binding.root.run {
                            val bottomPadding = 70f.dpToPx().toInt()
                            val mainView = this@run
                            // A nullable cast: a null slotAdapterLazy value gives a null callback,
                            // while a non-null value of another type throws ClassCastException.
                            val callback = host.slotAdapterLazy.value as DiscountedSnackbarCallback?
                            val snackbar = host.context?.let { context ->
                                Snackbar.make(mainView, "", Snackbar.LENGTH_SHORT).apply{
                                    val layout = ToastRoundedBinding.inflate(LayoutInflater.from(mainView.context))
                                    layout.icon.isVisible = true
                                    layout.icon.setImageResource(R.drawable.ic_heart_white)
                                    layout.message.text = context.getText(R.string.already_added_to_favorite)
                                    layout.revoke.isVisible = false
                                    if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                                        (view.layoutParams as ViewGroup.MarginLayoutParams).width =
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                    }
                                    view.layoutParams = view.layoutParams.also{ params->
                                        when(params) {
                                            is FrameLayout.LayoutParams->params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                            is CoordinatorLayout.LayoutParams->params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                            is LinearLayout.LayoutParams->params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                        }
                                        if (params is ViewGroup.MarginLayoutParams) {
                                            params.bottomMargin = bottomPadding
                                        }
                                    }
                                    layout.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                    view.background = null
                                    view.setPadding(0,0,0,0)
                                    if (view is FrameLayout) (view as? FrameLayout)?.addView(layout.rootLayout, 0)
                                    // Attached before show(), so the callback is already
                                    // registered when the snackbar is shown.
                                    callback?.let { addCallback(it) }
                                    show()
                                }
                            }
                            // The same callback instance that was added above is passed to
                            // RemoveSnackbarCallback, through runWhenStopped on the host
                            // lifecycle. snackbar may be null here when no context was available.
                            callback?.let {
                                host.lifecycle.runWhenStopped(RemoveSnackbarCallback(snackbar, it))
                            }
                            // Registered alongside the callback removal on the same host
                            // lifecycle.
                            host.lifecycle.runWhenStopped(DismissIfShown(snackbar))
                        }
                    }
                } else if (host._binding != null) {
                    // Removal path for the discounted screen, gated on host._binding.
                    host.binding.root.run {
                        val bottomPadding = 70f.dpToPx().toInt()
                        val mainView = this@run
                        // This screen's listener code is 4, not 2.
                        val clickListener = FavoriteItemClickListener2(host, product,  adapter, position,4)
                        // Same nullable cast as the addition path; a wrong non-null type throws.
                        val callback = host.slotAdapterLazy.value as DiscountedSnackbarCallback?
                        val snackbar = host.context?.let { context ->
                            Snackbar.make(mainView, "", Snackbar.LENGTH_SHORT).apply {
                                val layout = ToastRoundedBinding.inflate(LayoutInflater.from(mainView.context))
                                layout.icon.isGone = true
                                layout.message.text = context.getText(R.string.favorite_removed)
                                // The revoke tap runs the listener with this snackbar attached.
                                val revokeListener = ClickAndDismissListener(
                                    clickListener,
                                    this
                                )
                                layout.revoke.apply {
                                    isVisible = true
                                    setOnClickListener(revokeListener)
                                }
                                // 2000 ms DismissWhenShown timer on the main looper, in addition
                                // to LENGTH_SHORT.
                                Handler(Looper.getMainLooper()).postDelayed(
                                    DismissWhenShown(
                                        this@apply
                                    ), 2000
                                )
                                // The removal card spans the width with 16 dp margins on both
                                // sides.
                                if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                                    (view.layoutParams as ViewGroup.MarginLayoutParams).let {
                                        it.width = ViewGroup.LayoutParams.MATCH_PARENT
                                        it.leftMargin = 16.dpToPx().toInt()
                                        it.rightMargin = 16.dpToPx().toInt()
                                    }
                                }
                                // Per-parent gravity plus the 70 dp bottom margin, applied by
                                // reassigning the params.
                                view.layoutParams = view.layoutParams.also {
                                    when (it) {
                                        is FrameLayout.LayoutParams -> it.gravity =
                                            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                        is CoordinatorLayout.LayoutParams -> it.gravity =
                                            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                        is LinearLayout.LayoutParams -> it.gravity =
                                            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                    }
                                    if (it is ViewGroup.MarginLayoutParams) {
                                        it.bottomMargin = bottomPadding
                                    }
                                }
                                // Same card styling as every other branch.
                                layout.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                view.background = null
                                view.setPadding(0, 0, 0, 0)
                                // The inflated layout is inserted beneath the default FrameLayout
                                // children.
                                if (view is FrameLayout) {
                                    (view as? FrameLayout)?.addView(
                                        layout.rootLayout, 0
                                    )
                                }
                                // The callback is attached only when it is non-null, and before
                                // show().
                                callback?.let { addCallback(it) }
                                show()
                            }
                        }
                        // The same instance passed to addCallback is handed over for removal, and
                        // only when it is non-null.
                        callback?.let {
                            host.lifecycle.runWhenStopped(
                                RemoveSnackbarCallback(
                                    snackbar,
                                    it
                                )
                            )
                        }
                        // Dismiss cleanup is registered whether or not a callback exists.
                        host.lifecycle.runWhenStopped(DismissIfShown(snackbar))
                    }
                }
                // adapter here is the ProductListAdapter cast, so the rebind goes through it.
                adapter.notifyItemChanged(position)
            }
            3->{
                val product = product
                // Kind 3, also reached through the secondary constructor, requires a
                // SearchFragment.
                val host = host as SearchFragment
                val adapter = adapter
                val isAdding = isAdding
                val position = position
                if (isAdding) {
                    // Search logs fixed labels for every field, the screen name included, instead
                    // of a toolbar title.
                    AnalyticsLogger.logAddToWishlist(
                        contentGroup = "search",
                        itemListId = "search",
                        itemListName = "検索結果",
                        product = product,
                        screenName = "検索結果"
                    )
                    // No snackbar without the host binding.
                    if (host._binding != null) {
                        host.binding.root.run {
                            val bottomPadding = 70f.dpToPx().toInt()
                            val mainView = this@run
                            // suggestAdapter is cast to Snackbar.Callback?. Null gives no
                            // callback, and a non-null value of another type throws.
                            val callback = host.suggestAdapter as Snackbar.Callback?
                            val snackbar = host.context?.let { context ->
                                Snackbar.make(mainView, "", Snackbar.LENGTH_SHORT).apply{
                                    // Added-state card: heart icon, added message, no revoke
                                    // button.
                                    val layout = ToastRoundedBinding.inflate(LayoutInflater.from(mainView.context))
                                    layout.icon.isVisible = true
                                    layout.icon.setImageResource(R.drawable.ic_heart_white)
                                    layout.message.text = context.getText(R.string.already_added_to_favorite)
                                    layout.revoke.isVisible = false
                                    // WRAP_CONTENT width for an addition.
                                    if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                                        (view.layoutParams as ViewGroup.MarginLayoutParams).width =
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                    }
                                    // Gravity is set for the three known parent types, and the
                                    // bottom margin for any MarginLayoutParams.
                                    view.layoutParams = view.layoutParams.also{ params->
                                        when(params) {
                                            is FrameLayout.LayoutParams->params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                            is CoordinatorLayout.LayoutParams->params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                            is LinearLayout.LayoutParams->params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                        }
                                        if (params is ViewGroup.MarginLayoutParams) {
                                            params.bottomMargin = bottomPadding
                                        }
                                    }
                                    // Card styling moves to the inflated layout; the snackbar
                                    // frame loses its background and padding.
                                    layout.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                    view.background = null
                                    view.setPadding(0,0,0,0)
                                    if (view is FrameLayout) (view as? FrameLayout)?.addView(layout.rootLayout, 0)
                                    // As on the discounted screen, the callback is attached before
                                    // show() only when non-null.
                                    callback?.let { addCallback(it) }
                                    show()
                                }
                            }
                            // The same callback instance is passed to RemoveSnackbarCallback
                            // through runWhenStopped.
                            callback?.let {
                                host.lifecycle.runWhenStopped(RemoveSnackbarCallback(snackbar, it))
                            }
                            // Dismiss cleanup is registered unconditionally, even when snackbar is
                            // null.
                            host.lifecycle.runWhenStopped(DismissIfShown(snackbar))
                        }
                    }
                } else if (host._binding != null) {
                    // Search removal path, gated on host._binding.
                    host.binding.root.run {
                        val bottomPadding = 70f.dpToPx().toInt()
                        val mainView = this@run
                        // Code 5 identifies the search screen to the listener.
                        val clickListener = FavoriteItemClickListener2(host, product,  adapter, position,5)
                        // Same nullable Snackbar.Callback cast as the addition path.
                        val callback = host.suggestAdapter as Snackbar.Callback?
                        val snackbar = host.context?.let { context ->
                            Snackbar.make(mainView, "", Snackbar.LENGTH_SHORT).apply {
                                val layout = ToastRoundedBinding.inflate(LayoutInflater.from(mainView.context))
                                layout.icon.isGone = true
                                layout.message.text = context.getText(R.string.favorite_removed)
                                // The revoke tap passes through ClickAndDismissListener with this
                                // snackbar.
                                val revokeListener = ClickAndDismissListener(
                                    clickListener,
                                    this
                                )
                                layout.revoke.apply {
                                    isVisible = true
                                    setOnClickListener(revokeListener)
                                }
                                // The extra 2000 ms dismiss timer, alongside LENGTH_SHORT.
                                Handler(Looper.getMainLooper()).postDelayed(
                                    DismissWhenShown(
                                        this@apply
                                    ), 2000
                                )
                                // Full width with 16 dp side margins for the removal card.
                                if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                                    (view.layoutParams as ViewGroup.MarginLayoutParams).let {
                                        it.width = ViewGroup.LayoutParams.MATCH_PARENT
                                        it.leftMargin = 16.dpToPx().toInt()
                                        it.rightMargin = 16.dpToPx().toInt()
                                    }
                                }
                                // Gravity and bottom margin are applied, then reassigned so the
                                // view relayouts.
                                view.layoutParams = view.layoutParams.also {
                                    when (it) {
                                        is FrameLayout.LayoutParams -> it.gravity =
                                            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                        is CoordinatorLayout.LayoutParams -> it.gravity =
                                            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                        is LinearLayout.LayoutParams -> it.gravity =
                                            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                    }
                                    if (it is ViewGroup.MarginLayoutParams) {
                                        it.bottomMargin = bottomPadding
                                    }
                                }
                                // Same card background swap as the other branches.
                                layout.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                view.background = null
                                view.setPadding(0, 0, 0, 0)
                                // The custom layout sits at index 0 of the snackbar FrameLayout.
                                if (view is FrameLayout) {
                                    (view as? FrameLayout)?.addView(
                                        layout.rootLayout, 0
                                    )
                                }
                                // The callback is added before show() so it is already in place
                                // when the snackbar is shown.
                                callback?.let { addCallback(it) }
                                show()
                            }
                        }
                        // Removal of the callback is tied to the host lifecycle, only when it is
                        // non-null.
                        callback?.let {
                            host.lifecycle.runWhenStopped(
                                RemoveSnackbarCallback(
                                    snackbar,
                                    it
                                )
                            )
                        }
                        // DismissIfShown receives the possibly null snackbar.
                        host.lifecycle.runWhenStopped(DismissIfShown(snackbar))
                    }
                }
                // Rebinds the search result row after either path.
                adapter.notifyItemChanged(position)
            }

            else->{
                // Fallback for every kind outside 0 to 3, for example 4 or -1; it requires a
                // YoridoriDetailFragment.
                val host = host as YoridoriDetailFragment
                with(host) {
                    // Pins this action's fields over any same-named member of the with receiver.
                    val product = this@FavoriteSnackbarAction.product
                    val adapter = this@FavoriteSnackbarAction.adapter
                    val isAdding = this@FavoriteSnackbarAction.isAdding
                    val position = this@FavoriteSnackbarAction.position
                    if (isAdding) {
                        // The header title serves as both item list name and screen name.
                        AnalyticsLogger.logAddToWishlist(
                            contentGroup = "yoridori",
                            itemListId = "yoridori",
                            itemListName = binding.header.title,
                            product = product,
                            screenName = binding.header.title
                        )
                        // The binding gate decides whether any snackbar appears.
                        if (_binding != null) {
                            binding.root.run {
                                val bottomPadding = 70f.dpToPx().toInt()
                                val mainView = this@run
                                // Null when the host has no context, leaving snackbar null.
                                val snackbar = host.context?.let { context ->
                                    Snackbar.make(mainView, "", Snackbar.LENGTH_SHORT).apply{
                                        val layout = ToastRoundedBinding.inflate(LayoutInflater.from(mainView.context))
                                        layout.icon.isVisible = true
                                        layout.icon.setImageResource(R.drawable.ic_heart_white)
                                        layout.message.text = context.getText(R.string.already_added_to_favorite)
                                        // No revoke button for an addition.
                                        layout.revoke.isVisible = false
                                        // The addition card shrinks to its content.
                                        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                                            (view.layoutParams as ViewGroup.MarginLayoutParams).width =
                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                        }
                                        // Gravity is set per parent type, then the 70 dp bottom
                                        // margin is applied.
                                        view.layoutParams = view.layoutParams.also{ params->
                                            when(params) {
                                                is FrameLayout.LayoutParams->params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                                is CoordinatorLayout.LayoutParams->params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                                is LinearLayout.LayoutParams->params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                            }
                                            if (params is ViewGroup.MarginLayoutParams) {
                                                params.bottomMargin = bottomPadding
                                            }
                                        }

                                        // The card background replaces the snackbar's own
                                        // background and padding.
                                        layout.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                        view.background = null
                                        view.setPadding(0,0,0,0)
                                        // Inserted before the default FrameLayout children.
                                        if (view is FrameLayout) (view as? FrameLayout)?.addView(layout.rootLayout, 0)
                                        show()
                                    }
                                }
                                // Like kinds 0 and 1, only DismissIfShown is registered; no extra
                                // callback is attached.
                                host.lifecycle.runWhenStopped(DismissIfShown(snackbar))
                            }
                        }
                    } else if (_binding != null) {
                        // Removal card, built only while the binding exists.
                        binding.root.run {
                            val bottomPadding = 70f.dpToPx().toInt()
                            val mainView = this@run
                            // Code 6 marks this fallback screen for the revoke listener.
                            val clickListener = FavoriteItemClickListener2(host, product, adapter, position,6)
                            val snackbar = host.context?.let { context ->
                                Snackbar.make(mainView, "", Snackbar.LENGTH_SHORT).apply {
                                    val layout = ToastRoundedBinding.inflate(LayoutInflater.from(mainView.context))
                                    layout.icon.isGone = true
                                    layout.message.text = context.getText(R.string.favorite_removed)
                                    // The listener and this snackbar are combined for the revoke
                                    // tap.
                                    val revokeListener = ClickAndDismissListener(clickListener, this)
                                    layout.revoke.apply {
                                        isVisible = true
                                        setOnClickListener(revokeListener)
                                    }
                                    // The 2000 ms DismissWhenShown timer, posted alongside
                                    // LENGTH_SHORT.
                                    Handler(Looper.getMainLooper()).postDelayed(DismissWhenShown(this@apply), 2000)
                                    // MATCH_PARENT width with 16 dp side margins.
                                    if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                                        (view.layoutParams as ViewGroup.MarginLayoutParams).let {
                                            it.width = ViewGroup.LayoutParams.MATCH_PARENT
                                            it.leftMargin = 16.dpToPx().toInt()
                                            it.rightMargin = 16.dpToPx().toInt()
                                        }
                                    }
                                    // Reassigning the mutated params applies the gravity and
                                    // bottom margin.
                                    view.layoutParams = view.layoutParams.also {
                                        when (it) {
                                            is FrameLayout.LayoutParams -> it.gravity =
                                                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                            is CoordinatorLayout.LayoutParams -> it.gravity =
                                                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                            is LinearLayout.LayoutParams -> it.gravity =
                                                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                        }
                                        if (it is ViewGroup.MarginLayoutParams) {
                                            it.bottomMargin = bottomPadding
                                        }
                                    }
                                    // Same card styling as every other branch.
                                    layout.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                    view.background = null
                                    view.setPadding(0, 0, 0, 0)
                                    // The custom layout goes in at index 0.
                                    if (view is FrameLayout) {
                                        (view as? FrameLayout)?.addView(
                                            layout.rootLayout, 0
                                        )
                                    }
                                    // Shown after the listener, timer and layout are set.
                                    show()
                                }
                            }
                            // Cleanup is registered on the host lifecycle with the nullable
                            // snackbar.
                            host.lifecycle.runWhenStopped(DismissIfShown(snackbar))
                        }
                    }
                    // The final rebind of the row at position, shared by both paths of this
                    // branch.
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }
}
