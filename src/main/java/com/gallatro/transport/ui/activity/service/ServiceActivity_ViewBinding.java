/*
 * Binds the workspace layout's pager and three bottom buttons to ServiceActivity's fields, and
 * sends each button's taps, debounced, to onViewClicked. The constructor keeps each clickable view
 * in a field of its own, so that unbind can remove its listener after nulling the target fields.
 */
package com.gallatro.transport.ui.activity.service;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity_ViewBinding;
import com.gallatro.transport.widget.NoScrollViewPager;

public class ServiceActivity_ViewBinding<T extends ServiceActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public ServiceActivity_ViewBinding(T target, View source) {
        super(target, source);

        View view;
        // The pager is only a field, so it gets no listener.
        target.mVpClientContainer = Utils.findRequiredViewAsType(source, R.id.vp_client_container, "field 'mVpClientContainer'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_index_order, "field 'mIvIndexOrder' and method 'onViewClicked'");
        target.mIvIndexOrder = Utils.castView(view, R.id.iv_index_order, "field 'mIvIndexOrder'", ImageView.class);
        mIvIndexOrderView = view;
        // Rapid repeated taps are collapsed into one before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_index_user, "field 'mIvIndexUser' and method 'onViewClicked'");
        target.mIvIndexUser = Utils.castView(view, R.id.iv_index_user, "field 'mIvIndexUser'", ImageView.class);
        mIvIndexUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_index_post_goods, "field 'mTvIndexPostGoods' and method 'onViewClicked'");
        target.mTvIndexPostGoods = Utils.castView(view, R.id.tv_index_post_goods, "field 'mTvIndexPostGoods'", TextView.class);
        mTvIndexPostGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Target is copied to a local before super.unbind, so the fields can be cleared whatever
        // the base class does to this.target.
        T target = this.target;
        super.unbind();

        target.mVpClientContainer = null;
        target.mIvIndexOrder = null;
        target.mIvIndexUser = null;
        target.mTvIndexPostGoods = null;

        // Removing the listeners drops the binding's reference to the activity through these
        // views.
        mIvIndexOrderView.setOnClickListener(null);
        mIvIndexOrderView = null;
        mIvIndexUserView.setOnClickListener(null);
        mIvIndexUserView = null;
        mTvIndexPostGoodsView.setOnClickListener(null);
        mTvIndexPostGoodsView = null;
    }

    /**
     * Set in the constructor and nulled in unbind.
     */
    private View mIvIndexOrderView;
    private View mIvIndexUserView;
    private View mTvIndexPostGoodsView;
}
