/*
 * Full-screen image viewer: the path or URL passed as the "url" extra is loaded into a single
 * ImageView with Glide, and tapping the image closes the screen.
 */
package com.gallatro.transport.ui.activity.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gallatro.transport.R;

/**
 * 图片全屏预览（URL 或本地路径），点击关闭
 */
public class PreviewImgView extends AppCompatActivity {

    public static void toPreviewImgView(Activity activity, String url) {
        activity.startActivity(new Intent(activity, PreviewImgView.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_img);
        ImageView image = findViewById(R.id.iv_preview_img);
        // The same string also serves as the content description for accessibility services.
        image.setContentDescription(getIntent().getStringExtra("url"));
        // Glide.with(this) ties the load to this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("url")).into(image);
        image.setOnClickListener(v -> finish());
    }
}
