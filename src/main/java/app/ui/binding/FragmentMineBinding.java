/*
 * Bundles the views of my page into final fields. The root and every child view arrive through the
 * constructor already found. Nothing here inflates, looks up or checks a view. getRoot returns the
 * LinearLayout root typed as View, so code that needs the LinearLayout reads the rootView field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.RowWithArrow;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_mine, my page: the delivery title bar, login and register for guests, coupons
 * and buy-again, the latest notices, the member rows, the support rows and logout.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final RowWithArrow addressList;

  @NonNull public final LinearLayout buyAgain;

  @NonNull public final RowWithArrow changeEmail;

  @NonNull public final RowWithArrow changePwd;

  @NonNull public final LinearLayout couponsBuyAgainGroup;

  @NonNull public final RowWithArrow creditCardList;

  @NonNull public final RowWithArrow historyLayout;

  @NonNull public final TextView login;

  @NonNull public final LinearLayout loginRegisterGroup;

  /**
   * Held as a plain View, so only View operations such as setVisibility are available through this
   * field.
   */
  @NonNull public final View memberInfoDivider;

  @NonNull public final TextView memberInfoTitle;

  @NonNull public final RowWithArrow mineContactUs;

  @NonNull public final RowWithArrow mineCtlDescription;

  @NonNull public final RowWithArrow mineCtlOpenSource;

  @NonNull public final RowWithArrow mineFAQ;

  @NonNull public final RowWithArrow mineInitiatives;

  @NonNull public final RowWithArrow mineLoginInfo;

  @NonNull public final RowWithArrow mineTC;

  @NonNull public final View noticeDivider;

  @NonNull public final FrameLayout noticeLayout;

  @NonNull public final RecyclerView noticeRecyclerView;

  @NonNull public final LinearLayout redeemedCoupons;

  @NonNull public final TextView register;

  @NonNull public final TitleBar titleBar;

  @NonNull public final TextView tvLogout;

  @NonNull public final TextView tvNoticeMore;

  /**
   * Arguments follow MineBindingInflater.
   */
  public FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull RowWithArrow addressList,
      @NonNull LinearLayout buyAgain, @NonNull RowWithArrow changeEmail,
      @NonNull RowWithArrow changePwd, @NonNull LinearLayout couponsBuyAgainGroup,
      @NonNull RowWithArrow creditCardList, @NonNull RowWithArrow historyLayout,
      @NonNull TextView login, @NonNull LinearLayout loginRegisterGroup,
      @NonNull View memberInfoDivider, @NonNull TextView memberInfoTitle,
      @NonNull RowWithArrow mineContactUs, @NonNull RowWithArrow mineCtlDescription,
      @NonNull RowWithArrow mineCtlOpenSource, @NonNull RowWithArrow mineFAQ,
      @NonNull RowWithArrow mineInitiatives, @NonNull RowWithArrow mineLoginInfo,
      @NonNull RowWithArrow mineTC, @NonNull View noticeDivider, @NonNull FrameLayout noticeLayout,
      @NonNull RecyclerView noticeRecyclerView, @NonNull LinearLayout redeemedCoupons,
      @NonNull TextView register, @NonNull TitleBar titleBar, @NonNull TextView tvLogout,
      @NonNull TextView tvNoticeMore) {
    // The twenty-seven parameters, twelve of them RowWithArrow, five TextView and five
    // LinearLayout, are matched by position only. Two swapped arguments of the same type still
    // compile and would wire, say, the FAQ field to the terms row's view.
    this.rootView = rootView;
    this.addressList = addressList;
    this.buyAgain = buyAgain;
    this.changeEmail = changeEmail;
    this.changePwd = changePwd;
    this.couponsBuyAgainGroup = couponsBuyAgainGroup;
    this.creditCardList = creditCardList;
    this.historyLayout = historyLayout;
    this.login = login;
    this.loginRegisterGroup = loginRegisterGroup;
    this.memberInfoDivider = memberInfoDivider;
    this.memberInfoTitle = memberInfoTitle;
    this.mineContactUs = mineContactUs;
    this.mineCtlDescription = mineCtlDescription;
    this.mineCtlOpenSource = mineCtlOpenSource;
    this.mineFAQ = mineFAQ;
    this.mineInitiatives = mineInitiatives;
    this.mineLoginInfo = mineLoginInfo;
    this.mineTC = mineTC;
    this.noticeDivider = noticeDivider;
    this.noticeLayout = noticeLayout;
    this.noticeRecyclerView = noticeRecyclerView;
    this.redeemedCoupons = redeemedCoupons;
    this.register = register;
    this.titleBar = titleBar;
    this.tvLogout = tvLogout;
    this.tvNoticeMore = tvNoticeMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
