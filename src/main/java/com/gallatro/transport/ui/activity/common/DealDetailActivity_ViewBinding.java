/*
 * Butter Knife binding for DealDetailActivity. The constructor fills the title label and the
 * recycler layout by id. The start-time and end-time labels are stored in fields and also get
 * debounced click listeners that call the shared onViewClicked. unbind nulls the activity's fields
 * and removes both listeners.
 */
package com.gallatro.transport.ui.activity.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity_ViewBinding;

public class DealDetailActivity_ViewBinding<T extends DealDetailActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Holds the start-time view separately so unbind can detach its listener even after the activity
   * field is nulled.
   */
  private View viewStartTime;

  private View viewEndTime;

  @UiThread public DealDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvTitleMsg = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'tvTitleMsg'", TextView.class);
    target.xclDealDetail = Utils.findRequiredViewAsType(source, R.id.xcl_deal_detail, "field 'xclDealDetail'", XRecyclerContentLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_tart_time, "field 'tvStartTime' and method 'onViewClicked'");
    // castView converts the already-found view to TextView, reporting the field name if the type
    // does not match.
    target.tvStartTime = Utils.castView(view, R.id.tv_tart_time, "field 'tvStartTime'", TextView.class);
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked can tell the two labels apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // super.unbind runs before the fields are nulled, using the local copy of target.
    super.unbind();

    target.tvTitleMsg = null;
    target.xclDealDetail = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Removing the listeners lets the views stop referring to the activity.
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
  }
}
