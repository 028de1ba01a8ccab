/*
 * Shows an order's payment summary and lets the client pay it, call the driver or the emergency
 * line, chat with customer service, or open feedback. initData reads the order id from the
 * launching intent, asks the presenter for the order and sets up two lists. getOrderInfoSuc takes
 * the order data, fills the labels, computes the amount due with getNeedCost, and stores the phone
 * numbers, chat ids and amount that the click handlers read later. The pay button sends the chosen
 * way to the presenter, and postOrderPaySuc handles the reply by closing the screen or starting
 * WeChat or Alipay. A PayFinishEvent on the bus also closes the screen.
 */
package com.gallatro.transport.ui.activity.client.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.domain.GlobalOrderInfoBean;
import com.gallatro.transport.domain.PayOrderBean;
import com.gallatro.transport.domain.event.PayFinishEvent;
import com.gallatro.transport.domain.AdditionalCostBean;
import com.gallatro.transport.ease.ChatActivity;
import com.gallatro.transport.ui.activity.preview.PreviewImgView;
import com.gallatro.transport.ui.adapter.client.order.PayDeliveryAdapter;
import com.gallatro.transport.ui.adapter.service.order.PicShowAdapter;
import com.gallatro.transport.ui.presenter.client.order.child.OrderPayPresenter;
import com.gallatro.transport.utils.ImageUtils;
import com.gallatro.transport.utils.WechatHelper;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.gallatro.transport.widget.PayDialog;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：订单支付
 */

