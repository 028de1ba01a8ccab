/*
 * Connects a ServiceCenterFragment to its layout by assigning its view fields and routing clicks
 * on four views to its onViewClicked method; unbind undoes all of it. The constructor looks up
 * each view by id as a required view, so a missing id fails with the description string given. The
 * click views are also kept in this class's own fields, including two that have no field on the
 * fragment, so unbind can detach their listeners. unbind may run only once per binding.
 */
package com.gallatro.transport.ui.fragment.service.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.transport.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ServiceCenterFragment_ViewBinding<T extends ServiceCenterFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  private View llMineView;

  private View tvWithdrawView;

  private View llDealDetailView;

  private View llSettingView;

  @UiThread
  public ServiceCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, whose reference is then copied into its own field.
    View view;
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    // ll_mine is both a fragment field and a click source, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    llMineView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, and each click is forwarded to
    // onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tvWalletMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    tvWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    // ll_deal_detail and ll_setting are bound only for clicks, so only this class keeps references
    // to them.
    view = Utils.findRequiredView(source, R.id.ll_deal_detail, "method 'onViewClicked'");
    llDealDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every view field on the fragment so it keeps no references to the old layout.
    target.tvNick = null;
    target.tvPhoneNumber = null;
    target.llMine = null;
    target.tvWalletMoney = null;
    target.tvWithdraw = null;
    target.civHead = null;

    // Removes each listener, so the views no longer hold a listener that refers to the fragment.
    llMineView.setOnClickListener(null);
    llMineView = null;
    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;
    llDealDetailView.setOnClickListener(null);
    llDealDetailView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;

    this.target = null;
  }
}
