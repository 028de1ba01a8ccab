package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

/**
 * 提现的返回 (wallet 余额, 未读)
 */
public class WithdrawBean extends BaseBean {
}
