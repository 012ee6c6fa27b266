/*
 * Shows the expanded detail of one past order: its items in a list, the money breakdown, the
 * receipt state and the delivery and noshi options. Construction inflates the layout, checks that
 * every view is present, wraps the views it writes in a SuborderMoreBinding and puts a
 * HistoryDetailProductAdapter into the RecyclerView. bindOrder takes the data: it gives the items
 * to the adapter, fills amounts and receipt controls, then calls setOptions for the option rows. A
 * null order sets the views to placeholders. The binding and adapter are built once and reused, so
 * each bind must overwrite every view it touches.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.TheApp as AppContextProvider
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.order.getNoshi
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.ui.search.SearchCallbackLambda
import jp.co.evtalix.app.ui.cart.ClickListener
import app.ui.binding.SuborderMoreBinding
import java.text.NumberFormat
import java.util.Locale
import org.joda.time.DateTime

class HistoryDetailExpendView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, NO_FLAGS) {

    /**
     * Set only once, from init, and kept while detached, so a row bound again before it is
     * re-attached (as a list does with a recycled row) still updates every view.
     */
    private var binding: SuborderMoreBinding? = null

    /**
     * Built once in setup and attached to the RecyclerView there; bindOrder only feeds it new
     * lists, through a null-safe call.
     */
    private var adapter: HistoryDetailProductAdapter? = null

    /**
     * Stored here by setOnProductClick; nothing in this class calls it.
     */
    var productClickListener: ((Cat.Product) -> Unit)? = null
    /**
     * Stored here by setOnItemFavoriteToggleListener; the adapter and its position index are
     * passed along with the product.
     */
    var favoriteToggleListener: ((Cat.Product, BaseListAdapter, Int) -> Unit)? = null

    /**
     * The layout must be inflated into this view before any lookup, because every lookup below
     * searches this view's children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_history_detial_suborder_more, this)

        // Every view of the layout is required; the first missing one is reported by its resource name
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")

        // Views that are looked up but not kept are still checked, so a layout missing any of them
        // fails at construction rather than later.
        requireView<View>(R.id.divider0)
        requireView<View>(R.id.divider1)
        requireView<View>(R.id.divider2)
        requireView<View>(R.id.divider3)
        requireView<View>(R.id.divider4)
        requireView<View>(R.id.divider5)
        requireView<View>(R.id.divider7)
        requireView<View>(R.id.dividerBelowReceiptStatus)
        requireView<View>(R.id.dividerBelowTips)
        requireView<View>(R.id.dividerTwoStick)
        val groupAddr = requireView<Group>(R.id.groupAddr)
        val groupCodFee = requireView<Group>(R.id.groupCodFee)
        val groupCoupon = requireView<Group>(R.id.groupCoupon)
        val groupDiscount = requireView<Group>(R.id.groupDiscount)
        val groupNoshi = requireView<Group>(R.id.groupNoshi)
        val groupNoshiInside = requireView<Group>(R.id.groupNoshiInside)
        val groupReceipt = requireView<Group>(R.id.groupReceipt)
        val groupTwoStick = requireView<Group>(R.id.groupTwoStick)
        requireView<TextView>(R.id.labelAddr)
        requireView<TextView>(R.id.labelBreakDown)
        requireView<TextView>(R.id.labelCodFee)
        requireView<TextView>(R.id.labelCoupon)
        requireView<TextView>(R.id.labelDiscount)
        requireView<TextView>(R.id.labelEmptyBottle)
        requireView<TextView>(R.id.labelFreight)
        requireView<TextView>(R.id.labelName1)
        requireView<TextView>(R.id.labelName2)
        requireView<TextView>(R.id.labelName3)
        requireView<TextView>(R.id.labelName4)
        requireView<TextView>(R.id.labelNoshi)
        requireView<TextView>(R.id.labelNoshiType)
        requireView<TextView>(R.id.labelPackage)
        requireView<TextView>(R.id.labelPlace)
        requireView<TextView>(R.id.labelPrintAmount)
        requireView<TextView>(R.id.labelSendReceipt)
        requireView<TextView>(R.id.labelShippingOptions)
        requireView<TextView>(R.id.labelSide)
        requireView<TextView>(R.id.labelTotalProd)
        requireView<TextView>(R.id.labelTwoStick)
        requireView<TextView>(R.id.receiptDeliveryInfoDesc)
        requireView<TextView>(R.id.receiptDesc)
        val receiptInWebsite = requireView<TextView>(R.id.receiptInWebsite)
        val receiptStatus = requireView<TextView>(R.id.receiptStatus)
        requireView<TextView>(R.id.receiptTitle)
        val recyclerView = requireView<RecyclerView>(R.id.recyclerView)
        requireView<ConstraintLayout>(R.id.targetLayout)
        requireView<TextView>(R.id.tips)
        val tvAddr = requireView<TextView>(R.id.tvAddr)
        val tvCodFee = requireView<TextView>(R.id.tvCodFee)
        val tvCoupon = requireView<TextView>(R.id.tvCoupon)
        val tvDiscount = requireView<TextView>(R.id.tvDiscount)
        val tvEmptyBottle = requireView<TextView>(R.id.tvEmptyBottle)
        val tvFreight = requireView<TextView>(R.id.tvFreight)
        val tvName1 = requireView<TextView>(R.id.tvName1)
        val tvName2 = requireView<TextView>(R.id.tvName2)
        val tvName3 = requireView<TextView>(R.id.tvName3)
        val tvName4 = requireView<TextView>(R.id.tvName4)
        val tvNoshi = requireView<TextView>(R.id.tvNoshi)
        val tvNoshiType = requireView<TextView>(R.id.tvNoshiType)
        val tvPackage = requireView<TextView>(R.id.tvPackage)
        val tvPlace = requireView<TextView>(R.id.tvPlace)
        val tvPrintAmount = requireView<TextView>(R.id.tvPrintAmount)
        val tvSendReceipt = requireView<TextView>(R.id.tvSendReceipt)
        val tvSide = requireView<TextView>(R.id.tvSide)
        val tvTarget10Amount = requireView<TextView>(R.id.tvTarget10Amount)
        requireView<TextView>(R.id.tvTarget10Label)
        val tvTarget8Amount = requireView<TextView>(R.id.tvTarget8Amount)
        requireView<TextView>(R.id.tvTarget8Label)
        val tvTotalAmount = requireView<TextView>(R.id.tvTotalAmount)
        val tvTotalProdAmount = requireView<TextView>(R.id.tvTotalProdAmount)
        val tvTwoStick = requireView<TextView>(R.id.tvTwoStick)
        requireView<TextView>(R.id.tvYanTarget10)
        requireView<TextView>(R.id.tvYanTarget8)
        requireView<TextView>(R.id.yan1)
        requireView<TextView>(R.id.yan2)
        requireView<TextView>(R.id.yan3)
        requireView<TextView>(R.id.yan4)
        requireView<TextView>(R.id.yan5)
        requireView<TextView>(R.id.yanTotal)

        // Only the views that bindOrder and setOptions write are handed to the binding; labels,
        // dividers and static texts are checked above and then left alone.
        val binding = SuborderMoreBinding(this,
            groupAddr, groupCodFee, groupCoupon, groupDiscount,
            groupNoshi, groupNoshiInside, groupReceipt, groupTwoStick,
            receiptInWebsite, receiptStatus, recyclerView, tvAddr,
            tvCodFee, tvCoupon, tvDiscount, tvEmptyBottle,
            tvFreight, tvName1, tvName2, tvName3,
            tvName4, tvNoshi, tvNoshiType, tvPackage,
            tvPlace, tvPrintAmount, tvSendReceipt, tvSide,
            tvTarget10Amount, tvTarget8Amount, tvTotalAmount, tvTotalProdAmount,
            tvTwoStick
        )
        // setup stores the binding, so bindOrder and setOptions find it non-null from here on.
        setup(binding)
    }

    /**
     * Stores the binding and builds the single adapter; it is called once, from init, before any
     * bindOrder.
     */
    private fun setup(binding: SuborderMoreBinding) {
        this.binding = binding
        // The adapter gets a search controller and a child-click handler for each row's ivFavorite
        // view, both built with this view so they are wired before any listener is set.
        adapter = HistoryDetailProductAdapter().apply {
            searchController = SearchCallbackLambda(this@HistoryDetailExpendView, 1)
            addOnItemChildClickListener(R.id.ivFavorite, ClickListener(3, this, this@HistoryDetailExpendView))
        }.also {
            binding.recyclerView.apply {
                layoutManager =
                    LinearLayoutManager(context)
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                adapter = it
            }
        }
    }

    /**
     * Can be called again on the same view with another order or with null; each call rewrites the
     * amounts and receipt state, then the options through setOptions.
     */
    fun bindOrder(fragmentManager: FragmentManager, order: Ord.GetHistoryOrderOutput.Order?) {

        // bind item to adapter
        adapter?.run {
            this.fragmentManager = fragmentManager
            // A null order submits an empty list, so a reused view drops the items of the order it
            // showed before.
            submitList(order?.itemsList ?: ArrayList<Ord.OrderItem>())
        }

        binding?.run {
            // The Japanese locale groups digits with commas, e.g. 12345 becomes "12,345"; a null
            // order leaves the text null.
            tvTotalProdAmount.text = order?.totalProductAmount?.let { value -> NumberFormat.getInstance(Locale.JAPAN).format(value) }

            // Sums the discount of every entry in mmtsList, counting a null entry as 0. E.g. 100,
            // null and 250 give 350, shown as "-350".
            val discountAmount = order?.let {
                var total = 0
                it.mmtsList.forEach { mmt ->
                    total += mmt?.discountAmount ?: 0
                }
                // "-000" marks "no discount"; the visibility checks below compare against this
                // exact text, so both places must use the same string.
                if (total == 0) "-000"
                else {
                    "-${NumberFormat.getInstance(Locale.JAPAN).format(total)}"
                }
            } ?: "-000"
            tvDiscount.text = discountAmount

            // A coupon amount of exactly 0, or a null order, gives the "-000" text, which hides
            // the coupon row below.
            val couponDiscountAmount = order?.let {
                if (it.couponDiscountAmount == 0) "-000"
                else {
                    "-${NumberFormat.getInstance(Locale.JAPAN).format(it.couponDiscountAmount)}"
                }
            } ?: "-000"
            tvCoupon.text = couponDiscountAmount
            // discount
            groupDiscount.visibility =
                if (discountAmount != "-000") View.VISIBLE
                else View.GONE
            // coupon
            groupCoupon.visibility =
                if (couponDiscountAmount != "-000") View.VISIBLE
                else View.GONE

            // The fee row is shown only for an order whose payment method has the ECollect part.
            groupCodFee.visibility = if (order != null && order.paymentMethod?.hasECollect() == true) View.VISIBLE else View.GONE
            // "-000" is shown when there is no order or no commission value; this row's visibility
            // is decided above and not by this text.
            tvCodFee.text = order?.paymentCommission?.let { value -> NumberFormat.getInstance(Locale.JAPAN).format(value) } ?: "-000"
            tvFreight.text = order?.deliveryFee?.let { value -> NumberFormat.getInstance(Locale.JAPAN).format(value) } ?: "-000"
            tvTotalAmount.text = order?.totalAmount?.let { value -> NumberFormat.getInstance(Locale.JAPAN).format(value) }
            // Here a null order gives "-000", but an order with no taxTargetAmount gives an empty
            // string. The standardTax value goes to the 10 row, and reducedTax goes to the 8 row
            // below.
            tvTarget10Amount.text = if (order != null) {
                order.taxTargetAmount?.let { value ->
                    NumberFormat.getInstance(Locale.JAPAN).format(value.standardTax)
                } ?: ""
            } else {
                "-000"
            }
            tvTarget8Amount.text = if (order != null) {
                order.taxTargetAmount?.let { value ->
                    NumberFormat.getInstance(Locale.JAPAN).format(value.reducedTax)
                } ?: ""
            } else {
                "-000"
            }

            // Shown only when receipt info exists, download is possible and the download URL is
            // non-empty. The cash-on-delivery branch below may still hide it again.
            groupReceipt.visibility = if (order != null && order.receiptInfo != null) {

                val receiptInfo = order.receiptInfo

                if (receiptInfo.isDownloadPossible && receiptInfo.downloadPageUrl?.isNotEmpty() == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                View.GONE
            }
            val receiptStatus = receiptStatus
            val receiptInWebsite = receiptInWebsite
            // The cash-on-delivery branch: the button text becomes "resend", and the status
            // depends only on the end of the download period.
            if (order != null && order.paymentMethod?.hasCod() == true) {
                receiptInWebsite.text = getResourceString(R.string.history_detail_cod_receipt_resend)
                val receiptInfo = order.receiptInfo
                // Builds milliseconds from the seconds and nanos fields, e.g. seconds 5 and nanos
                // 250000000 give 5000 + 250 = 5250 ms, read in the app's default zone.
                val downloadableEndTime = DateTime(
                    receiptInfo.downloadableEndTime.seconds * 1000 + receiptInfo.downloadableEndTime.nanos / 1000000,
                    AppDateTimes.defaultZone()
                )

                val currentTokyoTime = AppDateTimes.currentDateTime()

                // The check is strict, so at exactly the end instant the status still shows the
                // end date, not the expired text.
                if (currentTokyoTime > downloadableEndTime) {
                    receiptStatus.text = getResourceString(R.string.history_detail_cod_receipt_resend_has_expired)
                } else {
                    // The end date uses the pattern yyyy/M/d, so month and day are not
                    // zero-padded.
                    receiptStatus.text = getFormattedString(R.string.history_detail_cod_receipt_resend_x_end_date,
                        downloadableEndTime.toString("yyyy/M/d"))
                }

                // A recipient name in the delivery options means the receipt goes to that name. An
                // empty or missing name leads to the download button below.
                val receiptDestination = order.deliveryOptions?.receipt?.recipientName ?: ""
                if (receiptDestination.isEmpty()) {

                    // The same end instant is rebuilt and the clock read again. The <= check
                    // matches the strict > above, so the status and the button agree at the
                    // boundary.
                    val downloadableEndTime = DateTime(
                        order.receiptInfo.downloadableEndTime.seconds * 1000 + order.receiptInfo.downloadableEndTime.nanos / 1000000,
                        AppDateTimes.defaultZone()
                    )

                    val currentTokyoTime = AppDateTimes.currentDateTime()

                    // check receipt period
                    if (currentTokyoTime <= downloadableEndTime) {

                        // Activate receipt download button
                        receiptInWebsite.isEnabled = true
                        receiptStatus.setTextColor(ContextCompat.getColor(AppContextProvider.getAppContext(),
                            R.color.c_949ba3))
                        // Passes 0 here and 1 in the website branch; that number is the only
                        // difference between the two listeners built in this method.
                        receiptInWebsite.setOnClickCallback(
                            ReceiptDownloadClickListener(this@HistoryDetailExpendView,
                                order,
                                0)
                        )

                    } else {

                        // Disable receipt download button
                        receiptInWebsite.isEnabled = false
                        receiptStatus.setTextColor(ContextCompat.getColor(AppContextProvider.getAppContext(),
                            R.color.c_5d646b))
                    }
                } else {
                    // Overrides the visibility set above: with a named recipient, the receipt
                    // group is hidden even when download would be possible.
                    groupReceipt.visibility = View.GONE
                }
            } else {
                // Covers every order not paid cash on delivery, and also a null order. The status
                // here depends on both the start and the end of the download period.
                receiptInWebsite.text = getResourceString(R.string.history_detail_receipt_on_the_website)
                // set receipt status text
                receiptStatus.text = if (order != null) {
                    order.receiptInfo.run {
                        val downloadableStartTime = DateTime(
                            downloadableStartTime.seconds * 1000 + downloadableStartTime.nanos / 1000000,
                            AppDateTimes.defaultZone()
                        )

                        val downloadableEndTime = DateTime(
                            downloadableEndTime.seconds * 1000 + downloadableEndTime.nanos / 1000000,
                            AppDateTimes.defaultZone()
                        )
                        val currentTokyoTime = AppDateTimes.currentDateTime()

                        // check receipt period
                        if (currentTokyoTime < downloadableStartTime) {
                            getResourceString(R.string.history_detail_receipt_start_date)
                        } else {
                            if (currentTokyoTime > downloadableEndTime) {
                                getResourceString(R.string.history_detail_receipt_has_expired)
                            } else {
                                getFormattedString(R.string.history_detail_receipt_x_end_date,
                                    downloadableEndTime.toString("yyyy/M/d"))
                            }
                        }
                    }
                } else {
                    // With no order, the status text is cleared rather than left from an earlier
                    // bind.
                    null
                }

                if (order != null) {
                    order.receiptInfo.run {
                        val downloadableStartTime = DateTime(
                            downloadableStartTime.seconds * 1000 + downloadableStartTime.nanos / 1000000,
                            AppDateTimes.defaultZone()
                        )

                        val downloadableEndTime = DateTime(
                            downloadableEndTime.seconds * 1000 + downloadableEndTime.nanos / 1000000,
                            AppDateTimes.defaultZone()
                        )

                        val currentTokyoTime = AppDateTimes.currentDateTime()

                        // check receipt period
                        if (currentTokyoTime >= downloadableStartTime && currentTokyoTime <= downloadableEndTime) {

                            // Activate receipt download button
                            receiptInWebsite.isEnabled = true
                            receiptStatus.setTextColor(ContextCompat.getColor(AppContextProvider.getAppContext(),
                                R.color.c_949ba3))
                            // The listener is set only in the enabled case; the disabled case
                            // changes only the enabled state and the text color.
                            receiptInWebsite.setOnClickCallback(
                                ReceiptDownloadClickListener(this@HistoryDetailExpendView,
                                    order,
                                    1)
                            )

                        } else {

                            // Disable receipt download button
                            receiptInWebsite.isEnabled = false
                            receiptStatus.setTextColor(ContextCompat.getColor(AppContextProvider.getAppContext(),
                                R.color.c_5d646b))
                        }
                    }
                } else {

                    // No order: the button is disabled and the status gets the same color as an
                    // expired or not-yet-open receipt.
                    receiptInWebsite.isEnabled = false
                    receiptStatus.setTextColor(ContextCompat.getColor(AppContextProvider.getAppContext(),
                        R.color.c_5d646b))
                }
            }
        }

        // Runs after the receipt section with the same order, so option rows follow the same null
        // handling.
        setOptions(order)
    }

    /**
     * Fills the delivery and noshi option rows from the order's deliveryOptions and noshi data.
     * Each text view gets a value on every call: an empty string, null or the no-entry text when
     * the order is null.
     */
    private fun setOptions(order: Ord.GetHistoryOrderOutput.Order?) {
        binding?.run {

            // noshiInfo holds the whole deliveryOptions. With a null order or null options, each
            // check below compares null to true, so each flag counts as false.
            val noshiInfo = order?.deliveryOptions
            groupNoshi.visibility = if (noshiInfo?.hasNoshi() == true) View.VISIBLE else View.GONE
            // Depends on the noshi message itself having an inside part, not on the delivery
            // options alone.
            groupNoshiInside.visibility = if (noshiInfo?.noshi?.hasInside() == true) View.VISIBLE else View.GONE
            groupAddr.visibility = if (noshiInfo?.hasReceipt() == true) View.VISIBLE else View.GONE
            groupTwoStick.visibility =
                if (order?.isTwoStickPossible == true)
                    View.VISIBLE
                else
                    View.GONE
            // When either the box-in-absence or the contactless flag is set, those two flags
            // decide the text: both give the home and box texts joined by the separator and
            // followed by a space. Otherwise the deliveryBox and frontPorchDelivery flags decide.
            tvPlace.text = if (order != null) {
                (if ((noshiInfo?.useDeliveryBoxInAbsence == true) || (order.deliveryOptions?.contactlessDelivery == true)) {
                    if (order.deliveryOptions?.useDeliveryBoxInAbsence == true && order.deliveryOptions?.contactlessDelivery == true) {
                        getResourceString(R.string.history_detail_delivery_home) + "\uff0f" + getResourceString(R.string.history_detail_delivery_box) + " "
                    } else if (order.deliveryOptions?.useDeliveryBoxInAbsence == true) {
                        getResourceString(R.string.history_detail_delivery_box)
                    } else {
                        getResourceString(R.string.history_detail_delivery_home)
                    }
                } else {
                    if ((order.deliveryOptions?.deliveryBox) == true || (order.deliveryOptions?.frontPorchDelivery == true)) {
                        // When deliveryBox and frontPorchDelivery are both set, deliveryBox wins
                        // and only its text is shown.
                        if (order.deliveryOptions?.deliveryBox == true) {
                            AppContextProvider.getAppContext().getString(R.string.delivery_option_delivery_box_yes)
                        } else {
                            AppContextProvider.getAppContext().getString(R.string.delivery_option_front_porch_yes)
                        }
                    } else {
                        AppContextProvider.getAppContext().getString(R.string.delivery_option_no)
                    }
                })
            } else {
                ""
            }


            // Each yes/no row below shows the yes string when its flag is true and the no string
            // otherwise; a null order gives an empty string.
            tvPackage.text = if (order != null) {
                (if (noshiInfo?.packaging == true) AppContextProvider.getAppContext().getString(R.string.delivery_option_yes) else AppContextProvider.getAppContext().getString(
                    R.string.delivery_option_no)) ?: ""
            } else {
                ""
            }

            tvNoshi.text = if (order != null) {
                (if (noshiInfo?.hasNoshi() == true) AppContextProvider.getAppContext().getString(R.string.delivery_option_yes) else AppContextProvider.getAppContext().getString(
                    R.string.delivery_option_no)) ?: ""
            } else {
                ""
            }
            // Uses the noshi name returned by getNoshi, and an empty string when there is none or
            // no order.
            tvNoshiType.text = if (order != null) {
                val noshiMessages = order.getNoshi()
                val name = noshiMessages?.noshiName ?: ""
                name
            } else {
                ""
            }
            // Defaults to the outside text, including for a null order; only a noshi whose inside
            // flag is true shows the inside text.
            tvSide.text = getResourceString(
                if (order != null && order.getNoshi()?.inside == true) {
                    R.string.inside_noshi
                } else {
                    R.string.outside_noshi
                }
            )

            // Each of the four print lines shows its text only when the printing data has that
            // line set. A missing line, missing printing data or no order shows the no-entry text.
            tvName1.text = if (order != null) {
                val printing = order.getNoshi()?.printing
                if (printing?.hasLine1() == true) {
                    printing?.line1
                } else {
                    context.getString(R.string.no_entry)
                }
            } else {
                context.getString(R.string.no_entry)
            }

            tvName2.text = if (order != null) {
                val printing = order.getNoshi()?.printing
                if (printing?.hasLine2() == true) {
                    printing?.line2
                } else {
                    context.getString(R.string.no_entry)
                }
            } else {
                context.getString(R.string.no_entry)
            }
            tvName3.text = if (order != null) {
                val printing = order.getNoshi()?.printing
                if (printing?.hasLine3() == true) {
                    printing?.line3
                } else {
                    context.getString(R.string.no_entry)
                }
            } else {
                context.getString(R.string.no_entry)
            }
            tvName4.text = if (order != null) {
                val printing = order.getNoshi()?.printing
                if (printing?.hasLine4() == true) {
                    printing?.line4
                } else {
                    context.getString(R.string.no_entry)
                }
            } else {
                context.getString(R.string.no_entry)
            }

            tvTwoStick.text = if (order != null) {
                (if (noshiInfo?.twoStick == true) AppContextProvider.getAppContext().getString(R.string.delivery_option_yes) else AppContextProvider.getAppContext().getString(
                    R.string.delivery_option_no)) ?: ""
            } else {
                ""
            }
            tvPrintAmount.text = if (order != null) {
                (if (noshiInfo?.amountPrinting == true) AppContextProvider.getAppContext().getString(R.string.delivery_option_yes) else AppContextProvider.getAppContext().getString(
                    R.string.delivery_option_no)) ?: ""
            } else {
                ""
            }
            // Uses the same presence check on receipt as the address group visibility in this
            // method, so the yes text and the address row appear together.
            tvSendReceipt.text = if (order != null) {
                (if (noshiInfo?.hasReceipt() == true) AppContextProvider.getAppContext().getString(R.string.delivery_option_yes) else AppContextProvider.getAppContext().getString(
                    R.string.delivery_option_no)) ?: ""
            } else {
                ""
            }
            // The recipient name, or an empty string when the order has none; a null order sets
            // the text to null instead.
            tvAddr.text = if (order != null) {
                (noshiInfo?.receipt?.recipientName ?: "")
            } else {
                null
            }
            // Last of the yes/no rows, following the same rule as the others in this method.
            tvEmptyBottle.text = if (order != null) {
                (if (noshiInfo?.emptyBottleCollection == true) AppContextProvider.getAppContext().getString(R.string.delivery_option_yes) else AppContextProvider.getAppContext().getString(
                    R.string.delivery_option_no)) ?: ""
            } else {
                ""
            }
        }
    }

    /**
     * Only stores the callback; it can be set before or after bindOrder.
     */
    fun setOnProductClick(onProductClick: (Cat.Product) -> Unit) {
        this.productClickListener = onProductClick
    }

    /**
     * Only stores the callback in favoriteToggleListener, replacing any earlier one.
     */
    fun setOnItemFavoriteToggleListener(listener: (Cat.Product, BaseListAdapter, Int) -> Unit) {
        this.favoriteToggleListener = listener
    }

    companion object {
        /**
         * Passed as the default style attribute to ConstraintLayout; 0 means no theme attribute is
         * used for default styling.
         */
        const val NO_FLAGS = 0
    }
}
