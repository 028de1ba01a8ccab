/*
 * Client order list. Each row shows an order summary, a detail block that can be expanded, and
 * action buttons whose visibility depends on the order status and on which fields are filled.
 * Every button, a tap on the row and a long press go through onAction to the SimpleRecAdapter item
 * callback with a numeric tag, so the screen decides what each action does. Expanded rows are
 * tracked by order id in openedOrders, so the state follows the order across rebinds and refreshes
 * rather than staying with a row position.
 */
package com.gallatro.transport.ui.adapter.client.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.ClientOrderBean;

import java.util.HashSet;
import java.util.Set;

/**
 * 客户订单列表。行内控件以 tag 回调：0 客服 1 司机电话 2 评价 3 支付 5 凭证 6 展开/收起 7 紧急电话
 * 8 装货点导航 9 卸货点导航 10 地图路线；长按整行回调 onItemLongClick（取消订单）
 */
public class OrderListAdapter extends SimpleRecAdapter<ClientOrderBean.OrdersListBean, OrderListAdapter.OrderListHolder> {

    /**
     * Paired by index with ACTION_TAGS, so the two arrays must keep the same length and order;
     * e.g. index 4, tv_order_voucher, sends tag 5.
     */
    private static final int[] ACTION_IDS = {R.id.tv_order_chat, R.id.tv_order_call_driver, R.id.tv_order_evaluate,
            R.id.tv_order_pay, R.id.tv_order_voucher, R.id.tv_order_expand, R.id.tv_order_emergency,
            R.id.tv_order_nav_start, R.id.tv_order_nav_end, R.id.tv_order_route};
    /**
     * Shared instance, used only for its selectOrderStatus lookup.
     */
    private static final BasePresenter<?> STATUS_NAMES = new BasePresenter<>();
    /**
     * Tag 4 is skipped, so the tags are not array indexes.
     */
    private static final int[] ACTION_TAGS = {0, 1, 2, 3, 5, 6, 7, 8, 9, 10};

    /** 展开的订单（按订单 id，刷新后仍保持） */
    private final Set<String> openedOrders = new HashSet<>();

    public OrderListAdapter(Context context) {
        super(context);
    }

    /** 切换某一行的展开/收起 */
    public void updateCloseOpenStatus(int position) {
        String orderId = data.get(position).getOrderId();
        // remove returns false when the id was absent, so one call closes an open row or opens a
        // closed one.
        if (!openedOrders.remove(orderId)) {
            openedOrders.add(orderId);
        }
        // Rebinds only this row, and onBindViewHolder picks up the new state.
        notifyItemChanged(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_list;
    }

    @Override
    public OrderListHolder newViewHolder(View itemView) {
        final OrderListHolder holder = new OrderListHolder(itemView);
        // Listeners are set once per holder; the position is read at click time, so a recycled
        // holder reports the order it currently shows.
        for (int i = 0; i < ACTION_IDS.length; i++) {
            final int tag = ACTION_TAGS[i];
            itemView.findViewById(ACTION_IDS[i]).setOnClickListener(v -> onAction(holder, tag, false));
        }
        // A tap elsewhere on the row acts like the expand button, tag 6.
        itemView.setOnClickListener(v -> onAction(holder, 6, false));
        // A long press sends tag 0 with the long-click flag; returning true consumes the press.
        itemView.setOnLongClickListener(v -> onAction(holder, 0, true));
        return holder;
    }

    private boolean onAction(OrderListHolder holder, int tag, boolean longClick) {
        // NO_POSITION during layout changes, or no registered callback, means the click is
        // ignored, and a long press is not consumed.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || getRecItemClick() == null) {
            return false;
        }
        if (longClick) {
            getRecItemClick().onItemLongClick(position, data.get(position), tag, holder);
        } else {
            getRecItemClick().onItemClick(position, data.get(position), tag, holder);
        }
        return true;
    }

