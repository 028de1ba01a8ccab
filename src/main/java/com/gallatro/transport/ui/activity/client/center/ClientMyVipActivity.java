/*
 * Shows the user's VIP debt and a paged list of VIP orders. The debt comes from the CenterBean
 * passed in at launch, not from a request, and the pay button opens the one-click payment screen
 * with that same amount. The list loads page 1 at start and on pull-to-refresh, and the page
 * number the list asks for on load-more. Each reply sets the list's page state; page 1 replaces
 * the rows and later pages append to them.
 */
package com.gallatro.transport.ui.activity.client.center;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.CenterBean;
import com.gallatro.transport.domain.GlobalOrderInfoBean;
import com.gallatro.transport.domain.MyVipBean;
import com.gallatro.transport.net.HttpRequest;

/**
 * 我的VIP: 累计欠款 (来自我的中心), VIP订单列表 (分页), 一键支付欠款
 */
public class ClientMyVipActivity extends BaseActivity<BasePresenter<ClientMyVipActivity>> {
    /**
     * Page size sent with every request; the server's countPage decides when load-more stops.
     */
    private static final int PAGE_SIZE = 10;
    private XRecyclerContentLayout xclMyVip;
    private MyVipAdapter myVipAdapter;

    /**
     * The CenterBean travels as a serializable extra; initData reads it back under the same key.
     */
    public static void launchMyVipActivity(Activity activity, CenterBean centerBean) {
        Router.newIntent(activity)
                .putSerializable("centerBean", centerBean)
                .to(ClientMyVipActivity.class)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_client_my_vip;
    }

    @Override
    public BasePresenter<ClientMyVipActivity> newP() {
        return new BasePresenter<>();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBar("我的VIP");
        CenterBean centerBean = (CenterBean) getIntent().getSerializableExtra("centerBean");
        // If no bean was passed, the debt shows as "0" and the pay screen gets "0" with a null
        // bean.
        String arrears = centerBean == null ? "0" : centerBean.getVIPUnpaid();
        ((TextView) findViewById(R.id.tv_my_vip_arrears)).setText("累计欠款：" + arrears + "元");
        findViewById(R.id.btn_my_vip_pay).setOnClickListener(v ->
                ClientPayActivity.launchPayActivity(this, ClientPayActivity.ONE_CLICK_PAYMENT, centerBean, arrears));
        xclMyVip = findViewById(R.id.xcl_my_vip);
        myVipAdapter = new MyVipAdapter(this);
        xclMyVip.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        xclMyVip.getRecyclerView().setAdapter(myVipAdapter);
        // Refresh always asks for page 1; load-more passes the page number the list gives.
        xclMyVip.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }

            @Override
            public void onLoadMore(int page) {
                loadPage(page);
            }
        });
        loadPage(1);
    }

    /**
     * Requests one page of PAGE_SIZE orders. The request is bound to the activity lifecycle.
     */
    private void loadPage(int page) {
        HttpRequest.getApiService().postMyVip(page, PAGE_SIZE)
                .compose(getP().showLoadingDialog(MyVipBean.class))
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<MyVipBean>(this, true) {
                    @Override
                    public void onSuccess(MyVipBean myVipBean) {
                        // The list's page state is taken from the reply, not from the page that
                        // was asked for.
                        xclMyVip.getRecyclerView().setPage(myVipBean.getNowPage(), myVipBean.getCountPage());
                        // Example: a refresh returns nowPage 1, so the rows are replaced;
                        // load-more returning nowPage 3 adds its orders after the rows already
                        // shown.
                        if (myVipBean.getNowPage() > 1) {
                            myVipAdapter.addData(myVipBean.getOrdersList());
                        } else {
                            myVipAdapter.setData(myVipBean.getOrdersList());
                        }
                    }
                });
    }

    /**
     * VIP订单一行: 货物和运费, 路线和下单时间
     */
    static class MyVipAdapter extends SimpleRecAdapter<GlobalOrderInfoBean.OrderInfoBean, MyVipAdapter.Holder> {

        MyVipAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_2;
        }

        @Override
        public Holder newViewHolder(View itemView) {
            return new Holder(itemView);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Line one is goods and fare in yuan; line two is the route with an arrow, then the
            // creation time.
            GlobalOrderInfoBean.OrderInfoBean order = data.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(order.getGoods() + "  " + order.getCost() + "元");
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(order.getStartingAddress() + " → " + order.getReceivingAddress() + "  " + order.getCreateTime());
        }

        /**
         * Plain holder; the views are looked up by id on each bind.
         */
        static class Holder extends RecyclerView.ViewHolder {
            Holder(View itemView) {
                super(itemView);
            }
        }
    }
}
