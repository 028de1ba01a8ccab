/*
 * Builds one shared Retrofit ApiService on first use and returns it afterwards. Its OkHttp client
 * adds a token header to each request while a login token exists.
 */
package com.gallatro.transport.net;

import android.text.TextUtils;

import com.gallatro.transport.application.TransPortApplication;
import com.gallatro.transport.utils.cache.UserLoginManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口服务：地址取自字符串资源 api_base_url；登录后每个请求带上请求头 token
 */
public class HttpRequest {

    private static ApiService apiService;

    /**
     * Synchronized, so two threads calling this at the same time cannot both build a service.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        String token = UserLoginManager.getToken();
                        Request request = chain.request();
                        // With no token, for example before login, the request goes out unchanged
                        // rather than with an empty header.
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            // The base URL is read only on this first build; later changes to it do not affect the
            // cached service.
            apiService = new Retrofit.Builder()
                    .baseUrl(TransPortApplication.getInstance().getBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
