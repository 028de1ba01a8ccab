package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

/**
 * 下载文件的返回 (空)
 */
public class downloadBean extends BaseBean {
}
