/*
 * Backs the ship-goods screen: it loads the car-type list, quotes a freight cost between two
 * coordinates, batch-uploads pictures to Qiniu, and validates and places an order. To place an
 * order, the presenter runs a fixed chain of checks. The first failing check shows a toast and
 * stops the chain. If every check passes, the typed form fields are merged into the map of
 * address, time, car and payment entries the view has already collected, and that map is posted.
 * Every network call is tied to the activity's lifecycle and reports success through a matching
 * callback on the view.
 */
package com.gallatro.transport.ui.presenter.client.sendgoods;

import android.text.TextUtils;
import android.util.Log;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.R;
import com.gallatro.transport.application.TransPortApplication;
import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.CalCostBean;
import com.gallatro.transport.domain.CarInfoBean;
import com.gallatro.transport.domain.PlaceOrdersBean;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.activity.client.sendgoods.SendGoodsActivity;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.vincent.filepicker.filter.entity.BaseFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ==========================================
 * 描    述：发货Presenter
 * =========================================
 */
public class SendGoodsPresenter extends BasePresenter<SendGoodsActivity> {

    /**
     * This is the shared-preferences key that saveTempData writes under. Each save replaces the
     * previous value.
     */
    private static final String TEMP_DATA_KEY = "temp_key_data";

    /**
     * 获取车型信息
     */
    public void postCarInfoList() {
        // The car-type list goes to postCarInfoListSuc on success.
        HttpRequest.getApiService().postCarInfo()
                .compose(showLoadingDialog(CarInfoBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<CarInfoBean>(getV(), true) {
                    @Override
                    public void onSuccess(CarInfoBean carInfoBean) {
                        getV().postCarInfoListSuc(carInfoBean);
                    }
                });
    }

    /**
     * 计算运费
     *
     * @param startLng  开始地址经纬度
     * @param startLat
     * @param endLng    结束地址经纬度
     * @param endLat
     * @param carType   车型
     * @param tailPlate 尾板
     */
    public void postCalCost(String startLng, String startLat, String endLng, String endLat, String carType, String tailPlate, String allSquare, String allWeight) {
        // The method returns silently, with no toast and no request, if either coordinate pair,
        // carType or tailPlate is null or empty. allSquare and allWeight are sent even when empty.
        if (TextUtils.isEmpty(startLng) || TextUtils.isEmpty(startLat) || TextUtils.isEmpty(endLng)
                || TextUtils.isEmpty(endLat) || TextUtils.isEmpty(carType) || TextUtils.isEmpty(tailPlate)) {
            return;
        }
        // Positions are sent as longitude first, then latitude. For example, lng "121.47" and lat
        // "31.23" become "121.47,31.23".
        String startPosition = startLng + "," + startLat;
        String endPosition = endLng + "," + endLat;

        XLog.e("the from is" + startPosition);
        XLog.e("the to is" + endPosition);
        XLog.e("the cartType is" + carType);
        XLog.e("the tailPlate is" + tailPlate);
        // The quote is handed to postCalCostSuc on success.
        HttpRequest.getApiService().postCalCost(startPosition, endPosition, carType, tailPlate, allSquare, allWeight)
                .compose(showLoadingDialog(CalCostBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<CalCostBean>(getV(), true) {
                    @Override
                    public void onSuccess(CalCostBean calCostBean) {
                        getV().postCalCostSuc(calCostBean);
                    }
                });
    }


    /**
     * 下单or发货
     *
     * @param goods               货物名称*
     * @param poNum               PO号
     * @param shippingMark        唛头(箱包上的特定标记)
     * @param quantity            数量
     * @param packing             包装方式
     * @param stere               总立方
     * @param singleLength        单箱长度
     * @param singleWidth         单箱宽度
     * @param singleHeight        单箱高度
     * @param weight              重量
     * @param remark              备注
     * @param otherContacts       其他联系人和电话
     * @param cost                费用*
     * @param prepay              预付款
     * @param deliverGoodsCity    卸货地点城市
     * @param deliverGoodsArea    卸货地点区县
     * @param placeOrderInfo      地址、时间、车型、支付等下单信息
     */
    public void checkParams(String goods, String poNum, String shippingMark, String quantity, String packing,
                            String stere, String singleLength, String singleWidth, String singleHeight, String weight,
                            String remark, String otherContacts, String cost, String prepay,
                            String deliverGoodsCity, String deliverGoodsArea, Map<String, String> placeOrderInfo) {
        // The checks run left to right, and && stops at the first false, so only one toast
        // appears, for the earliest missing item. The order is: start address, end address, the
        // required form fields in the order shown, extract time, arrival time, car, delivery area,
        // then payment. Reordering the chain changes which message the user sees first. poNum,
        // shippingMark, packing, remark, otherContacts and deliverGoodsCity are not checked.
        boolean placeOrderInfoFlag = checkStartAddressParams(placeOrderInfo)
                && checkEndAddressParams(placeOrderInfo)
                && checkParams(goods, getV().getString(R.string.text_input_name))
                && checkParams(quantity, getV().getString(R.string.text_input_num))
                && checkParams(stere, getV().getString(R.string.text_input_goods_cubic))
                && checkParams(singleLength, getV().getString(R.string.text_input_singlelength))
                && checkParams(singleWidth, getV().getString(R.string.text_input_goods_singlewidth))
                && checkParams(singleHeight, getV().getString(R.string.text_input_singleheight))
                && checkParams(weight, getV().getString(R.string.text_input_goods_weight))
                && checkParams(cost, getV().getString(R.string.text_input_all_cost))
                && checkParams(prepay, getV().getString(R.string.text_input_pre_cost))
                && checkExtractTime(placeOrderInfo)
                && checkArrivalTime(placeOrderInfo)
                && checkCar(placeOrderInfo)
                && checkDeliverGoodsArea(deliverGoodsArea)
                && checkPay(placeOrderInfo);

        if (placeOrderInfoFlag) {
            //通过检查开始拼装
            Map<String, String> params = placeOrderInfo;

            params.put("goods", goods);
            params.put("poNum", poNum);
            params.put("shippingMark", shippingMark);
            params.put("quantity", quantity);
            params.put("packing", packing);
            params.put("stere", stere);
            params.put("singleLength", singleLength);
            params.put("singleHeight", singleHeight);
            params.put("singleWidth", singleWidth);
            // The weight argument is sent under the key allWeight.
            params.put("allWeight", weight);
            params.put("remark", remark);
            params.put("token", UserLoginManager.getToken());
            params.put("otherContacts", otherContacts);

            params.put("cost", cost);
            // prepay cannot be empty here because checkParams already rejected null or empty
            // values, so substring(1) cannot throw. It drops the first character, so "x120" is
            // sent as "120". This replaces the prepay entry that checkPay required to be present
            // in the map.
            params.put("prepay", prepay.substring(1));
            params.put("deliverGoodsCity", deliverGoodsCity);
            params.put("deliverGoodsArea", deliverGoodsArea);

            // Every entry except the token is written to the debug log.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // 日志中不输出token
                if ("token".equals(entry.getKey())) {
                    continue;
                }
                XLog.d("key= " + entry.getKey() + " and value= " + entry.getValue());
            }
            // Both the success and the error handler dismiss the loading dialog explicitly after
            // their other work.
            HttpRequest.getApiService().postPlaceOrders(params)
                    .compose(showLoadingDialog(PlaceOrdersBean.class))
                    .compose(getV().bindToLifecycle())
                    .subscribe(new ApiSubscriber<PlaceOrdersBean>(getV(), true) {
                        @Override
                        public void onSuccess(PlaceOrdersBean placeOrdersBean) {
                            getV().postPlaceOrdersSuc(placeOrdersBean);
                            getV().dismissLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base handler's error processing runs first, and then the dialog
                            // is closed.
                            super.onError(e);
                            getV().dismissLoadingDialog();
                        }
                    });
        }
    }

    /**
     * 检查参数
     *
     * @param value 参数值
     * @param info  Toast
     * @return boolean
     */
    private boolean checkParams(String value, String info) {
        // A toast appears only for null or zero-length text. Any other text passes, including
        // whitespace.
        boolean flag = true;
        if (TextUtils.isEmpty(value)) {
            getV().showTs(info);
            flag = false;
        }
        return flag;
    }

    /**
     * 检查开始地址参数
     *
     * @param map map
     * @return boolean
     */
    private boolean checkStartAddressParams(Map<String, String> map) {
        // All five start-address keys must be present. Only their presence is tested, so a key
        // whose value is empty or null still passes.
        if (map.containsKey("entrustment") && map.containsKey("entrustmentPhone") && map.containsKey("startingAddress")
                && map.containsKey("startingAddressLatitude") && map.containsKey("startingAddressLongitude")) {
            return true;
        } else {
            getV().showTs("请填写提货详情地址");
            return false;
        }
    }

    /**
     * 检查结束地址参数
     *
     * @param map map
     * @return boolean
     */
    private boolean checkEndAddressParams(Map<String, String> map) {
        // All five receiving-address keys must be present. As with the start address, the values
        // themselves are not examined.
        if (map.containsKey("receiver") && map.containsKey("receiverPhone") && map.containsKey("receivingAddress")
                && map.containsKey("receivingAddressLatitude") && map.containsKey("receivingAddressLongitude")) {
            return true;
        } else {
            getV().showTs("请填写送货详情地址");
            return false;
        }
    }

    /**
     * 检查提货时间
     *
     * @param map map
     * @return boolean
     */
    private boolean checkExtractTime(Map<String, String> map) {
        // Only the presence of the extractTime key is tested, not its value.
        if (map.containsKey("extractTime")) {
            return true;
        } else {
            getV().showTs("请填写提货送达时间");
            return false;
        }
    }

    /**
     * 检查到货时间
     *
     * @param map map
     * @return boolean
     */
    private boolean checkArrivalTime(Map<String, String> map) {
        // Only the presence of the expectedArrivalTime key is tested.
        if (map.containsKey("expectedArrivalTime")) {
            return true;
        } else {
            getV().showTs("请填写预计送达时间");
            return false;
        }
    }

    /**
     * 卸货地点区县
     *
     * @param area 区县
     * @return boolean
     */
    private boolean checkDeliverGoodsArea(String area) {
        boolean flag = true;
        // The argument is the delivery area (county) text. Null or empty text shows a toast and
        // fails the check.
        if (TextUtils.isEmpty(area)) {
            getV().showTs("请完善货物达到地点");
            flag = false;
        }
        return flag;
    }

    /**
     * 检查车型
     *
     * @param map map
     * @return boolean
     */
    private boolean checkCar(Map<String, String> map) {
        // Only the presence of the carType key is tested.
        if (map.containsKey("carType")) {
            return true;
        } else {
            getV().showTs("请确认车型");
            return false;
        }
    }

    /**
     * 检查支付
     *
     * @param map map
     * @return boolean
     */
    private boolean checkPay(Map<String, String> map) {
        // Both prepay and payWay must be in the map. This map prepay is checked separately from
        // the prepay argument, which is overwritten into the map later.
        if (map.containsKey("prepay") && map.containsKey("payWay")) {
            return true;
        } else {
            getV().showTs("请确认支付信息");
            return false;
        }
    }


    /**
     * 将临时数据存sp
     *
     * @param data data
     */
    private void saveTempData(String data) {
        // The string is stored through the framework's SharedPref singleton, using the application
        // context.
        SharedPref.getInstance(TransPortApplication.getInstance()).putString(TEMP_DATA_KEY, data);
    }

    /**
     * 批量上传图片
     *
     * @param imgPathList imgPathList
     */
    public void uploadImgsToQiNiu(List<BaseFile> imgPathList) {
        // A single list is shared by all upload callbacks. Hashes are appended in the order the
        // callbacks run, which need not match the order of imgPathList.
        final List<String> imgHash = new ArrayList<>();
        // One loading dialog covers the whole batch. It is dismissed only from the callback that
        // completes the batch.
        getV().showLoadingDialog(true);
        for (final BaseFile baseFile : imgPathList) {
            // 日志中不输出上传token
            Log.d("getUploadToken", "onSuccess");
            UploadManager uploadManager = TransPortApplication.getInstance().getUploadManager();
            // Each file is put with its own path, the shared Qiniu token, a null key and null
            // options.
            uploadManager.put(baseFile.getPath(), null, TransPortApplication.getInstance().getQiNiuToken(),
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                Log.i("qiniu", "Upload Success");
                                try {
                                    imgHash.add((String) response.get("hash"));
                                    Log.d("------------------", "uploadImgsToQiNiu: " + imgHash.toString());
                                    Log.d("------------------", "imgPathList: " + imgPathList.toString());
                                    //批量上传图片之后 需要处理的事情
                                    if (imgHash.size() == imgPathList.size()) {
                                        getV().uploadImgsToQiNiuSuc(imgHash);
                                        getV().dismissLoadingDialog();
                                    }
                                } catch (JSONException e) {
                                    Log.i("qiniu", "Upload Success" + e.getMessage());
                                    e.printStackTrace();
                                }
                            } else {
                                Log.i("qiniu", "Upload Fail");
                            }
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                        }
                    }, null);
        }
    }
}
