/*
 * Shows the goods name and a three-column grid of voucher pictures; tapping a picture opens a
 * full-screen preview of its URL. The static launcher drops empty URLs before starting, so the
 * grid holds only real pictures, and an empty list shows the empty notice.
 */
package com.gallatro.transport.ui.activity.client.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.gallatro.transport.R;
import com.gallatro.transport.ui.activity.preview.PreviewImgView;
import com.gallatro.transport.ui.adapter.service.order.PicShowAdapter;

import java.util.ArrayList;

/**
 * 查看凭证：货物名称和已上传的凭证图片（空的不显示），点击图片全屏预览
 */
public class SeeVoucherListActivity extends AppCompatActivity {

    /**
     * Takes up to five voucher URLs in fixed order and keeps only the non-empty ones. Example: if
     * only voucher and voucherThree are set, the list passed on is those two, in that order.
     */
    public static void toVoucherList(Activity activity, String goods, String voucher, String voucherTwo,
                                     String voucherThree, String voucherFour, String voucherFive) {
        ArrayList<String> pics = new ArrayList<>();
        for (String url : new String[]{voucher, voucherTwo, voucherThree, voucherFour, voucherFive}) {
            if (!TextUtils.isEmpty(url)) {
                pics.add(url);
            }
        }
        activity.startActivity(new Intent(activity, SeeVoucherListActivity.class)
                .putExtra("goods", goods)
                .putStringArrayListExtra("vouchers", pics));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_voucher_list);
        ((TextView) findViewById(R.id.tv_title_msg)).setText(R.string.text_inspection_goods);
        findViewById(R.id.ll_title_left).setOnClickListener(v -> finish());
        String goods = getIntent().getStringExtra("goods");
        ((TextView) findViewById(R.id.tv_voucher_goods)).setText("货物：" + (goods == null ? "" : goods));
        ArrayList<String> pics = getIntent().getStringArrayListExtra("vouchers");

        // The notice is visible only when no URL survived the launcher's filter.
        findViewById(R.id.tv_voucher_empty).setVisibility(pics.isEmpty() ? View.VISIBLE : View.GONE);
        PicShowAdapter adapter = new PicShowAdapter(this);
        RecyclerView list = findViewById(R.id.rlv_voucher_pics);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(adapter);
        adapter.setData(pics);
        // The clicked item's URL, model, goes straight to the preview screen.
        adapter.setRecItemClick(new RecyclerItemCallback<String, PicShowAdapter.PicShowHolder>() {
            @Override
            public void onItemClick(int position, String model, int tag, PicShowAdapter.PicShowHolder holder) {
                super.onItemClick(position, model, tag, holder);
                PreviewImgView.toPreviewImgView(SeeVoucherListActivity.this, model);
            }
        });
    }
}
