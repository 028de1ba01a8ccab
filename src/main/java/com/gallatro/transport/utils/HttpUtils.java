/*
 * Builds two GET requests for the launch screen, an update check carrying the installed version
 * code and a web-view check, and returns them unexecuted as RequestCall. The caller executes them
 * and reads the plain-text reply.
 */
package com.gallatro.transport.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.gallatro.transport.application.TransPortApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * 文件描述：启动页的两个检查（版本更新、是否进入网页），返回纯文本
 */
public class HttpUtils {

    private final Context context;

    public HttpUtils(Context context) {
        this.context = context;
    }

    /*检查更新：服务端有新版本时返回apk下载地址，否则返回空*/
    public RequestCall ifUpdate() {
        // Stays 0 when the package info cannot be read, so the update check still runs, with
        // version 0.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return OkHttpUtils.get().url(TransPortApplication.getInstance().getBaseUrl() + "app/ifUpdate")
                .addParams("versionCode", String.valueOf(versionCode)).build();
    }

    /*是否进入网页：返回配置的网址，否则返回空*/
    public RequestCall ifToWebView() {
        return OkHttpUtils.get().url(TransPortApplication.getInstance().getBaseUrl() + "app/ifToWebView").build();
    }
}
