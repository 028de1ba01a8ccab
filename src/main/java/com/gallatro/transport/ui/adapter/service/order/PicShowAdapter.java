/*
 * Shows a grid of pictures, each loaded with Glide from the string at its position. A tap reports
 * tag 0 with that string so the host can open a preview.
 */
package com.gallatro.transport.ui.adapter.service.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.bumptech.glide.Glide;
import com.gallatro.transport.R;

/**
 * 图片网格（图片 URL），点击回调 tag 0 用于预览
 */
public class PicShowAdapter extends SimpleRecAdapter<String, PicShowAdapter.PicShowHolder> {

    public PicShowAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pic_show;
    }

    @Override
    public PicShowHolder newViewHolder(View itemView) {
        // The listener is attached once per holder rather than on each bind. It reads the position
        // and the data entry at tap time, so it still reports the right picture after the holder
        // is rebound. Taps while the row reports NO_POSITION are ignored.
        final PicShowHolder holder = new PicShowHolder(itemView);
        itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(PicShowHolder holder, int position) {
        // Loading into the same ImageView replaces the request left on a recycled holder, so an
        // old picture is not drawn over the new one.
        Glide.with(context).load(data.get(position)).into(holder.ivPic);
    }

    public static class PicShowHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;

        public PicShowHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic_show);
        }
    }
}
