/*
 * Connects ClientActivity to its layout: the constructor finds the pager and the three bottom-bar
 * views and stores them in the activity's fields. Clicks on each bar view go to onViewClicked,
 * which picks the tab or action by view id. unbind clears the fields and removes each listener.
 */
package com.gallatro.transport.ui.activity.client.index;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity_ViewBinding;
import com.gallatro.transport.widget.NoScrollViewPager;

public class ClientActivity_ViewBinding<T extends ClientActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * One held view per clickable bar item, used only by unbind to detach its listener.
     */
    private View ivIndexOrderView;
    private View ivIndexUserView;
    private View tvIndexPostGoodsView;

    @UiThread
    public ClientActivity_ViewBinding(T target, View source) {
        super(target, source);

        // The pager has no click handler, so it is only looked up and cast, not held here.
        target.mVpClientContainer = Utils.findRequiredViewAsType(source, R.id.vp_client_container, "field 'mVpClientContainer'", NoScrollViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_index_order, "field 'mIvIndexOrder' and method 'onViewClicked'");
        target.mIvIndexOrder = Utils.castView(view, R.id.iv_index_order, "field 'mIvIndexOrder'", ImageView.class);
        ivIndexOrderView = view;
        // Debouncing keeps a fast double tap from switching tabs twice or opening the send screen
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_index_user, "field 'mIvIndexUser' and method 'onViewClicked'");
        target.mIvIndexUser = Utils.castView(view, R.id.iv_index_user, "field 'mIvIndexUser'", ImageView.class);
        ivIndexUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_index_post_goods, "field 'mTvIndexPostGoods' and method 'onViewClicked'");
        target.mTvIndexPostGoods = Utils.castView(view, R.id.tv_index_post_goods, "field 'mTvIndexPostGoods'", TextView.class);
        tvIndexPostGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so the fields can still be cleared through this local.
        T target = this.target;
        super.unbind();

        target.mVpClientContainer = null;
        target.mIvIndexOrder = null;
        target.mIvIndexUser = null;
        target.mTvIndexPostGoods = null;

        // Each of the three views is reset to no listener, so its clicks no longer reach the
        // activity after unbind.
        ivIndexOrderView.setOnClickListener(null);
        ivIndexOrderView = null;
        ivIndexUserView.setOnClickListener(null);
        ivIndexUserView = null;
        tvIndexPostGoodsView.setOnClickListener(null);
        tvIndexPostGoodsView = null;
    }
}
