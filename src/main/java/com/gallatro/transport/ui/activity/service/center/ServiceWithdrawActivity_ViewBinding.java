/*
 * Binds ServiceWithdrawActivity's views and clicks. The constructor looks up each required view by
 * id and casts it into the activity's field. It also attaches a debouncing listener to the two
 * account icons and the confirm button, each forwarding to onViewClicked. unbind reverses this: it
 * clears the activity's view fields, then detaches and drops the three stored listener views.
 * unbind relies on the constructor having stored those views.
 */
package com.gallatro.transport.ui.activity.service.center;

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

public class ServiceWithdrawActivity_ViewBinding<T extends ServiceWithdrawActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View alipayClickView;
    private View wechatClickView;
    private View payClickView;

    @UiThread
    public ServiceWithdrawActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tvTitleMsg = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'tvTitleMsg'", TextView.class);
        target.tvPayTips1 = Utils.findRequiredViewAsType(source, R.id.tv_pay_tips1, "field 'tvPayTips1'", TextView.class);
        target.etAmountMoney = Utils.findRequiredViewAsType(source, R.id.et_amount_money, "field 'etAmountMoney'", EditText.class);
        target.tvPayTips2 = Utils.findRequiredViewAsType(source, R.id.tv_pay_tips2, "field 'tvPayTips2'", TextView.class);
        // findRequiredView fails when the id is missing from the layout; the description string
        // names the field and method in that error.
        View iv_alipay = Utils.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay' and method 'onViewClicked'");
        target.ivAlipay = Utils.castView(iv_alipay, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
        alipayClickView = iv_alipay;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being debounced, so a quick double tap does not reach onViewClicked twice.
        iv_alipay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View iv_wechat = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onViewClicked'");
        target.ivWechat = Utils.castView(iv_wechat, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
        wechatClickView = iv_wechat;
        iv_wechat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View btn_pay = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(btn_pay, R.id.btn_pay, "field 'btnPay'", Button.class);
        payClickView = btn_pay;
        btn_pay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind runs, and the field clearing below
        // works on that local.
        T target = this.target;

        super.unbind();

        target.tvTitleMsg = null;
        target.tvPayTips1 = null;
        target.etAmountMoney = null;
        target.tvPayTips2 = null;
        target.ivAlipay = null;
        target.ivWechat = null;
        target.btnPay = null;

        // Detaching the listeners stops these views from holding the anonymous listeners, which
        // reference the activity.
        alipayClickView.setOnClickListener(null);
        alipayClickView = null;
        wechatClickView.setOnClickListener(null);
        wechatClickView = null;
        payClickView.setOnClickListener(null);
        payClickView = null;
    }
}
