/*
 * Attaches ClientPayActivity's seven views to its fields and routes taps on the two pay icons and
 * the pay button to onViewClicked. unbind reverses both steps. Each id is looked up in the source
 * view and cast to its field's type. The three clickable views are kept in private fields so
 * unbind can clear their listeners.
 */
package com.gallatro.transport.ui.activity.client.center;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity_ViewBinding;

public class ClientPayActivity_ViewBinding<T extends ClientPayActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind can remove the click listeners.
   */
  private View ivAlipayView;
  private View ivWechatView;
  private View btnPayView;

  @UiThread
  public ClientPayActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // These four views take no clicks and are only looked up and typed. A missing id makes the
    // lookup fail with the quoted field name.
    target.tvTitleMsg = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'tvTitleMsg'", TextView.class);
    target.tvPayTips1 = Utils.findRequiredViewAsType(source, R.id.tv_pay_tips1, "field 'tvPayTips1'", TextView.class);
    target.etAmountMoney = Utils.findRequiredViewAsType(source, R.id.et_amount_money, "field 'etAmountMoney'", EditText.class);
    target.tvPayTips2 = Utils.findRequiredViewAsType(source, R.id.tv_pay_tips2, "field 'tvPayTips2'", TextView.class);
    target.ivAlipay = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay' and method 'onViewClicked'"), R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    ivAlipayView = view;
    // Rapid repeat taps are suppressed before the tap reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWechat = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onViewClicked'"), R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    ivWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnPay = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'"), R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind(), so the fields below can still be nulled.
    T target = this.target;
    super.unbind();

    target.tvTitleMsg = null;
    target.tvPayTips1 = null;
    target.etAmountMoney = null;
    target.tvPayTips2 = null;
    target.ivAlipay = null;
    target.ivWechat = null;
    target.btnPay = null;

    // Detaching the listeners stops late taps from reaching the unbound activity.
    ivAlipayView.setOnClickListener(null);
    ivAlipayView = null;
    ivWechatView.setOnClickListener(null);
    ivWechatView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
