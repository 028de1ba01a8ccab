/*
 * Holds the running Application in a static field set in onCreate and reads the API base URL from
 * string resources. It lazily builds one Qiniu UploadManager whose only upload host is the host
 * and port taken from that base URL. It also keeps the current Qiniu upload token in memory, which
 * other code sets and reads through the accessors.
 */
package com.gallatro.transport.application;

import android.app.Application;
import android.net.Uri;

import com.gallatro.transport.R;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * 应用：接口地址（字符串资源 api_base_url）、七牛上传（上传到同一服务器的主机和端口）与七牛上传凭证
 */
public class TransPortApplication extends Application {

    /**
     * Null until onCreate runs; after that it refers to the one Application object.
     */
    private static TransPortApplication instance;
    private UploadManager uploadManager;
    /**
     * Null until setQiNiuToken is called, and held only in memory, so it is gone after the process
     * ends.
     */
    private String qiNiuToken;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static TransPortApplication getInstance() {
        return instance;
    }

    public String getBaseUrl() {
        return getString(R.string.api_base_url);
    }

    public UploadManager getUploadManager() {
        if (uploadManager == null) {
            // 不记录上传统计（SDK 会把统计发往它自己的服务器）
            com.qiniu.android.collect.Config.isRecord = false;
            // Only host and port are kept, so a base URL with host H and port 8080 gives the
            // single zone entry H:8080.
            Uri uri = Uri.parse(getBaseUrl());
            // Built on the first call and cached, so later calls return the same manager even if
            // the base URL resource would now give another host.
            uploadManager = new UploadManager(new Configuration.Builder()
                    .zone(new FixedZone(new String[]{uri.getHost() + ":" + uri.getPort()}))
                    .useHttps(false)
                    .build());
        }
        return uploadManager;
    }

    public String getQiNiuToken() {
        return qiNiuToken;
    }

    public void setQiNiuToken(String qiNiuToken) {
        this.qiNiuToken = qiNiuToken;
    }
}
