/*
 * Fills the customer's account screen and routes its taps to other screens. onResume asks the
 * presenter for fresh data each time the fragment is shown, and setData applies a CenterBean.
 * setData logs into the ChatClient helpdesk when credentials are present, fills the name, avatar,
 * wallet and VIP texts, and enables withdrawal only for a positive wallet. It also keeps the bean
 * and VIP type, which onViewClicked later passes to the recharge, withdraw and VIP screens.
 */
package com.gallatro.transport.ui.fragment.client.center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.log.XLog;

import com.bumptech.glide.Glide;
import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseFragment;
import com.gallatro.transport.domain.CenterBean;
import com.gallatro.transport.ui.activity.client.center.ClientConversationActivity;
import com.gallatro.transport.ui.activity.client.center.ClientMyVipActivity;
import com.gallatro.transport.ui.activity.client.center.ClientPayActivity;
import com.gallatro.transport.ui.activity.client.center.ClientVipAreaActivity;
import com.gallatro.transport.ui.activity.common.DealDetailActivity;
import com.gallatro.transport.ui.activity.common.MineInfoActivity;
import com.gallatro.transport.ui.activity.common.SettingActivity;
import com.gallatro.transport.ui.presenter.client.center.ClientCenterPresenter;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的
 */
public class ClientCenterFragment extends BaseFragment<ClientCenterPresenter> {

    public static ClientCenterFragment newInstance() {
        Bundle args = new Bundle();
        ClientCenterFragment fragment = new ClientCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing is loaded here; loading happens in onResume, so it repeats on every return to this
     * screen.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        getP().doCustomerCenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_client_center;
    }

    @Override
    public ClientCenterPresenter newP() {
        return new ClientCenterPresenter();
    }

    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.tv_wallet_money)
    TextView tvWalletMoney;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_vip_freight_money)
    TextView tvVipFreightMoney;
    @BindView(R.id.ll_vip_area)
    LinearLayout llVipArea;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.civ_head)
    CircleImageView civHead;

    /**
     * Dispatches on view id. Before the first setData, centerBean and vipType are null and are
     * passed on as null.
     */
    @OnClick({R.id.ll_mine, R.id.tv_recharge, R.id.ll_vip_area,
            R.id.tv_withdraw, R.id.ll_deal_detail, R.id.ll_message, R.id.ll_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_mine:
                MineInfoActivity.launchMineInfoActivity(getActivity(), "client");//我的账户
                break;
            case R.id.tv_recharge://充值
                ClientPayActivity.launchPayActivity(getActivity(), "recharge_payment", centerBean, "");
                break;
            case R.id.ll_vip_area://vip包租专区
                // Calling equals on the literal keeps a null vipType from throwing, and a null
                // value falls through to the non-VIP area screen.
                if ("1".equals(vipType)) {//为vip
                    ClientMyVipActivity.launchMyVipActivity(getActivity(), centerBean);
                } else {
                    ClientVipAreaActivity.launchVipAreaActivity(getActivity(), vipType);
                }
                break;
            case R.id.tv_withdraw://提现
                ClientPayActivity.launchPayActivity(getActivity(), "withdraw_payment", centerBean, "");
                break;
            case R.id.ll_message://代接消息
                ClientConversationActivity.launchMessageActivity(getActivity());
                break;
            case R.id.ll_setting://设置
                SettingActivity.launchSettingActivity(getActivity());
                break;
            case R.id.ll_deal_detail://成交管理
                DealDetailActivity.launchDealDetailActivity(getActivity(), "client");
                break;
        }
    }

    /**
     * Last bean given to setData; null until the first call.
     */
    private CenterBean centerBean;
    /**
     * VIP state taken from the bean: "1" is VIP, "0" is not, and any other value is shown as
     * applying.
     */
    private String vipType;

    /**
     * Expects a non-null bean whose wallet parses as a float; a null or non-numeric wallet makes
     * Float.valueOf throw.
     */
    public void setData(CenterBean bean) {
        this.centerBean = bean;
        // Login needs both the name and the password. Its outcome is only logged, so a failed
        // login still leaves the rest of the screen filled.
        if (!TextUtils.isEmpty(bean.getHxUsername()) && !TextUtils.isEmpty(bean.getHxPassword())) {
            //环信客服登录
            ChatClient.getInstance().login(bean.getHxUsername(), bean.getHxPassword(), new Callback() {
                @Override
                public void onSuccess() {
                    XLog.e("环信云客服登录成功----");
                }

                @Override
                public void onError(int i, String errorMsg) {
                    XLog.e("环信云客服登录失败----");
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }
        Glide.with(context).load(bean.getHeadSculpture()).into(civHead);
        tvNick.setText(bean.getCustomerName());
        vipType = bean.getIsVip();
        // The VIP label is hidden when vipType is null or empty, so the applying text set below
        // for those cases is never seen.
        tvVip.setVisibility(TextUtils.isEmpty(vipType) ? View.GONE : View.VISIBLE);
        tvWalletMoney.setText(bean.getWallet());
        // Only VIPs see the accumulated freight; for example, an unpaid value of 120 gives
        // "已累积运费120元", and everyone else gets an empty line.
        tvVipFreightMoney.setText("1".equals(vipType) ? "已累积运费" + bean.getVIPUnpaid() + "元" : "");
        //可提现为0则提现按钮不可点击，可提现》0则可点击
        if (Float.valueOf(bean.getWallet()) <= 0) {
            tvWithdraw.setEnabled(false);
            tvWithdraw.setTextColor(getResources().getColor(R.color.white_color));
            tvWithdraw.setBackground(getResources().getDrawable(R.drawable.bg_button_gray));
        } else {
            tvWithdraw.setEnabled(true);
            tvWithdraw.setTextColor(getResources().getColor(R.color.blue_color));
            tvWithdraw.setBackground(getResources().getDrawable(R.drawable.bg_button_stroke_blue));
        }
        // A switch on a null String throws, so null is mapped to the empty string, which lands in
        // the default case.
        switch (vipType == null ? "" : vipType) {
            case "0"://不是vip
                tvVip.setText(getString(R.string.text_not_vip));
                break;
            case "1"://vip包租专区
                tvVip.setText(getString(R.string.text_vip));
                break;
            default://申请中
                tvVip.setText(getString(R.string.text_vip_applying));
                break;
        }
    }


}
