/*
 * Lists extra cost items on the order payment screen, one row per AdditionalCostBean with its
 * description and amount in yuan. SimpleRecAdapter inflates rows from item_pay_delivery and
 * onBindViewHolder reads its data list by position.
 */
package com.gallatro.transport.ui.adapter.client.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.gallatro.transport.R;
import com.gallatro.transport.domain.AdditionalCostBean;

/**
 * 订单支付: 额外费用列表
 */
public class PayDeliveryAdapter extends SimpleRecAdapter<AdditionalCostBean, PayDeliveryAdapter.PayDeliveryHolder> {

    public PayDeliveryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pay_delivery;
    }

    @Override
    public PayDeliveryHolder newViewHolder(View itemView) {
        return new PayDeliveryHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PayDeliveryHolder holder, int position) {
        AdditionalCostBean bean = data.get(position);
        holder.tvMsg.setText(bean.getMsg());
        // The amount is joined with 元, e.g. a money value of 50 shows as "50元", and a null becomes
        // "null元".
        holder.tvMoney.setText(bean.getMoney() + "元");
    }

    /**
     * Keeps both TextViews so binding does no lookups.
     */
    public static class PayDeliveryHolder extends RecyclerView.ViewHolder {
        TextView tvMsg;
        TextView tvMoney;

        PayDeliveryHolder(View itemView) {
            super(itemView);
            tvMsg = itemView.findViewById(R.id.tv_delivery_msg);
            tvMoney = itemView.findViewById(R.id.tv_delivery_money);
        }
    }
}
