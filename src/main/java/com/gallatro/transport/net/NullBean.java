package com.gallatro.transport.net;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * 返回数据为空时的占位
 */
public class NullBean implements IModel {
}
