/*
 * Binds ClientCenterFragment's view fields to views looked up in a layout, and routes taps on
 * seven views to its onViewClicked. The constructor finds each view by id, failing if a required
 * one is absent. It keeps every clickable view in a field so that unbind can later detach that
 * view's listener. unbind clears the fragment's fields and the listeners, and it may run only
 * once.
 */
package com.gallatro.transport.ui.fragment.client.center;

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

public class ClientCenterFragment_ViewBinding<T extends ClientCenterFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null and uses that to detect a second call.
   */
  protected T target;

  /**
   * Each of these fields holds one clickable view, kept only so that unbind can remove its
   * listener.
   */
  private View view2131231058;

  private View view2131231390;

  private View view2131231441;

  private View view2131231070;

  private View view2131231047;

  private View view2131231057;

  private View view2131231066;

  @UiThread
  public ClientCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A temporary reused for every view that is both a field and a click target. Each such view is
    // looked up once and then cast to the field's type.
    View view;
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    view2131231058 = view;
    // The debouncing listener drops rapid repeat taps before forwarding them to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tvWalletMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    view2131231390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    view2131231441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVipFreightMoney = Utils.findRequiredViewAsType(source, R.id.tv_vip_freight_money, "field 'tvVipFreightMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vip_area, "field 'llVipArea' and method 'onViewClicked'");
    target.llVipArea = Utils.castView(view, R.id.ll_vip_area, "field 'llVipArea'", LinearLayout.class);
    view2131231070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    // These three rows have no field in the fragment; only the listener is attached to them.
    view = Utils.findRequiredView(source, R.id.ll_deal_detail, "method 'onViewClicked'");
    view2131231047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'onViewClicked'");
    view2131231057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    view2131231066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Calling this a second time throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the fragment holds no views after unbind.
    target.tvNick = null;
    target.tvVip = null;
    target.llMine = null;
    target.tvWalletMoney = null;
    target.tvRecharge = null;
    target.tvWithdraw = null;
    target.tvVipFreightMoney = null;
    target.llVipArea = null;
    target.tvMessage = null;
    target.civHead = null;

    // Clearing each listener drops the anonymous listener's captured target, so the views no
    // longer reference the fragment.
    view2131231058.setOnClickListener(null);
    view2131231058 = null;
    view2131231390.setOnClickListener(null);
    view2131231390 = null;
    view2131231441.setOnClickListener(null);
    view2131231441 = null;
    view2131231070.setOnClickListener(null);
    view2131231070 = null;
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
    view2131231057.setOnClickListener(null);
    view2131231057 = null;
    view2131231066.setOnClickListener(null);
    view2131231066 = null;

    // Cleared last, after all other references, so any later call hits the guard at the top.
    this.target = null;
  }
}
