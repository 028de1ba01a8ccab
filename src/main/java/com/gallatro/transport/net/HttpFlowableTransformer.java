/*
 * Turns a Flowable of SimpleResponse wrappers into a Flowable of their payloads, and fails the
 * stream when the response code is not 200. It is applied as a FlowableTransformer on ApiService
 * calls. clazz supplies a fallback payload instance when the body carries no data.
 */
package com.gallatro.transport.net;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.IModel;
import cn.droidlover.xdroidmvp.net.ResponseError;

import io.reactivex.Flowable;
import io.reactivex.FlowableOperator;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public class HttpFlowableTransformer<T extends IModel> implements FlowableTransformer<SimpleResponse<T>, T> {

    private Class<T> clazz;

    public HttpFlowableTransformer(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public Publisher<T> apply(Flowable<SimpleResponse<T>> upstream) {

        //将SimpleResponse转换为其携带的数据
        return upstream.flatMap(new Function<SimpleResponse<T>, Flowable<T>>() {
            @Override
            @SuppressWarnings("unchecked")
            public Flowable<T> apply(final SimpleResponse<T> tSimpleResponse) throws Exception {
                XLog.e("请求结果是" + tSimpleResponse.toString());
                // Any code other than 200 becomes a ResponseError carrying the server code and
                // msg, so subscribers get onError instead of a payload.
                if (tSimpleResponse.getCode() != 200) {
                    return Flowable.error(new ResponseError(tSimpleResponse.getCode(), tSimpleResponse.getMsg()));
                }
                IModel data = tSimpleResponse.getData();
                Type genericSuperclass = tSimpleResponse.getClass().getGenericSuperclass();
                // A null payload is replaced only when SimpleResponse's direct superclass is
                // Object. The replacement is a new clazz instance made through its no-arg
                // constructor, or a NullBean when clazz is null. If newInstance throws, flatMap
                // turns the exception into onError.
                if (tSimpleResponse.getData() == null && genericSuperclass == Object.class) {
                    data = clazz == null ? new NullBean() : clazz.newInstance();
                }
                return Flowable.just((T) data).lift(new FlowableOperator<T, T>() {
                    @Override
                    public Subscriber<? super T> apply(Subscriber<? super T> observer) {
                        //接口请求错误
                        if (tSimpleResponse.getCode() != 200) {
                            observer.onError(new ResponseError(tSimpleResponse.getCode(), tSimpleResponse.getMsg()));
                        }
                        return observer;
                    }
                });
            }
        });
    }
}
