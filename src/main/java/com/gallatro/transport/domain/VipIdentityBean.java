package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

/**
 * VIP认证的返回 (isVip, 未读)
 */
public class VipIdentityBean extends BaseBean {
}
