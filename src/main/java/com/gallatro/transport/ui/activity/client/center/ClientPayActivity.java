/*
 * Runs three money flows on one screen: withdraw, recharge and one-click payment. The pay type
 * string passed to launchPayActivity selects the flow. initData reads the pay type and CenterBean
 * from the intent and relabels the screen. The two icons toggle isSelectWeChat. The pay button
 * validates the amount and dispatches by pay type, either to doWithdraw or to a presenter call
 * that sends pay way "2" for WeChat and "1" for Alipay. doRecharge and doOneKeyPay take a
 * PayOrderBean and start the payment for the pay way it names.
 */
package com.gallatro.transport.ui.activity.client.center;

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

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.domain.CenterBean;
import com.gallatro.transport.domain.PayOrderBean;
import com.gallatro.transport.ui.presenter.client.center.ClientPayPresenter;
import com.gallatro.transport.utils.WechatHelper;
import com.gallatro.transport.widget.CashierInputFilter;

public class ClientPayActivity extends BaseActivity<ClientPayPresenter> {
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
     * Intent key for the pay type. Its value must be one of the three public constants below.
     */
    private static final String PAY_TYPE_KEY = "pay_type_key";
    public static final String WITHDRAW_PAYMENT = "withdraw_payment";
    public static final String RECHARGE_PAYMENT = "recharge_payment";
    public static final String ONE_CLICK_PAYMENT = "one_click_payment";

    /**
     * False until the WeChat icon is tapped, so an untouched screen sends pay way "1".
     */
    private boolean isSelectWeChat;
    private CenterBean centerBean;
    private String payType;

    @Override
    public ClientPayPresenter newP() {
        return new ClientPayPresenter();
    }

