/*
 * Shows local picture files waiting for upload, plus an add cell. The add cell is marked by an
 * entry that equals the addFlag given at construction. Picture rows load the file with Glide and
 * show a delete control. The add row shows only its add control. Both controls report through
 * click to the shared item-click callback, with tag 0 for delete and tag 2 for add.
 */
package com.gallatro.transport.ui.adapter.service.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.bumptech.glide.Glide;
import com.gallatro.transport.R;

import java.io.File;

/**
 * 送达图片. The entry equal to addFlag is the add cell (tag 2); a picture's delete reports tag 0.
 */
public class PicUploadAdapter extends SimpleRecAdapter<String, PicUploadAdapter.PicUploadHolder> {

    /**
     * The sentinel is compared with equals on every bind, so it must not be null. Any data entry
     * equal to it is treated as the add cell, not as a path.
     */
    private final String addFlag;

    public PicUploadAdapter(Context context, String addFlag) {
        super(context);
        this.addFlag = addFlag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pic_upload;
    }

    @Override
    public PicUploadHolder newViewHolder(View itemView) {
        return new PicUploadHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PicUploadHolder holder, int position) {
        String model = data.get(position);
        // Example: for the data ["/sdcard/a.jpg", "add"] with addFlag "add", row 0 shows the
        // picture and its delete control, and row 1 shows only the add control.
        boolean add = addFlag.equals(model);
        holder.tvAdd.setVisibility(add ? View.VISIBLE : View.GONE);
        holder.tvDelete.setVisibility(add ? View.GONE : View.VISIBLE);
        holder.ivPic.setVisibility(add ? View.GONE : View.VISIBLE);
        if (!add) {
            // Entries other than the sentinel are taken as file-system paths, not URLs.
            Glide.with(context).load(new File(model)).into(holder.ivPic);
        }
        // Both listeners are set on every row. The control that is GONE gets no taps, so an add
        // row never reports tag 0 and a picture row never reports tag 2.
        holder.tvAdd.setOnClickListener(v -> click(holder, model, 2));
        holder.tvDelete.setOnClickListener(v -> click(holder, model, 0));
    }

    /**
     * The position is read at tap time. Taps with NO_POSITION or with no callback set are dropped.
     */
    private void click(PicUploadHolder holder, String model, int tag) {
        int position = holder.getAdapterPosition();
        if (getRecItemClick() != null && position != RecyclerView.NO_POSITION) {
            getRecItemClick().onItemClick(position, model, tag, holder);
        }
    }

    public static class PicUploadHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvAdd, tvDelete;

        public PicUploadHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_upload_pic);
            tvAdd = itemView.findViewById(R.id.tv_upload_pic_add);
            tvDelete = itemView.findViewById(R.id.tv_upload_pic_delete);
        }
    }
}