    @Override
    public void onBindViewHolder(OrderListHolder holder, int position) {
        ClientOrderBean.OrdersListBean bean = data.get(position);
        // A null or empty status counts as not accepted, the same as "0".
        String status = bean.getOrderStatus();
        // 司机接单后（状态不是 "0"）才有司机电话和路线
        boolean accepted = !TextUtils.isEmpty(status) && !"0".equals(status);
        // Expansion is read from the id set, not from the holder, because holders are reused
        // across orders.
        boolean opened = openedOrders.contains(bean.getOrderId());

        // s() turns null fields into empty strings, so the row never shows null.
        holder.tvNumber.setText("订单号：" + s(bean.getOrderNumber()));
        holder.tvStatus.setText(STATUS_NAMES.selectOrderStatus(status));
        holder.tvGoods.setText(s(bean.getGoods()) + "  运费：" + s(bean.getCost()) + "元");
        holder.tvStart.setText("装货：" + s(bean.getStartingAddress()));
        holder.tvEnd.setText("卸货：" + s(bean.getReceivingAddress()));
        // The driver line is added only for accepted orders; e.g. status "0" gives no driver line.
        holder.tvDetail.setText("数量：" + s(bean.getQuantity()) + "  重量：" + s(bean.getAllWeight())
                + "吨  体积：" + s(bean.getStere()) + "方\n收货人：" + s(bean.getReceiver()) + " " + s(bean.getReceiverPhone())
                + "\n提货时间：" + s(bean.getExtractTime()) + "\n预计送达：" + s(bean.getExpectedArrivalTime())
                + (accepted ? "\n司机：" + s(bean.getDriverName()) + " " + s(bean.getDriverMobPhone()) : ""));
        // GONE keeps collapsed rows from taking space.
        holder.tvDetail.setVisibility(opened ? View.VISIBLE : View.GONE);
        holder.tvExpand.setText(opened ? "收起" : "展开");

        // Each optional button is set both ways on every bind, since a recycled row may still show
        // buttons from its previous order.
        show(holder.tvCallDriver, accepted && !TextUtils.isEmpty(bean.getDriverMobPhone()));
        // The route button needs all four coordinate strings; if any one is empty it is hidden.
        show(holder.tvRoute, accepted && !TextUtils.isEmpty(bean.getStartingAddressLatitude())
                && !TextUtils.isEmpty(bean.getStartingAddressLongitude())
                && !TextUtils.isEmpty(bean.getReceivingAddressLatitude())
                && !TextUtils.isEmpty(bean.getReceivingAddressLongitude()));
        show(holder.tvEmergency, !TextUtils.isEmpty(bean.getEmergencyTel()));
        // Pay shows only for status "4" and evaluate only for "1"; any other status hides both.
        show(holder.tvPay, "4".equals(status));
        show(holder.tvEvaluate, "1".equals(status));
    }

    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static String s(String value) {
        return value == null ? "" : value;
    }

    /**
     * Views whose text is set are TextView; the other action views are plain View, because only
     * their visibility changes.
     */
    public static class OrderListHolder extends RecyclerView.ViewHolder {
        TextView tvNumber, tvStatus, tvGoods, tvStart, tvEnd, tvDetail, tvExpand;
        View tvCallDriver, tvRoute, tvEmergency, tvPay, tvEvaluate;

        public OrderListHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_order_number);
            tvStatus = itemView.findViewById(R.id.tv_order_status);
            tvGoods = itemView.findViewById(R.id.tv_order_goods);
            tvStart = itemView.findViewById(R.id.tv_order_start);
            tvEnd = itemView.findViewById(R.id.tv_order_end);
            tvDetail = itemView.findViewById(R.id.tv_order_detail);
            tvExpand = itemView.findViewById(R.id.tv_order_expand);
            tvCallDriver = itemView.findViewById(R.id.tv_order_call_driver);
            tvRoute = itemView.findViewById(R.id.tv_order_route);
            tvEmergency = itemView.findViewById(R.id.tv_order_emergency);
            tvPay = itemView.findViewById(R.id.tv_order_pay);
            tvEvaluate = itemView.findViewById(R.id.tv_order_evaluate);
        }
    }
}
