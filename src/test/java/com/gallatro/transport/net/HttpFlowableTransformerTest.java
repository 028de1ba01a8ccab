/*
 * Checks that HttpFlowableTransformer passes a code-200 reply through as one value and completes,
 * and that it turns a refused reply into a ResponseError that carries the server's msg and emits
 * no value.
 */
package com.gallatro.transport.net;

import cn.droidlover.xdroidmvp.net.ResponseError;

import com.gallatro.transport.base.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpFlowableTransformerTest {

    private static TestSubscriber<BaseBean> reply(String json) {
        // The TypeToken keeps the generic BaseBean type of data. The parsed reply goes through the
        // transformer as a one-item Flowable to a TestSubscriber.
        SimpleResponse<BaseBean> r = new Gson().fromJson(json, new TypeToken<SimpleResponse<BaseBean>>() {
        }.getType());
        return Flowable.just(r).compose(new HttpFlowableTransformer<>(BaseBean.class)).test();
    }

    @Test
    public void okReplyReachesOnNextOnly() {
        reply("{\"code\":200,\"msg\":\"ok\",\"data\":{}}").assertValueCount(1).assertNoErrors().assertComplete();
    }

    @Test
    public void refusedReplyEndsInErrorAlone() {
        reply("{\"code\":500,\"msg\":\"密码错误\"}").assertNoValues()
                .assertError(ResponseError.class).assertErrorMessage("密码错误");
    }
}
