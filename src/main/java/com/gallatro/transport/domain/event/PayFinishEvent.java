/*
 * Bus event posted when a payment completes; it always returns tag 0.
 */
package com.gallatro.transport.domain.event;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * 支付完成
 */
public class PayFinishEvent implements IBus.IEvent {

    @Override
    public int getTag() {
        return 0;
    }
}