    /**
     * vipMoney is read back only in the one-click flow. centerBean supplies the bound accounts and
     * the wallet balance that doWithdraw checks.
     */
    public static void launchPayActivity(Activity activity, String payType, CenterBean centerBean, String vipMoney) {
        Router.newIntent(activity)
                .putString(PAY_TYPE_KEY, payType)
                .putSerializable("centerBean", centerBean)
                .putString("my_vip_money_pay", vipMoney)
                .to(ClientPayActivity.class)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            payType = getIntent().getStringExtra(PAY_TYPE_KEY);
            centerBean = (CenterBean) getIntent().getSerializableExtra("centerBean");
            // The pay type picks the title, the two tips, the hint and the button label for this
            // flow.
            switch (payType) {
                case WITHDRAW_PAYMENT:
                    tvTitleMsg.setText(getString(R.string.text_withdraw));
                    tvPayTips1.setText(getString(R.string.text_withdraw_money));
                    tvPayTips2.setText(getString(R.string.text_withdraw_way));
                    etAmountMoney.setHint(getString(R.string.text_input_withdraw_money_hint));
                    btnPay.setText(getString(R.string.text_confirm_withdraw));
                    break;
                case RECHARGE_PAYMENT:
                    tvTitleMsg.setText(getString(R.string.text_recharge));
                    tvPayTips1.setText(getString(R.string.text_recharge_money));
                    tvPayTips2.setText(getString(R.string.text_recharge_way));
                    etAmountMoney.setHint(getString(R.string.text_input_recharge_money_hint));
                    btnPay.setText(getString(R.string.text_confirm_recharge));
                    break;
                case ONE_CLICK_PAYMENT: //一键提单
                    // The one-click amount is fixed by the caller. The field is filled and
                    // disabled, so the empty and zero checks below apply to that passed value.
                    String vipMoney = getIntent().getStringExtra("my_vip_money_pay");
                    etAmountMoney.setText(vipMoney);
                    etAmountMoney.setEnabled(false);
                    tvTitleMsg.setText(getString(R.string.text_my_vip_pay));
                    tvPayTips1.setText(getString(R.string.text_pay_money));
                    tvPayTips2.setText(getString(R.string.text_recharge_way));
                    btnPay.setText(getString(R.string.text_confirm_pay));
                    break;
            }
        }
        // The cashier filter is installed in all three flows, after any prefilled text has been
        // set.
        InputFilter[] filters = {new CashierInputFilter(etAmountMoney)};
        etAmountMoney.setFilters(filters);
    }

    @OnClick({R.id.iv_alipay, R.id.iv_wechat, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_alipay:
                // 支付宝
                isSelectWeChat = false;
                ivAlipay.setImageResource(R.drawable.pay_zhifubao_yes);
                ivWechat.setImageResource(R.drawable.pay_wechat_no);
                break;
            case R.id.iv_wechat:
                // 微信
                isSelectWeChat = true;
                ivWechat.setImageResource(R.drawable.pay_wechat_yes);
                ivAlipay.setImageResource(R.drawable.pay_zhifubao_no);
                break;
            case R.id.btn_pay:
                // 确定支付
                doRechargeOrWithdraw();
                break;
        }
    }

    private void doRechargeOrWithdraw() {
        // An empty field shows a toast and stops here. Otherwise "0.00" parses to 0 and fails the
        // next check, while "12.5" passes.
        if (TextUtils.isEmpty(etAmountMoney.getText().toString())) {
            showTs("请输入金额");
            return;
        }
        if (Float.valueOf(etAmountMoney.getText().toString()) <= 0) {
            showTs("金额不能为0");
            return;
        }

        // Only withdraw is checked locally against the balance. Recharge sends the typed amount,
        // and one-click sends only the pay way.
        switch (payType) {
            case WITHDRAW_PAYMENT:
                //提现
                doWithdraw();
                break;
            case RECHARGE_PAYMENT:
                //充值
                getP().doRecharge(isSelectWeChat ? "2" : "1", etAmountMoney.getText().toString().trim());
                break;
            case ONE_CLICK_PAYMENT:
                //一键提单.
                getP().doOneKeyPay(isSelectWeChat ? "2" : "1");
                break;
        }
    }

    /**
     * Reads the pay way from the server's order, not from isSelectWeChat. "2" passes the six
     * prepay fields to the WeChat helper, and any other value sends the Alipay order string to the
     * presenter.
     */
    public void doRecharge(PayOrderBean payOrderBean) {//充值
        PayOrderBean.PrepayInfoBean prepayInfoBean = payOrderBean.getPrepayInfo();
        if (payOrderBean.getPayWay().equals("2")) { // 微信
            WechatHelper.getInstance().doWechatPay(prepayInfoBean.getAppid(), prepayInfoBean.getPartnerid(), prepayInfoBean.getPrepayid(), prepayInfoBean.getTimestamp(), prepayInfoBean.getNoncestr(), prepayInfoBean.getSign());
        } else { // 支付宝
            getP().doAliPay(this, prepayInfoBean.getAlipayOrderString());
        }
    }

    /**
     * Same dispatch as doRecharge, used for the one-click order's response.
     */
    public void doOneKeyPay(PayOrderBean payOrderBean) {//一键提单
        PayOrderBean.PrepayInfoBean prepayInfoBean = payOrderBean.getPrepayInfo();
        if (payOrderBean.getPayWay().equals("2")) { // 微信支付
            WechatHelper.getInstance().doWechatPay(prepayInfoBean.getAppid(), prepayInfoBean.getPartnerid(), prepayInfoBean.getPrepayid(), prepayInfoBean.getTimestamp(), prepayInfoBean.getNoncestr(), prepayInfoBean.getSign());
        } else { // 支付宝
            getP().doAliPay(this, prepayInfoBean.getAlipayOrderString());
        }
    }

    /**
     * Withdraws only to an account bound in centerBean and only up to its wallet balance.
     */
    private void doWithdraw() {
        if (centerBean != null) {
            XLog.e("支付宝账号----》"+centerBean.getAlipayNum()+"---微信账号---》"+centerBean.getWechatNum());
        }

        if (isSelectWeChat) { // 微信
            if (centerBean != null && !TextUtils.isEmpty(centerBean.getWechatNum())) { // 微信账号存在
                // Compares floats parsed from the typed amount and the wallet. For example, "50.5"
                // against a wallet of "30" gives 50.5 > 30 and shows the balance toast, while "30"
                // against "30" passes.
                if(Float.valueOf(etAmountMoney.getText().toString()) <= Float.valueOf(centerBean.getWallet())) { // 账户余额不小于提现金额, 可以提现
                    getP().doWithdraw(etAmountMoney.getText().toString().trim(), "2");
                } else {
                    showTs("提现金额不能大于账户余额");
                }
            } else {
                showTs("您未绑定微信账号，请去我的基本资料页面绑定微信账号");
            }
        } else {
            if (centerBean != null && !TextUtils.isEmpty(centerBean.getAlipayNum())) { // 账户存在
                if(Float.valueOf(etAmountMoney.getText().toString()) <= Float.valueOf(centerBean.getWallet())) { // 账户余额不小于提现金额, 可以提现
                    getP().doWithdraw(etAmountMoney.getText().toString().trim(), "1");
                } else {
                    showTs("提现金额不能大于账户余额");
                }
            } else {
                showTs("您未绑定支付宝账号，请去我的基本资料页面绑定支付宝账号");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_client_pay;
    }
}
