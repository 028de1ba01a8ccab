/*
 * Binds PoiSearchActivity's views and clicks with Butter Knife. The constructor finds each
 * required view in the source layout, casts it, and stores it in the matching activity field. It
 * also routes clicks from four views to the activity's onViewClicked. unbind must be called to
 * undo this: it nulls those fields and detaches the listeners, so the views no longer reach the
 * activity.
 */
package com.gallatro.transport.ui.activity.client.index;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity_ViewBinding;

public class PoiSearchActivity_ViewBinding<T extends PoiSearchActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * The four clickable views are kept here only so unbind can remove their listeners.
     */
    private View ivSearchBackView;
    private View tvSearchPoiView;
    private View ivSearchCleanView;
    private View tvSearchHistoryCleanView;

    @UiThread
    public PoiSearchActivity_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredView throws if the id is missing from the layout; the text names the field
        // and method for that error message.
        View ivSearchBack = Utils.findRequiredView(source, R.id.iv_search_back, "field 'mIvSearchBack' and method 'onViewClicked'");
        target.mIvSearchBack = Utils.castView(ivSearchBack, R.id.iv_search_back, "field 'mIvSearchBack'", ImageView.class);
        ivSearchBackView = ivSearchBack;
        // DebouncingOnClickListener drops repeat clicks that arrive while a click is still being
        // handled, then passes the view on, so onViewClicked can switch on its id.
        ivSearchBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'mEtSearchKey'", AutoCompleteTextView.class);
        View tvSearchPoi = Utils.findRequiredView(source, R.id.tv_search_poi, "field 'mTvSearchPoi' and method 'onViewClicked'");
        target.mTvSearchPoi = Utils.castView(tvSearchPoi, R.id.tv_search_poi, "field 'mTvSearchPoi'", TextView.class);
        tvSearchPoiView = tvSearchPoi;
        tvSearchPoi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mXlvSearchResult = Utils.findRequiredViewAsType(source, R.id.xlv_list, "field 'mXlvSearchResult'", XRecyclerContentLayout.class);
        target.mLlSearchHistoryContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_history_container, "field 'mLlSearchHistoryContainer'", LinearLayout.class);
        // The clear and clean-history views have no activity field; only their clicks are bound.
        View ivSearchClean = Utils.findRequiredView(source, R.id.iv_search_clean, "method 'onViewClicked'");
        ivSearchCleanView = ivSearchClean;
        ivSearchClean.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tvSearchHistoryClean = Utils.findRequiredView(source, R.id.tv_search_history_clean, "method 'onViewClicked'");
        tvSearchHistoryCleanView = tvSearchHistoryClean;
        tvSearchHistoryClean.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is held in a local variable before the base unbind runs, so its fields can
        // still be cleared afterwards.
        T target = this.target;
        super.unbind();
        // Nulling the fields stops the activity from holding the views after unbinding.
        target.mIvSearchBack = null;
        target.mEtSearchKey = null;
        target.mTvSearchPoi = null;
        target.mXlvSearchResult = null;
        target.mLlSearchHistoryContainer = null;
        // Removing each listener breaks the link from the view back to the activity through the
        // anonymous listener.
        ivSearchBackView.setOnClickListener(null);
        ivSearchBackView = null;
        tvSearchPoiView.setOnClickListener(null);
        tvSearchPoiView = null;
        ivSearchCleanView.setOnClickListener(null);
        ivSearchCleanView = null;
        tvSearchHistoryCleanView.setOnClickListener(null);
        tvSearchHistoryCleanView = null;
    }
}
