/*
 * Loads an avatar from a URL or local path into an ImageView with Glide, leaving the view
 * untouched when no source is given.
 */
package com.gallatro.transport.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class ImageUtils {

    /** 头像（网址或本地路径）；为空时保留布局里的默认图。dontAnimate 让圆形头像正常显示 */
    public static void loadUserPic(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).dontAnimate().into(imageView);
    }
}
