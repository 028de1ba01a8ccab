/*
 * Binds transaction journal entries to list rows, each showing type, amount, time and balance.
 * SimpleRecAdapter inflates item_deal_detail, gets a holder from newViewHolder, and holds the data
 * list that onBindViewHolder reads by position.
 */
package com.gallatro.transport.ui.adapter.client.center;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.gallatro.transport.R;
import com.gallatro.transport.domain.DealDetailBean;

/**
 * 交易明细列表: 类型, 金额, 时间, 余额
 */
public class DealDetailAdapter extends SimpleRecAdapter<DealDetailBean.JournalsListBean, DealDetailAdapter.DealDetailHolder> {

    public DealDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_deal_detail;
    }

    @Override
    public DealDetailHolder newViewHolder(View itemView) {
        return new DealDetailHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DealDetailHolder holder, int position) {
        // Fields are shown as given. The balance is joined with a string, so a null balance
        // appears as the text null.
        DealDetailBean.JournalsListBean bean = data.get(position);
        holder.tvType.setText(bean.getDealType());
        holder.tvMoney.setText(bean.getMoney());
        holder.tvTime.setText(bean.getDealTime());
        holder.tvBalance.setText("余额 " + bean.getBalance());
    }

    /**
     * Looks up the four TextViews once per row, so binding does not repeat findViewById.
     */
    public static class DealDetailHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        TextView tvMoney;
        TextView tvTime;
        TextView tvBalance;

        DealDetailHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_deal_type);
            tvMoney = itemView.findViewById(R.id.tv_deal_money);
            tvTime = itemView.findViewById(R.id.tv_deal_time);
            tvBalance = itemView.findViewById(R.id.tv_deal_balance);
        }
    }
}
