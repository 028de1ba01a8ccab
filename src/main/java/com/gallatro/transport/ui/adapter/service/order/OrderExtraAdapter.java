/*
 * Lists extra-fee entries as a money field and a note field. Both fields are enabled only for
 * editable entries, and only editable entries show the confirm control. Every row shows the delete
 * control. Clicks go through click to the shared item-click callback together with the holder. The
 * host can therefore read the typed values with getMoney and getMsg before anything rebinds the
 * row.
 */
package com.gallatro.transport.ui.adapter.service.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.gallatro.transport.R;
import com.gallatro.transport.domain.OrderExtraBean;

/**
 * 额外费用. An editable row has money and note fields and a confirm control (tag 0); every row
 * has a delete control (tag 1).
 */
public class OrderExtraAdapter extends SimpleRecAdapter<OrderExtraBean, OrderExtraAdapter.OrderExtraHolder> {

    public OrderExtraAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_extra;
    }

    @Override
    public OrderExtraHolder newViewHolder(View itemView) {
        return new OrderExtraHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OrderExtraHolder holder, int position) {
        OrderExtraBean model = data.get(position);
        boolean editable = model.isEditable();
        // Binding writes the model's values into the fields. Text typed into a recycled holder but
        // not yet read through it is replaced here, and nothing in this adapter copies typed text
        // back into the model.
        holder.etMoney.setText(model.getExtraMoney());
        holder.etMsg.setText(model.getExtraMsg());
        holder.etMoney.setEnabled(editable);
        holder.etMsg.setEnabled(editable);
        holder.tvConfirm.setVisibility(editable ? View.VISIBLE : View.GONE);
        // The confirm listener is set even when the control is hidden. A GONE view takes no taps,
        // so tag 0 only arrives from editable rows.
        holder.tvConfirm.setOnClickListener(v -> click(holder, model, 0));
        holder.tvDelete.setOnClickListener(v -> click(holder, model, 1));
    }

    /**
     * The position is taken at tap time, so it is correct after list changes. NO_POSITION, or a
     * missing callback, means nothing is reported.
     */
    private void click(OrderExtraHolder holder, OrderExtraBean model, int tag) {
        int position = holder.getAdapterPosition();
        if (getRecItemClick() != null && position != RecyclerView.NO_POSITION) {
            getRecItemClick().onItemClick(position, model, tag, holder);
        }
    }

    public static class OrderExtraHolder extends RecyclerView.ViewHolder {
        EditText etMoney, etMsg;
        TextView tvConfirm, tvDelete;

        public OrderExtraHolder(View itemView) {
            super(itemView);
            etMoney = itemView.findViewById(R.id.et_extra_money);
            etMsg = itemView.findViewById(R.id.et_extra_msg);
            tvConfirm = itemView.findViewById(R.id.tv_extra_confirm);
            tvDelete = itemView.findViewById(R.id.tv_extra_delete);
        }

        /**
         * Surrounding spaces are trimmed, so "  35 " returns "35" and a blank field returns "".
         */
        public String getMoney() {
            return etMoney.getText().toString().trim();
        }

        public String getMsg() {
            return etMsg.getText().toString().trim();
        }
    }
}
