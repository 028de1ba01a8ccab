/*
 * Shows a withdrawal form built on the shared pay layout and presenter. initData relabels the
 * screen for withdrawal, puts an input filter on the amount field and reads the CenterBean extra
 * that launchWithdrawActivity stores under "centerBean". Clicking either account icon toggles
 * isSelectWeChat and swaps both icon images. The confirm button runs submitWithdraw, which checks
 * the amount, the bound account and the wallet balance, then calls the presenter's doWithdraw with
 * a channel code.
 */
package com.gallatro.transport.ui.activity.service.center;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.domain.CenterBean;
import com.gallatro.transport.ui.presenter.service.center.ServicePayPresenter;
import com.gallatro.transport.widget.CashierInputFilter;

public class ServiceWithdrawActivity extends BaseActivity<ServicePayPresenter> {
    @BindView(R.id.tv_title_msg)
    TextView tvTitleMsg;
    @BindView(R.id.tv_pay_tips1)
    TextView tvPayTips1;
    @BindView(R.id.et_amount_money)
    EditText etAmountMoney;
    @BindView(R.id.tv_pay_tips2)
    TextView tvPayTips2;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.btn_pay)
    Button btnPay;
    /**
     * Account data handed over by the launcher; its wallet, WeChat and Alipay values drive every
     * check in submitWithdraw.
     */
    private CenterBean centerBean;
    /**
     * Starts false, so Alipay (code "1") is the channel used unless the WeChat icon has been
     * clicked.
     */
    private boolean isSelectWeChat;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_withdraw;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout is shared with payment, so each label, the hint and the button text are
        // replaced with withdrawal wording here.
        tvTitleMsg.setText(getString(R.string.text_withdraw));
        tvPayTips1.setText(getString(R.string.text_withdraw_money));
        tvPayTips2.setText(getString(R.string.text_withdraw_way));
        etAmountMoney.setHint(getString(R.string.text_input_withdraw_money_hint));
        btnPay.setText(getString(R.string.text_confirm_withdraw));
        // setFilters replaces any filters declared in the layout with this single one.
        InputFilter[] filters = {new CashierInputFilter(etAmountMoney)};
        etAmountMoney.setFilters(filters);
        // centerBean stays null if the extra is absent; submitWithdraw then reports the chosen account
        // as unbound.
        if (getIntent() != null) {
            centerBean = (CenterBean) getIntent().getSerializableExtra("centerBean");
        }
    }

    @Override
    public ServicePayPresenter newP() {
        return new ServicePayPresenter();
    }

    /**
     * The extra key must match the one read in initData; with any other key centerBean stays null.
     */
    public static void launchWithdrawActivity(Activity activity, CenterBean centerBean) {
        Router.newIntent(activity)
                .putSerializable("centerBean", centerBean)
                .to(ServiceWithdrawActivity.class)
                .launch();
    }

    @OnClick({R.id.iv_alipay, R.id.iv_wechat, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each icon click sets the flag and swaps both images, so exactly one channel looks
            // selected.
            case R.id.iv_alipay:
                isSelectWeChat = false;
                ivAlipay.setImageResource(R.drawable.pay_zhifubao_yes);
                ivWechat.setImageResource(R.drawable.pay_wechat_no);
                break;
            case R.id.iv_wechat:
                isSelectWeChat = true;
                ivWechat.setImageResource(R.drawable.pay_wechat_yes);
                ivAlipay.setImageResource(R.drawable.pay_zhifubao_no);
                break;
            case R.id.btn_pay:
                submitWithdraw();
                break;
        }
    }

    private void submitWithdraw() {
        // Only an empty field is rejected here; the text is parsed as a number only after the
        // account check passes.
        if (TextUtils.isEmpty(etAmountMoney.getText().toString())) {
            showTs("请输入金额");
            return;
        }


        if (isSelectWeChat) {
            // A missing bean and an empty WeChat number are both treated as an unbound account.
            if (centerBean == null || TextUtils.isEmpty(centerBean.getWechatNum())) {
                showTs("您未绑定微信账号，请去我的基本资料页面绑定微信账号");
                return;
            } else {
                // Amount and wallet are both parsed as floats. For example, amount "50" with
                // wallet "100" gives 50.0 <= 100.0 and submits, while "150" shows the balance
                // message. An amount equal to the balance passes.
                if (Float.valueOf(etAmountMoney.getText().toString()) <= Float.valueOf(centerBean.getWallet())) {
                    //2微信提现
                    getP().doWithdraw(etAmountMoney.getText().toString().trim(), "2");
                } else {
                    showTs("提现金额不能大于账户余额");
                }
            }
        } else {
            if (centerBean == null || TextUtils.isEmpty(centerBean.getAlipayNum())) {
                showTs("您未绑定支付宝账号，请去我的基本资料页面绑定支付宝账号");
                return;
            } else {
                // This is the same balance rule as the WeChat branch; only the channel code sent
                // to doWithdraw differs.
                if (Float.valueOf(etAmountMoney.getText().toString()) <= Float.valueOf(centerBean.getWallet())) {
                    //1支付宝提现
                    getP().doWithdraw(etAmountMoney.getText().toString().trim(), "1");
                } else {
                    showTs("提现金额不能大于账户余额");
                }
            }
        }
    }
}
