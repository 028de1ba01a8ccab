package com.gallatro.transport.ui.presenter.client.sendgoods;

import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.ui.fragment.client.carSelect.CarSelectFragment;

/**
 * 车型页Presenter（车型数据由发货页传入，无接口请求）
 */
public class CarSelectPresenter extends BasePresenter<CarSelectFragment> {
}
