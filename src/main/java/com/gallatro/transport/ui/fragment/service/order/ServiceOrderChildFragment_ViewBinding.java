/*
 * Connects the fragment's annotated fields and click method to the views in its layout. The
 * constructor finds each required view, casts it, and stores it in the target's fields. Both date
 * labels are stored here so their listeners can be removed. Each click listener passes the clicked
 * view to onViewClicked. unbind undoes all of this once.
 */
package com.gallatro.transport.ui.fragment.service.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.gallatro.transport.R;

public class ServiceOrderChildFragment_ViewBinding<T extends ServiceOrderChildFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the start-date label.
     */
    private View view2131231347;
    /**
     * Kept so unbind can remove the click listener from the end-date label.
     */
    private View view2131231343;

    @UiThread
    public ServiceOrderChildFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mLlOrderTime = Utils.findRequiredViewAsType(source, R.id.ll_order_time, "field 'mLlOrderTime'", LinearLayout.class);
        View view;
        // The required lookup fails if the layout lacks this view, and its message names both the
        // field and the method.
        view = Utils.findRequiredView(source, R.id.tv_order_start, "field 'mTvOrderStart' and method 'onViewClicked'");
        target.mTvOrderStart = Utils.castView(view, R.id.tv_order_start, "field 'mTvOrderStart'", TextView.class);
        view2131231347 = view;
        // DebouncingOnClickListener drops rapid repeat taps before they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_end, "field 'mTvOrderEnd' and method 'onViewClicked'");
        target.mTvOrderEnd = Utils.castView(view, R.id.tv_order_end, "field 'mTvOrderEnd'", TextView.class);
        view2131231343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mXlvOrderList = Utils.findRequiredViewAsType(source, R.id.xlv_order_list, "field 'mXlvOrderList'", XRecyclerContentLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLlOrderTime = null;
        target.mTvOrderStart = null;
        target.mTvOrderEnd = null;
        target.mXlvOrderList = null;

        // Removes the listeners before the references are cleared, so the views no longer call
        // back into the fragment.
        view2131231347.setOnClickListener(null);
        view2131231347 = null;
        view2131231343.setOnClickListener(null);
        view2131231343 = null;

        this.target = null;
    }
}
