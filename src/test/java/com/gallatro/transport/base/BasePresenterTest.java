/*
 * Checks two BasePresenter behaviours through an attached view that collects its showTs messages
 * in toasts: how order status codes map to display names, and that doAliPay posts a PayFinishEvent
 * on the bus only when PayTask reports a payment.
 */
package com.gallatro.transport.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.IView;

import com.alipay.sdk.app.PayTask;
import com.gallatro.transport.domain.event.PayFinishEvent;

import io.reactivex.subscribers.TestSubscriber;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    private final List<String> toasts = new ArrayList<>();
    private final BasePresenter<IView> presenter = new BasePresenter<>();

    {
        // Only showTs records anything; the other view callbacks are empty so the presenter can
        // call them freely.
        presenter.attachV(new IView() {
            public int getLayoutId() {
                return 0;
            }

            public void initData(Bundle b) {
            }

            public Object newP() {
                return null;
            }

            public void showTs(String msg) {
                toasts.add(msg);
            }

            public void showLoadingDialog(boolean c) {
            }

            public void dismissLoadingDialog() {
            }
        });
    }

    @Test
    public void namesEachOrderStatus() {
        String[] names = {"待接单", "已完成", "待取货", "运输中", "待付款", "已评价"};
        for (int i = 0; i < names.length; i++) {
            // Codes "0" to "5" map by index, so "3" must give 运输中; an unknown code or null gives
            // an empty string.
            assertEquals(names[i], presenter.selectOrderStatus(String.valueOf(i)));
        }
        assertEquals("", presenter.selectOrderStatus("9"));
        assertEquals("", presenter.selectOrderStatus(null));
    }

    @Test
    public void aliPayPostsPayFinishOnlyWhenPaid() throws Exception {
        // Subscribed before paying, so an event posted on the bus is captured.
        TestSubscriber<PayFinishEvent> events = BusProvider.getBus().toFlowable(PayFinishEvent.class).test();
        pay();
        events.assertNoValues();
        assertEquals(1, toasts.size());
        // answerPaid is a static flag of PayTask, set by reflection; the finally block resets it
        // so other tests keep the unpaid result.
        Field paid = PayTask.class.getDeclaredField("answerPaid");
        paid.setAccessible(true);
        paid.setBoolean(null, true);
        try {
            pay();
        } finally {
            paid.setBoolean(null, false);
        }
        events.assertValueCount(1);
        // Still one toast: the paid run adds an event but no message.
        assertEquals(1, toasts.size());
    }

    private void pay() throws InterruptedException {
        presenter.doAliPay(null, "order");
        // Fifty rounds of 10 ms give the pay work about half a second of real time, and each round
        // idles the main looper so anything posted back runs.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
