/*
 * Uploads both sides of an identity card as one multipart request. On success it tells the user
 * and closes the activity. A failed request leaves the activity open. The request shows a loading
 * dialog and is bound to the activity's lifecycle.
 */
package com.gallatro.transport.ui.presenter.client.center;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.VipIdentityBean;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.activity.client.center.ClientApplyVipActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * VIP认证: 上传身份证正反面
 */
public class ClientApplyVipPresenter extends BasePresenter<ClientApplyVipActivity> {

    public void doVipIdentity(File faceFile, File backFile) {
        Map<String, RequestBody> map = new HashMap<>();
        // PartMap 的键带上文件名, 两张图作为文件上传
        map.put("identityCardFace\"; filename=\"" + faceFile.getName(), RequestBody.create(MediaType.parse("image/*"), faceFile));
        // Retrofit wraps each PartMap key into a form-data name. Example: the key
        // identityCardBack"; filename="b.jpg yields name="identityCardBack"; filename="b.jpg", so
        // the part is sent as a file part.
        map.put("identityCardBack\"; filename=\"" + backFile.getName(), RequestBody.create(MediaType.parse("image/*"), backFile));
        // The loading dialog is applied before lifecycle binding, and the result is handled by
        // ApiSubscriber in the activity's context.
        HttpRequest.getApiService().postVipIdentity(map)
                .compose(showLoadingDialog(VipIdentityBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<VipIdentityBean>(getV(), true) {
                    @Override
                    public void onSuccess(VipIdentityBean vipIdentityBean) {
                        // Finishing happens only inside onSuccess, so after an error the user
                        // stays on the form and can submit again.
                        getV().showTs("提交成功，请等待审核");
                        getV().finish();
                    }
                });
    }
}