public class OrderPayActivity
        extends BaseActivity<OrderPayPresenter> {

    /**
     * The id says tv_pay_pic, but the view is a CircleImageView holding the driver's photo, which
     * getOrderInfoSuc loads.
     */
    @BindView(R.id.tv_pay_pic)
    CircleImageView mIvPayPic;
    @BindView(R.id.tv_pay_msg)
    TextView mTvPayMsg;

    /**
     * Bound to tv_pay_tel; a click on it dials mTellNumberEmergency, not the driver.
     */
    @BindView(R.id.tv_pay_tel)
    TextView mTvPayCustomer;
    @BindView(R.id.tv_pay_driver)
    TextView mTvPayDriver;
    @BindView(R.id.tv_waiting_status)
    TextView mTvWaitingStatus;
    @BindView(R.id.tv_pay_name)
    TextView mTvPayName;
    @BindView(R.id.tv_pay_start)
    TextView mTvPayStart;
    @BindView(R.id.tv_pay_end)
    TextView mTvPayEnd;
    @BindView(R.id.tv_pay_freight)
    TextView mTvPayFreight;
    @BindView(R.id.tv_pay_number)
    TextView mTvPayNumber;
    @BindView(R.id.rlv_pay_delivery)
    RecyclerView mRlvPayDelivery;
    @BindView(R.id.tv_pay_info)
    LinearLayout mLlPayInfo;

    @BindView(R.id.id_tv_pay_tips)
    TextView mIdTvPayTips;
    @BindView(R.id.tv_pay_unit)
    TextView mTvPayUnit;
    @BindView(R.id.tv_pay_count)
    TextView mTvPayCount;

    @BindView(R.id.tv_order_feedback)
    TextView mTvOrderFeedback;

    @BindView(R.id.tv_pay_post_tips)
    TextView mTvPayPostTips;
    @BindView(R.id.bt_pay_submit)
    Button mBtPaySubmit;
    @BindView(R.id.rlv_pay_pics)
    RecyclerView mRlvPayPics;

    /**
     * Receives the order's extra-cost list in getOrderInfoSuc.
     */
    private PayDeliveryAdapter mPayDeliveryAdapter;
    /**
     * Holds the check-up photo strings from the order; tapping one opens a preview of it.
     */
    private PicShowAdapter mPicShowAdapter;
    //呼叫号码
    private String mTellNumberDriver;
    //客服号码
    private String mTellNumberEmergency;

    private String mOrderId;
    /**
     * Amount due as text with two decimals, set by getOrderInfoSuc and passed to the pay dialog;
     * it is null until the order has loaded.
     */
    private String mAllCost;

    //环信客服昵称
    private String mHxNickName;
    /**
     * Chat account id passed with mHxNickName to the chat screen; like the phone numbers, it is
     * null until the order has loaded.
     */
    private String mHxImNumber;


    /**
     * Creates the presenter that getP() reaches in this class for the order fetch, status text,
     * pay request and Alipay launch.
     */
    @Override
    public OrderPayPresenter newP() {
        return new OrderPayPresenter();
    }

    /**
     * Starts this screen with the order id under the key "orderId", the same key that initData
     * reads back.
     */
    public static void toOrderPayActivity(Activity activity, String orderId) {
        Router.newIntent(activity)
                .to(OrderPayActivity.class)
                .putString("orderId", orderId)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBar(getString(R.string.text_order_confirm));
        // The id must be read before the fetch that uses it. A launch without the extra leaves it
        // null.
        mOrderId = getIntent().getStringExtra("orderId");
        getP().getOrderInfo(mOrderId);
        // Both adapters are built after the fetch is started, and getOrderInfoSuc writes into
        // both, so that callback must not run before initData returns.
        initDeliveryAdapter();
        mTvPayPostTips.setText(getString(R.string.text_your_pic));
        registerFinishByPay();
        initPics();
    }

    private void initPics() {
        mPicShowAdapter = new PicShowAdapter(context);
        // Photos are laid out three to a row.
        mRlvPayPics.setLayoutManager(new GridLayoutManager(this, 3));
        mRlvPayPics.setAdapter(mPicShowAdapter);
        mPicShowAdapter.setRecItemClick(new RecyclerItemCallback<String, PicShowAdapter.PicShowHolder>() {
            @Override
            public void onItemClick(int position, String model, int tag, PicShowAdapter.PicShowHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // model is the photo string from the order, passed unchanged to the preview
                // screen.
                PreviewImgView.toPreviewImgView(OrderPayActivity.this, model);
            }
        });
    }

    private void registerFinishByPay() {
        // Any PayFinishEvent closes this screen, whatever the event carries. bindToLifecycle ends
        // the subscription along with the activity's lifecycle.
        BusProvider.getBus().toFlowable(PayFinishEvent.class)
                .compose(bindToLifecycle())
                .subscribe(payStatusEvent -> {
                    finish();
                });
    }

    private void initDeliveryAdapter() {
        mPayDeliveryAdapter = new PayDeliveryAdapter(context);
        mRlvPayDelivery.setLayoutManager(new LinearLayoutManager(context));
        mRlvPayDelivery.setAdapter(mPayDeliveryAdapter);
    }


    @OnClick({R.id.tv_pay_tel, R.id.tv_pay_driver,
            R.id.tv_pay_msg, R.id.bt_pay_submit, R.id.tv_order_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_tel:
                // Both phone numbers come from getOrderInfoSuc, so a tap before the order loads
                // passes null.
                Kits.Phone.tell(this, mTellNumberEmergency);
                break;
            case R.id.tv_pay_driver:
                Kits.Phone.tell(this, mTellNumberDriver);
                break;
            case R.id.tv_pay_msg:
                // Chat opens only when the chat client reports an earlier login; otherwise the
                // login screen is shown instead.
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    startActivity(new IntentBuilder(context)
                            .setTargetClass(ChatActivity.class)
                            .setTitleName(mHxNickName)
                            .setServiceIMNumber(mHxImNumber)
                            .build());
                } else {
                    UserLoginManager.toLogin(this);
                }
                break;
            case R.id.bt_pay_submit:
                // The pay way chosen in the dialog ("3" wallet, "2" WeChat, "1" Alipay) and the order
                // id go to the server, and its reply picks the channel in postOrderPaySuc.
                PayDialog.showDialog(this, mAllCost)
                        .setOnPayDialogClickListener((payWay, password) -> getP().postOrderPay(payWay, mOrderId));
                break;
            case R.id.tv_order_feedback:
                // Feedback is opened for the same order id this screen was started with.
                OrderFeedBackActivity.toOrderFeedBackActivity(context, mOrderId);
                break;
            default:
                break;
        }
    }

    /**
     * A null data is ignored, but once data is non-null, data.getOrderInfo() must be non-null too.
     */
    public void getOrderInfoSuc(GlobalOrderInfoBean data) {
        if (data != null) {
            ImageUtils.loadUserPic(mIvPayPic, data.getOrderInfo().getDriverPicture());
            // The presenter turns the status code into display text.
            mTvWaitingStatus.setText(getP().selectOrderStatus(data.getOrderInfo().getOrderStatus()));
            mTvPayName.setText(String.format(getString(R.string.text_format_goods), data.getOrderInfo().getGoods()));
            mTvPayStart.setText(data.getOrderInfo().getStartingAddress());
            mTvPayEnd.setText(data.getOrderInfo().getReceivingAddress());
            // The cost and prepay strings are shown as received; only the amount due below is
            // parsed and reformatted.
            mTvPayFreight.setText(String.format(getString(R.string.text_order_cost_info),
                    data.getOrderInfo().getCost(), data.getOrderInfo().getPrepay()));
            // getNeedCost also writes the extras total into mTvPayNumber, so this one call updates
            // two labels.
            mAllCost = getNeedCost(data.getOrderInfo().getCost(), data.getOrderInfo().getPrepay(),
                    data.getOrderInfo().getAdditionalCosts());
            mTvPayCount.setText(mAllCost);
            mPayDeliveryAdapter.setData(data.getOrderInfo().getAdditionalCosts());

            mHxNickName = data.getOrderInfo().getCustomerServiceHXNickname();
            mHxImNumber = data.getOrderInfo().getCustomerServiceHXName();
            //司机电话和客服电话
            mTellNumberDriver = data.getOrderInfo().getDriverMobPhone();
            mTellNumberEmergency = data.getOrderInfo().getEmergencyTel();

            // Nine photo slots are checked in order and empty ones are skipped. For example, with
            // only slots one and three set, the list has two items, slot one first.
            List<String> imgData = new ArrayList<>();
            if (!TextUtils.isEmpty(data.getOrderInfo().getCheckUpPOne())) {
                imgData.add(data.getOrderInfo().getCheckUpPOne());
            }
            if (!TextUtils.isEmpty(data.getOrderInfo().getCheckUpPTwo())) {
                imgData.add(data.getOrderInfo().getCheckUpPTwo());
            }
            if (!TextUtils.isEmpty(data.getOrderInfo().getCheckUpPThr())) {
                imgData.add(data.getOrderInfo().getCheckUpPThr());
            }
            if (!TextUtils.isEmpty(data.getOrderInfo().getCheckUpPFour())) {
                imgData.add(data.getOrderInfo().getCheckUpPFour());
            }
            if (!TextUtils.isEmpty(data.getOrderInfo().getCheckUpPFive())) {
                imgData.add(data.getOrderInfo().getCheckUpPFive());
            }
            if (!TextUtils.isEmpty(data.getOrderInfo().getCheckUpPSix())) {
                imgData.add(data.getOrderInfo().getCheckUpPSix());
            }
            if (!TextUtils.isEmpty(data.getOrderInfo().getCheckUpPSeven())) {
                imgData.add(data.getOrderInfo().getCheckUpPSeven());
            }
            if (!TextUtils.isEmpty(data.getOrderInfo().getCheckUpPEight())) {
                imgData.add(data.getOrderInfo().getCheckUpPEight());
            }
            if (!TextUtils.isEmpty(data.getOrderInfo().getCheckUpPNine())) {
                imgData.add(data.getOrderInfo().getCheckUpPNine());
            }

            // An order with no photos passes an empty list.
            mPicShowAdapter.addData(imgData);
        }
    }

    /**
     * 获取需要支付的费用
     */
    private String getNeedCost(String cost, String prepay, List<AdditionalCostBean> additionalCostList) {
        // Amount due is cost minus prepay plus the sum of the extra charges. An empty cost or
        // prepay counts as 0, and empty extra amounts are skipped. Example: cost "500", prepay
        // "100" and extras "20" and "30" give needCost 450.0 and additionMoney 50.0, returned as
        // "450.00".
        double costNum = 0.0;
        double prepayNum = 0.0;
        double additionMoney = 0.0;
        double needCost;

        if (!TextUtils.isEmpty(cost)) {
            // A non-numeric cost, prepay or extra amount makes parseDouble throw
            // NumberFormatException, which is not caught here.
            costNum = Double.parseDouble(cost);
        }
        if (!TextUtils.isEmpty(prepay)) {
            prepayNum = Double.parseDouble(prepay);
        }

        // The result can go negative: cost "100", prepay "150" and no extras give "-50.00".
        needCost = costNum - prepayNum;
        // additionalCostList must not be null. An empty list adds nothing, and the extra label
        // then shows "0.00".
        for (AdditionalCostBean additional : additionalCostList) {
            if (!TextUtils.isEmpty(additional.getMoney())) {
                double money = Double.parseDouble(additional.getMoney());
                additionMoney += money;
                needCost += money;
            }
        }
        // Both amounts show two decimals, e.g. "50.00".
        DecimalFormat df = new DecimalFormat("0.00");
        // DecimalFormat rounds half-even and uses the default locale's decimal separator. So 0.125
        // shows as "0.12", and some locales show a comma.
        mTvPayNumber.setText(String.format(getString(R.string.text_order_extra_money_format), df.format(additionMoney)));
        return df.format(needCost);
    }

    /**
     * An empty pay way closes the screen, "2" starts WeChat Pay with the six prepay fields, and
     * any other value takes the Alipay branch. getPrepayInfo must be non-null for both pay
     * branches.
     */
    public void postOrderPaySuc(PayOrderBean data) {
        PayOrderBean.PrepayInfoBean payParams = data.getPrepayInfo();
        if (TextUtils.isEmpty(data.getPayWay())) {
            finish();
        } else if (data.getPayWay().equals("2")) {
            //微信支付
            WechatHelper.getInstance().doWechatPay(payParams.getAppid(), payParams.getPartnerid(), payParams.getPrepayid(),
                    payParams.getTimestamp(), payParams.getNoncestr(), payParams.getSign());
        } else {
            //支付宝支付
            // Alipay is started through the presenter with this activity as host.
            getP().doAliPay(this, payParams.getAlipayOrderString());
        }
    }
}
