package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

/**
 * 评价/反馈订单的返回 (空)
 */
public class EvaluateOrderBean extends BaseBean {
}
