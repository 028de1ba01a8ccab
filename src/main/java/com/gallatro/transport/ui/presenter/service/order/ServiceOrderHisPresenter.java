/*
 * Serves one tab of the driver's order list: loading a page of current or finished orders,
 * accepting an order and loading goods. Loading reuses the pick-up screen's distance rule after
 * converting the list's string coordinates, so both screens refuse with the same messages. Each
 * result goes back to the fragment through its own success callback.
 */
package com.gallatro.transport.ui.presenter.service.order;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.base.BaseBean;
import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.DriverOrdersBean;
import com.gallatro.transport.domain.GlobalLocation;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.net.NullBean;
import com.gallatro.transport.ui.fragment.service.order.ServiceOrderChildFragment;
import com.gallatro.transport.ui.presenter.service.PickUpGoodsPresenter;

/**
 * 司机订单列表: 列表, 接单, 装货
 */
public class ServiceOrderHisPresenter extends BasePresenter<ServiceOrderChildFragment> {

    /**
     * 司机我的订单列表. type "0" 当前订单, "1" 已完成 (startTime/endTime may be null)
     */
    public void postDriverList(String type, int page, String startTime, String endTime) {
        // The pager makes a page visible before it is attached; onResume asks again once it is.
        if (!getV().isAdded()) {
            return;
        }
        // page is sent to the server and also handed back to postDriverOrderListSuc, so the
        // fragment can place the result.
        HttpRequest.getApiService().postDriverOrderList(type, page, startTime, endTime)
                .compose(showLoadingDialog(DriverOrdersBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<DriverOrdersBean>(getV(), true) {
                    @Override
                    public void onSuccess(DriverOrdersBean bean) {
                        getV().postDriverOrderListSuc(page, bean);
                    }
                });
    }

    /**
     * 装货到车, refused far from the pickup point (same rule as the pick-up screen)
     */
    public void postLoadGoods(GlobalLocation location, String startLng, String startLat, String orderId) {
        // Null or unparsable coordinates become null and are refused as an unknown pickup point; a
        // missing driver location is refused before that.
        String refusal = PickUpGoodsPresenter.checkLoadDistance(location,
                PickUpGoodsPresenter.toDouble(startLng), PickUpGoodsPresenter.toDouble(startLat));
        if (refusal != null) {
            getV().showTs(refusal);
            return;
        }
        HttpRequest.getApiService().postLoadGoods(orderId)
                .compose(showLoadingDialog(NullBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<NullBean>(getV(), true) {
                    @Override
                    public void onSuccess(NullBean bean) {
                        getV().postLoadGoodSuc();
                    }
                });
    }

    /**
     * 司机接单
     */
    public void confirmOrderReceiver(String orderId) {
        // Accepting has no local check. A refusal from the server reaches the view through
        // ApiSubscriber instead of this success callback.
        HttpRequest.getApiService().postReceiverOrder(orderId)
                .compose(showLoadingDialog(BaseBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean>(getV(), true) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        getV().showTs("接单成功");
                        getV().postConfirmSuc();
                    }
                });
    }
}
