/*
 * Connects ClientIndexFragment's annotated view fields to the views of an inflated layout and
 * routes clicks on three of them to its onViewClicked. The constructor looks up each field by
 * resource id in source, failing when a view is missing or of the wrong type. It keeps the three
 * clickable views in fields so that unbind can detach their listeners. unbind reverses this: it
 * nulls every field on the target, removes the listeners and drops the target, so the binding can
 * be cleared only once.
 */
package com.gallatro.transport.ui.fragment.client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.gallatro.transport.R;

public class ClientIndexFragment_ViewBinding<T extends ClientIndexFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value is how unbind detects
   * that it was already called.
   */
  protected T target;

  /**
   * These three fields hold the search card, the open icon and the close icon only so that unbind
   * can remove their click listeners.
   */
  private View view2131230828;

  private View view2131230997;

  private View view2131230995;

  @UiThread
  public ClientIndexFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception whose message includes the description string
    // when the id is absent or the view is not a MapView.
    target.mMvIndexMap = Utils.findRequiredViewAsType(source, R.id.mv_index_map, "field 'mMvIndexMap'", MapView.class);
    // A clickable view is fetched untyped first, so the one reference can be cast into the field,
    // stored for unbind and given a listener. The description names both the field and the method,
    // so a failure points at both.
    view = Utils.findRequiredView(source, R.id.card_index_search, "field 'mCardIndexSearch' and method 'onViewClicked'");
    target.mCardIndexSearch = Utils.castView(view, R.id.card_index_search, "field 'mCardIndexSearch'", CardView.class);
    view2131230828 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open the
    // search screen twice. doClick passes the view on so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvIndexNumber = Utils.findRequiredViewAsType(source, R.id.tv_index_number, "field 'mTvIndexNumber'", TextView.class);
    target.mIvIndexStatusWaiting = Utils.findRequiredViewAsType(source, R.id.iv_index_status_waiting, "field 'mIvIndexStatusWaiting'", ImageView.class);
    target.mTvIndexStatusWaiting = Utils.findRequiredViewAsType(source, R.id.tv_index_status_waiting, "field 'mTvIndexStatusWaiting'", TextView.class);
    target.mIvIndexStatusGet = Utils.findRequiredViewAsType(source, R.id.iv_index_status_get, "field 'mIvIndexStatusGet'", ImageView.class);
    target.mTvIndexStatusGet = Utils.findRequiredViewAsType(source, R.id.tv_index_status_get, "field 'mTvIndexStatusGet'", TextView.class);
    target.mIvIndexStatusTransport = Utils.findRequiredViewAsType(source, R.id.iv_index_status_transport, "field 'mIvIndexStatusTransport'", ImageView.class);
    target.mTvIndexStatusTransport = Utils.findRequiredViewAsType(source, R.id.tv_index_status_transport, "field 'mTvIndexStatusTransport'", TextView.class);
    target.mIvIndexStatusSign = Utils.findRequiredViewAsType(source, R.id.iv_index_status_sign, "field 'mIvIndexStatusSign'", ImageView.class);
    target.mTvIndexStatusSign = Utils.findRequiredViewAsType(source, R.id.tv_index_status_sign, "field 'mTvIndexStatusSign'", TextView.class);
    target.mIvIndexStart = Utils.findRequiredViewAsType(source, R.id.iv_index_start, "field 'mIvIndexStart'", ImageView.class);
    target.mIvIndexEnd = Utils.findRequiredViewAsType(source, R.id.iv_index_end, "field 'mIvIndexEnd'", ImageView.class);
    target.mTvIndexStartPosition = Utils.findRequiredViewAsType(source, R.id.tv_index_start_position, "field 'mTvIndexStartPosition'", TextView.class);
    target.mTvIndexEndPosition = Utils.findRequiredViewAsType(source, R.id.tv_index_end_position, "field 'mTvIndexEndPosition'", TextView.class);
    target.mCvIndexInfo = Utils.findRequiredViewAsType(source, R.id.card_index_info, "field 'mCvIndexInfo'", CardView.class);
    view = Utils.findRequiredView(source, R.id.iv_index_open, "field 'mIvIndexOpen' and method 'onViewClicked'");
    target.mIvIndexOpen = Utils.castView(view, R.id.iv_index_open, "field 'mIvIndexOpen'", ImageView.class);
    view2131230997 = view;
    // Same pattern for the open icon, whose clicks make onViewClicked call openOrder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_index_close, "field 'mIvIndexClose' and method 'onViewClicked'");
    target.mIvIndexClose = Utils.castView(view, R.id.iv_index_close, "field 'mIvIndexClose'", ImageView.class);
    view2131230995 = view;
    // Close icon, whose clicks make onViewClicked call closeOrder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field means the fragment no longer references views of a layout that has been
    // torn down.
    target.mMvIndexMap = null;
    target.mCardIndexSearch = null;
    target.mTvIndexNumber = null;
    target.mIvIndexStatusWaiting = null;
    target.mTvIndexStatusWaiting = null;
    target.mIvIndexStatusGet = null;
    target.mTvIndexStatusGet = null;
    target.mIvIndexStatusTransport = null;
    target.mTvIndexStatusTransport = null;
    target.mIvIndexStatusSign = null;
    target.mTvIndexStatusSign = null;
    target.mIvIndexStart = null;
    target.mIvIndexEnd = null;
    target.mTvIndexStartPosition = null;
    target.mTvIndexEndPosition = null;
    target.mCvIndexInfo = null;
    target.mIvIndexOpen = null;
    target.mIvIndexClose = null;

    // Each listener is removed before its view reference is dropped, so the view no longer holds
    // an anonymous listener that captures the target.
    view2131230828.setOnClickListener(null);
    view2131230828 = null;
    view2131230997.setOnClickListener(null);
    view2131230997 = null;
    view2131230995.setOnClickListener(null);
    view2131230995 = null;

    this.target = null;
  }
}
