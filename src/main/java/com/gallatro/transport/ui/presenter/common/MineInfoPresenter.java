/*
 * Reads, edits and saves the profile of a customer or driver. doMineInfo fills the screen,
 * uploadImg sends a chosen avatar to Qiniu and returns its URL to the view, and commitMineInfo
 * posts the edited fields together with that URL. The role string picks the endpoint in both
 * requests and the key of the name field on save. uploadImg relies on a Qiniu token already held
 * by the application.
 */
package com.gallatro.transport.ui.presenter.common;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.application.TransPortApplication;
import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.MineInfoBean;
import com.gallatro.transport.net.ApiService;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.activity.common.MineInfoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的信息 (客户 "client" 或司机 "service"): 读取, 上传头像, 保存
 */
public class MineInfoPresenter extends BasePresenter<MineInfoActivity> {

    /**
     * Any userType other than MineInfoActivity.SERVICE, including null, loads the customer
     * profile.
     */
    public void doMineInfo(String userType) {
        HttpRequest.getApiService().postMineInfo(MineInfoActivity.SERVICE.equals(userType) ? ApiService.MINE_INFO_SERVICE_GET : ApiService.MINE_INFO_CLIENT_GET)
                .compose(showLoadingDialog(MineInfoBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<MineInfoBean>(getV(), true) {
                    @Override
                    public void onSuccess(MineInfoBean mineInfoBean) {
                        getV().fillData(mineInfoBean);
                    }
                });
    }

    /**
     * 头像上传到七牛, 成功后把文件地址交给界面
     */
    public void uploadImg(String filePath) {
        TransPortApplication app = TransPortApplication.getInstance();
        getV().showLoadingDialog(true);
        // A null key lets Qiniu name the file. The dialog is dismissed first on both outcomes, so
        // it never stays up after the callback.
        app.getUploadManager().put(filePath, null, app.getQiNiuToken(), (key, info, response) -> {
            getV().dismissLoadingDialog();
            if (info.isOK() && response != null) {
                // Success needs both an OK status and a JSON response. The URL is the app base
                // URL, then "files/", then the returned key; key "abc" becomes the base URL
                // followed by "files/abc".
                getV().uploadImgSuc(app.getBaseUrl() + "files/" + response.optString("key"));
            } else {
                getV().showTs("头像上传失败");
            }
        }, null);
    }

    /**
     * 保存我的信息; headUrl 为空时不改头像
     */
    public void commitMineInfo(String userType, String name, String phone, String sex, String headUrl, String alipayNum, String wechatNum) {
        boolean service = MineInfoActivity.SERVICE.equals(userType);
        Map<String, String> map = new HashMap<>();
        // The two roles name the same field differently: driverName for the driver role,
        // customerName otherwise.
        map.put(service ? "driverName" : "customerName", name);
        map.put("mobPhone", phone);
        map.put("gender", sex);
        map.put("alipayNum", alipayNum);
        map.put("wechatNum", wechatNum);
        // Leaving headSculpture out entirely, rather than sending an empty string, keeps the
        // stored avatar.
        if (!TextUtils.isEmpty(headUrl)) {
            map.put("headSculpture", headUrl);
        }
        HttpRequest.getApiService().postSaveMineInfo(service ? ApiService.MINE_INFO_SERVICE_COMMIT : ApiService.MINE_INFO_CLIENT_COMMIT, map)
                .compose(showLoadingDialog(MineInfoBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<MineInfoBean>(getV(), true) {
                    @Override
                    public void onSuccess(MineInfoBean mineInfoBean) {
                        getV().showTs("保存成功");
                        // The screen closes only after a successful save. On failure it stays open
                        // with the entered values.
                        getV().finish();
                    }
                });
    }
}
