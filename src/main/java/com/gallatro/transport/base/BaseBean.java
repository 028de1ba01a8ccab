package com.gallatro.transport.base;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * 没有内容的返回数据
 */
public class BaseBean implements IModel {
}
