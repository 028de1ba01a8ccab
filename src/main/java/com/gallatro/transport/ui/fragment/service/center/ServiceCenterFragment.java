/*
 * Shows the service driver's avatar, name, phone number and wallet balance and opens the
 * deal-detail, profile, settings and withdraw screens from clicks. The presenter is asked for this
 * data on every onResume and delivers it through fillData. fillData also keeps the bean for the
 * withdraw screen and enables withdrawing only for a positive balance.
 */
package com.gallatro.transport.ui.fragment.service.center;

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
import com.gallatro.transport.ui.activity.common.DealDetailActivity;
import com.gallatro.transport.ui.activity.common.MineInfoActivity;
import com.gallatro.transport.ui.activity.common.SettingActivity;
import com.gallatro.transport.ui.activity.service.center.ServiceWithdrawActivity;
import com.gallatro.transport.ui.presenter.service.center.ServiceCenterPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

//服务模块——个人中心Fragment
public class ServiceCenterFragment extends BaseFragment<ServiceCenterPresenter> {

    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.tv_wallet_money)
    TextView tvWalletMoney;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    /**
     * Holds the last bean passed to fillData and stays null until then; the withdraw click passes
     * it on.
     */
    private CenterBean centerBean;

    public static ServiceCenterFragment newInstance() {
        Bundle args = new Bundle();
        ServiceCenterFragment fragment = new ServiceCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing is loaded here; the data request is made in onResume instead.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so a balance changed on another screen shows up on
        // return.
        getP().getDriverCenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_center;
    }

    @Override
    public ServiceCenterPresenter newP() {
        return new ServiceCenterPresenter();
    }


    @OnClick({R.id.ll_deal_detail, R.id.ll_mine, R.id.ll_setting, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_deal_detail:
                // The deal-detail and profile screens receive the string "service", and the
                // settings screen takes no argument.
                DealDetailActivity.launchDealDetailActivity(getActivity(), "service");
                break;
            case R.id.ll_mine:
                MineInfoActivity.launchMineInfoActivity(getActivity(), "service");
                break;
            case R.id.ll_setting:
                SettingActivity.launchSettingActivity(getActivity());
                break;
            case R.id.tv_withdraw:
                // Passes the last loaded bean, which is still null if no data has arrived yet.
                ServiceWithdrawActivity.launchWithdrawActivity(getActivity(), centerBean);
                break;
        }
    }

    public void fillData(CenterBean model) {
        centerBean = model;
        // Logs the avatar address at error level.
        XLog.e("头像地址---》"+model.getHeadSculpture());
        // The avatar is loaded only for a non-empty address; otherwise civHead keeps whatever
        // image it already shows.
        if(!TextUtils.isEmpty(model.getHeadSculpture())){
            Glide.with(context).load(model.getHeadSculpture()).into(civHead);
        }
        tvPhoneNumber.setText(model.getMobPhone());
        tvNick.setText(model.getDriverName());
        tvWalletMoney.setText(model.getWallet());
        // The balance string is parsed as a float: "0.00" gives 0, which disables the button and
        // shows it gray, while "12.5" enables it with the blue-stroke style.
        if (Float.valueOf(model.getWallet()) <= 0) {
            tvWithdraw.setEnabled(false);
            tvWithdraw.setTextColor(getResources().getColor(R.color.white_color));
            tvWithdraw.setBackground(getResources().getDrawable(R.drawable.bg_button_gray));
        } else {
            tvWithdraw.setEnabled(true);
            tvWithdraw.setTextColor(getResources().getColor(R.color.blue_color));
            tvWithdraw.setBackground(getResources().getDrawable(R.drawable.bg_button_stroke_blue));
        }
    }
}
