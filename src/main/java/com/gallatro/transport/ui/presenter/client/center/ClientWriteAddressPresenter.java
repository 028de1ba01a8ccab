package com.gallatro.transport.ui.presenter.client.center;

import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.ui.activity.client.center.ClientWriteAddressActivity;

/**
 * 写地址Presenter（地址由地点搜索页取得，无接口请求）
 */
public class ClientWriteAddressPresenter extends BasePresenter<ClientWriteAddressActivity> {
}
