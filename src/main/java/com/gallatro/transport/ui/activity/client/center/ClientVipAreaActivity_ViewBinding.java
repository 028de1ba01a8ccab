/*
 * Connects ClientVipAreaActivity to its layout: the constructor finds three views in source,
 * stores them in the activity's fields and routes apply-button clicks to onViewClicked through a
 * debouncing listener. unbind clears the fields and the listener again.
 */
package com.gallatro.transport.ui.activity.client.center;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity_ViewBinding;

public class ClientVipAreaActivity_ViewBinding<T extends ClientVipAreaActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131230808;

    @UiThread
    public ClientVipAreaActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tvTitleMsg = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'tvTitleMsg'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_apply_vip, "field 'btnApplyVip' and method 'onViewClicked'");
        target.btnApplyVip = Utils.castView(view, R.id.btn_apply_vip, "field 'btnApplyVip'", Button.class);
        // Kept so unbind can detach the click listener from this same view.
        view2131230808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvOrders = Utils.findRequiredViewAsType(source, R.id.tv_orders, "field 'tvOrders'", TextView.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so the fields can still be cleared through this local
        // reference.
        T target = this.target;
        super.unbind();

        target.tvTitleMsg = null;
        target.btnApplyVip = null;
        target.tvOrders = null;

        view2131230808.setOnClickListener(null);
        view2131230808 = null;
    }
}
