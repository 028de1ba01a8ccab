package com.gallatro.transport.ui.presenter.service;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.GlobalLocation;
import com.gallatro.transport.domain.GlobalOrderInfoBean;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.net.NullBean;
import com.gallatro.transport.ui.activity.service.PickUpGoodsActivity;

import java.util.Locale;

/**
 * 取货: 订单详情与装货
 */
public class PickUpGoodsPresenter extends BasePresenter<PickUpGoodsActivity> {

    /**
     * 装货时司机离装货地点的最大距离(米)
     */
    public static final double MAX_LOAD_DISTANCE = 1000;

    /**
     * 司机订单详情
     */
    public void postDriverOrderInfo(String orderId) {
        HttpRequest.getApiService().postDriverOrderInfo(orderId)
                .compose(showLoadingDialog(GlobalOrderInfoBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<GlobalOrderInfoBean>(getV(), true) {
                    @Override
                    public void onSuccess(GlobalOrderInfoBean bean) {
                        getV().postDriverOrderInfoSuc(bean);
                    }
                });
    }

    /**
     * 装货到车, only near the pickup point
     */
    public void postLoadGoods(GlobalLocation location, Double startLng, Double startLat, String orderId) {
        // A non-null refusal ends here with a toast and no network call.
        String refusal = checkLoadDistance(location, startLng, startLat);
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
     * The one distance rule of both load screens: null when the driver's location is within
     * MAX_LOAD_DISTANCE of the pickup point (haversine), else the message to show. An unknown
     * location or pickup point is refused too.
     */
    public static String checkLoadDistance(GlobalLocation location, Double lng, Double lat) {
        if (location == null) {
            return "未获取到您的位置，请稍后再试";
        }
        if (lng == null || lat == null) {
            return "装货地点未知";
        }
        // Haversine formula: angle differences and latitudes are in radians, a is the squared
        // half-chord, and 6371000 is the Earth's mean radius in metres.
        double dLat = Math.toRadians(lat - location.getLatitude());
        double dLng = Math.toRadians(lng - location.getLongitude());
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(location.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
        // Example: a driver 0.01 degrees of latitude away at the same longitude gives dLat ≈
        // 0.0001745 rad, a ≈ 7.6e-9 and a distance of about 1112 m, so loading is refused.
        double meters = 2 * 6371000 * Math.asin(Math.sqrt(a));
        // A distance of exactly MAX_LOAD_DISTANCE still passes; only greater distances are
        // refused.
        if (meters > MAX_LOAD_DISTANCE) {
            // Locale.CHINA fixes the number format, and %.0f rounds to whole metres, e.g. 1112.4
            // shows as 1112.
            return String.format(Locale.CHINA, "您距装货地点%.0f米，请到达装货地点后再装货", meters);
        }
        return null;
    }

    /**
     * Coordinates as the lists carry them (String); null when blank or not a number.
     */
    public static Double toDouble(String value) {
        // Double.valueOf throws NullPointerException on null and NumberFormatException on blank or
        // non-numeric text. Catching Exception turns both into null, which checkLoadDistance
        // reports as an unknown pickup point.
        try {
            return Double.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }
}
