/*
 * Renders a driver's orders with goods, a readable status, both addresses, and cost followed by
 * pickup time. Each row also has seven action controls. Whether a control shows depends on two
 * things: the list flag fixed at construction and the row's status code. Every control passes
 * through bind, which wires it to the shared item-click callback with a fixed tag. The host
 * therefore tells actions apart by tag alone and reads the order from the model argument.
 * Visibility and listeners are reset on every bind because holders are recycled between rows.
 */
package com.gallatro.transport.ui.adapter.service.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.gallatro.transport.R;
import com.gallatro.transport.domain.DriverOrdersBean;

/**
 * 司机订单列表. Row controls report tags: 0 call the shipper, 1 call the client, 2 vouchers,
 * 3 load (status "2"), 5 deliver (status "3"), 6 accept (status "0"), 7 emergency call; the calls
 * show on the driver's open orders ("2", "3") of the current list, the vouchers on every row.
 */
public class DriverOrderListAdapter extends SimpleRecAdapter<DriverOrdersBean.OrdersListBean, DriverOrderListAdapter.DriverOrderListHolder> {

    /**
     * "0" current orders, "1" finished ones (no actions but the vouchers)
     */
    private final String orderFlag;

    /**
     * Only "0" makes the list current. Any other flag, including null, hides every control except
     * the voucher one, because "0".equals never matches.
     */
    public DriverOrderListAdapter(Context context, String orderFlag) {
        super(context);
        this.orderFlag = orderFlag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_driver_order;
    }

    @Override
    public DriverOrderListHolder newViewHolder(View itemView) {
        return new DriverOrderListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DriverOrderListHolder holder, int position) {
        DriverOrdersBean.OrdersListBean model = data.get(position);
        // A null status becomes "" before the string switch in statusText, which would otherwise
        // throw on null. The status label then shows empty.
        String status = model.getOrderStatus() == null ? "" : model.getOrderStatus();
        boolean current = "0".equals(orderFlag);
        // 已接单(2)和运输中(3)才能联系双方
        boolean mine = current && ("2".equals(status) || "3".equals(status));
        holder.tvGoods.setText(model.getGoods());
        holder.tvStatus.setText(statusText(status));
        holder.tvStart.setText(model.getStartingAddress());
        holder.tvEnd.setText(model.getReceivingAddress());
        // With a cost of 120 and no pickup time, this prints "120元  " with the trailing spaces
        // left in.
        holder.tvCost.setText(model.getCost() + "元  " + (model.getExtractTime() == null ? "" : model.getExtractTime()));
        // Example: on the current list with status "3", the controls shown are shipper, client,
        // voucher, deliver and emergency. Load and accept are gone. On the finished list, only the
        // voucher control shows for any status.
        bind(holder, holder.tvShipper, mine, 0, model);
        bind(holder, holder.tvClient, mine, 1, model);
        bind(holder, holder.tvVoucher, true, 2, model);
        bind(holder, holder.tvLoad, current && "2".equals(status), 3, model);
        bind(holder, holder.tvDeliver, current && "3".equals(status), 5, model);
        bind(holder, holder.tvAccept, current && "0".equals(status), 6, model);
        bind(holder, holder.tvEmergency, mine, 7, model);
    }

    /**
     * Both visibility and the listener are set on every bind, so a recycled row cannot keep a
     * control from its previous order. The position is read when the tap happens, so it follows
     * later inserts and removals. Taps on a row being removed, which reports NO_POSITION, are
     * dropped. The model is the one captured at bind time.
     */
    private void bind(DriverOrderListHolder holder, TextView view, boolean shown, int tag,
                      DriverOrdersBean.OrdersListBean model) {
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (getRecItemClick() != null && position != RecyclerView.NO_POSITION) {
                getRecItemClick().onItemClick(position, model, tag, holder);
            }
        });
    }

    /**
     * Codes outside 0–5 are shown as they are, and "" shows an empty label.
     */
    private static String statusText(String status) {
        switch (status) {
            case "0":
                return "待接单";
            case "2":
                return "待装货";
            case "3":
                return "运输中";
            case "4":
                return "待支付";
            case "1":
                return "已完成";
            case "5":
                return "已评价";
            default:
                return status;
        }
    }

    /**
     * All twelve views are looked up once per holder and reused on every bind.
     */
    public static class DriverOrderListHolder extends RecyclerView.ViewHolder {
        TextView tvGoods, tvStatus, tvStart, tvEnd, tvCost;
        TextView tvShipper, tvClient, tvVoucher, tvLoad, tvDeliver, tvAccept, tvEmergency;

        public DriverOrderListHolder(View itemView) {
            super(itemView);
            tvGoods = itemView.findViewById(R.id.tv_driver_order_goods);
            tvStatus = itemView.findViewById(R.id.tv_driver_order_status);
            tvStart = itemView.findViewById(R.id.tv_driver_order_start);
            tvEnd = itemView.findViewById(R.id.tv_driver_order_end);
            tvCost = itemView.findViewById(R.id.tv_driver_order_cost);
            tvShipper = itemView.findViewById(R.id.tv_driver_order_shipper);
            tvClient = itemView.findViewById(R.id.tv_driver_order_client);
            tvVoucher = itemView.findViewById(R.id.tv_driver_order_voucher);
            tvLoad = itemView.findViewById(R.id.tv_driver_order_load);
            tvDeliver = itemView.findViewById(R.id.tv_driver_order_deliver);
            tvAccept = itemView.findViewById(R.id.tv_driver_order_accept);
            tvEmergency = itemView.findViewById(R.id.tv_driver_order_emergency);
        }
    }
}
