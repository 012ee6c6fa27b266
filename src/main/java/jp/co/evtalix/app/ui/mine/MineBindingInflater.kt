/*
 * Hand-built view binding for the fragment_mine layout: invoke inflates the layout, optionally
 * adds it to the parent, resolves required children by ID and packs the LinearLayout root plus the
 * resolved views into a FragmentMineBinding. The object itself is a function of type
 * (LayoutInflater, ViewGroup?, Boolean) -> FragmentMineBinding, so it can be handed to any API
 * taking a binding factory of that shape. Each call inflates a fresh view tree and keeps no state
 * between calls, so one shared instance serves every caller.
 */
package jp.co.evtalix.app.ui.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import app.ui.binding.FragmentMineBinding
import jp.co.evtalix.app.ui.view.RowWithArrow
import jp.co.evtalix.app.ui.view.TitleBar

object MineBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMineBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentMineBinding {
        // Passing false as attachToRoot returns the inflated root view rather than parent, which
        // the later LinearLayout cast needs, while parent is still used to build the root's layout
        // params.
        val root = inflater.inflate(R.layout.fragment_mine, parent, false)
        // Attaching is done by hand after inflation; passing true for attachToParent with a null
        // parent throws NullPointerException at the !! assertion.
        if (attachToParent) parent!!.addView(root)

        // 按 ID 查找必需的子视图，缺失时抛出异常
        val addressList = ViewBindings.findChildViewById<RowWithArrow>(root, R.id.addressList)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.addressList)}")
        // Lookups run top to bottom and stop at the first missing view, so a layout missing
        // several IDs reports only the earliest one in this order.
        val buyAgain = ViewBindings.findChildViewById<LinearLayout>(root, R.id.buyAgain)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.buyAgain)}")
        val changeEmail = ViewBindings.findChildViewById<RowWithArrow>(root, R.id.changeEmail)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.changeEmail)}")
        // The local name differs from the resource ID: this looks up changePwd, and a failure
        // message names changePwd, not changePassword.
        val changePassword = ViewBindings.findChildViewById<RowWithArrow>(root, R.id.changePwd)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.changePwd)}")
        val couponsBuyAgainGroup = ViewBindings.findChildViewById<LinearLayout>(root, R.id.couponsBuyAgainGroup)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.couponsBuyAgainGroup)}")
        val creditCardList = ViewBindings.findChildViewById<RowWithArrow>(root, R.id.creditCardList)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.creditCardList)}")
        val historyLayout = ViewBindings.findChildViewById<RowWithArrow>(root, R.id.historyLayout)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.historyLayout)}")
        val login = ViewBindings.findChildViewById<TextView>(root, R.id.login)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.login)}")
        val loginRegisterGroup = ViewBindings.findChildViewById<LinearLayout>(root, R.id.loginRegisterGroup)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.loginRegisterGroup)}")
        // Requested as plain View, so whatever view class sits under memberInfoDivider satisfies
        // the lookup; noticeDivider below works the same way.
        val memberInfoDivider = ViewBindings.findChildViewById<View>(root, R.id.memberInfoDivider)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.memberInfoDivider)}")
        val memberInfoLayout = ViewBindings.findChildViewById<CardView>(root, R.id.member_info_layout)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.member_info_layout)}")
        // Snake-case IDs such as member_info_title map to camel-case locals; the R.id name in the
        // lookup is the one that must exist in the layout.
        val memberInfoTitle = ViewBindings.findChildViewById<TextView>(root, R.id.member_info_title)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.member_info_title)}")
        val mineContactUs = ViewBindings.findChildViewById<RowWithArrow>(root, R.id.mineContactUs)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mineContactUs)}")
        val mineCtlDescription = ViewBindings.findChildViewById<RowWithArrow>(root, R.id.mineCtlDescription)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mineCtlDescription)}")
        val mineCtlOpenSource = ViewBindings.findChildViewById<RowWithArrow>(root, R.id.mineCtlOpenSource)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mineCtlOpenSource)}")
        // mineFAQ and, further down, mineTC are the layout IDs; the locals mineFaq and mineTc only
        // rename them for Kotlin.
        val mineFaq = ViewBindings.findChildViewById<RowWithArrow>(root, R.id.mineFAQ)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mineFAQ)}")
        val mineInitiatives = ViewBindings.findChildViewById<RowWithArrow>(root, R.id.mineInitiatives)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mineInitiatives)}")
        val mineLoginInfo = ViewBindings.findChildViewById<RowWithArrow>(root, R.id.mineLoginInfo)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mineLoginInfo)}")
        val mineTc = ViewBindings.findChildViewById<RowWithArrow>(root, R.id.mineTC)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mineTC)}")
        val noticeDivider = ViewBindings.findChildViewById<View>(root, R.id.noticeDivider)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.noticeDivider)}")
        // Each requested type must agree with the class declared in fragment_mine for that ID,
        // since the binding exposes the view under that type.
        val noticeLayout = ViewBindings.findChildViewById<FrameLayout>(root, R.id.noticeLayout)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.noticeLayout)}")
        // The RecyclerView is handed over as found; this inflater sets no adapter on it.
        val noticeRecyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.noticeRecyclerView)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.noticeRecyclerView)}")
        val noticeTitle = ViewBindings.findChildViewById<TextView>(root, R.id.noticeTitle)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.noticeTitle)}")
        val redeemedCoupons = ViewBindings.findChildViewById<LinearLayout>(root, R.id.redeemedCoupons)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.redeemedCoupons)}")
        val register = ViewBindings.findChildViewById<TextView>(root, R.id.register)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.register)}")
        val supportTitle = ViewBindings.findChildViewById<TextView>(root, R.id.support_title)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.support_title)}")
        // TitleBar and RowWithArrow are the app's own view classes from jp.co.evtalix.app.ui.view,
        // resolved the same way as platform widgets.
        val titleBar = ViewBindings.findChildViewById<TitleBar>(root, R.id.titleBar)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleBar)}")
        // The message uses getResourceName, which gives a name of the form package:id/entry, so a
        // missing tvLogout is reported by name rather than by its integer ID.
        val tvLogout = ViewBindings.findChildViewById<TextView>(root, R.id.tvLogout)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvLogout)}")
        val tvNoticeMore = ViewBindings.findChildViewById<TextView>(root, R.id.tvNoticeMore)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvNoticeMore)}")
        // Arguments are positional and must follow FragmentMineBinding's parameter order; many
        // share the type RowWithArrow or TextView, so swapping two of them still compiles but
        // binds the wrong views.
        return FragmentMineBinding(
            root as LinearLayout,
            addressList,
            buyAgain,
            changeEmail,
            changePassword,
            couponsBuyAgainGroup,
            creditCardList,
            historyLayout,
            login,
            loginRegisterGroup,
            memberInfoDivider,
            memberInfoTitle,
            mineContactUs,
            mineCtlDescription,
            mineCtlOpenSource,
            mineFaq,
            mineInitiatives,
            mineLoginInfo,
            mineTc,
            noticeDivider,
            noticeLayout,
            noticeRecyclerView,
            redeemedCoupons,
            register,
            titleBar,
            tvLogout,
            tvNoticeMore
        )
    }
}
