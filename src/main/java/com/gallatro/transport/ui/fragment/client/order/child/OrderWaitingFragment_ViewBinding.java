/*
 * The tips line and order list are required views. Each lookup throws when its id is missing or
 * the found view has another type, and the quoted field name appears in that error.
 */
package com.gallatro.transport.ui.fragment.client.order.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.gallatro.transport.R;

/**
 * Binds the order list and its tips line; unbind clears both fields.
 */
public class OrderWaitingFragment_ViewBinding<T extends OrderWaitingFragment> implements Unbinder {
    protected T target;

    @UiThread
    public OrderWaitingFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The order list must be an XRecyclerContentLayout, not a plain RecyclerView.
        target.mRlvList = Utils.findRequiredViewAsType(source, R.id.xlv_list, "field 'mRlvList'", XRecyclerContentLayout.class);
        target.mTvListTips = Utils.findRequiredViewAsType(source, R.id.tv_list_tips, "field 'mTvListTips'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently writing nulls into a released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRlvList = null;
        target.mTvListTips = null;

        this.target = null;
    }
}
