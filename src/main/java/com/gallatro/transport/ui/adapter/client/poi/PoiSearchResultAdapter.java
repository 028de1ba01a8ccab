/*
 * Shows AMap point-of-interest results one per row, with the title in the upper text and the
 * snippet as the address. A tap on a row goes to the shared item-click callback, so the host
 * screen decides what choosing a place does.
 */
package com.gallatro.transport.ui.adapter.client.poi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.amap.api.services.core.PoiItem;
import com.gallatro.transport.R;

/**
 * 地点搜索结果/历史: title and address per row; a tap goes to the item callback
 */
public class PoiSearchResultAdapter extends SimpleRecAdapter<PoiItem, PoiSearchResultAdapter.PoiSearchResultHolder> {

    public PoiSearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_poi_search_result;
    }

    @Override
    public PoiSearchResultHolder newViewHolder(View itemView) {
        return new PoiSearchResultHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PoiSearchResultHolder holder, int position) {
        PoiItem item = data.get(position);
        holder.mTvTitle.setText(item.getTitle());
        holder.mTvAddress.setText(item.getSnippet());
        // Each bind replaces the row listener, so a recycled holder never keeps the previous
        // item's click. It reports this bind's position, the item and tag 0. Nothing happens when
        // no item-click callback is set.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) getRecItemClick().onItemClick(position, item, 0, holder);
        });
    }

    public static class PoiSearchResultHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvAddress;

        public PoiSearchResultHolder(View itemView) {
            super(itemView);
            // The two text views are looked up once when the holder is created, so binds only set
            // text.
            mTvTitle = itemView.findViewById(R.id.tv_poi_title);
            mTvAddress = itemView.findViewById(R.id.tv_poi_address);
        }
    }
}
