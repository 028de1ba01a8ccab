/*
 * Binds GoodsReceiverActivity's annotated fields to the views of its layout and routes taps on the
 * clickable views to the activity's onClick. The constructor looks up each view by id in the
 * source view as a required view. It keeps each click target in its own field so that unbind can
 * detach the listener later. unbind first runs the base binding's unbind, then clears the
 * activity's view fields and removes those listeners.
 */
package com.gallatro.transport.ui.activity.service;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed on the activity or a subclass of it; the base binding receives the same target and source
 * first.
 */
public class GoodsReceiverActivity_ViewBinding<T extends GoodsReceiverActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * One field per click target, six in all, held only so unbind can remove their listeners.
   */
  private View view2131231344;

  private View view2131231432;

  private View view2131231421;

  private View view2131231423;

  private View view2131231024;

  private View view2131230800;

  @UiThread
  public GoodsReceiverActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The description string names the field and method in the error raised when the view is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_waiting_pic, "field 'mIvWaitingPic' and method 'onClick'");
    target.mIvWaitingPic = Utils.castView(view, R.id.iv_waiting_pic, "field 'mIvWaitingPic'", CircleImageView.class);
    view2131231024 = view;
    // Each tap is passed through ButterKnife's debouncing listener before it reaches the
    // activity's single onClick, which tells views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are only looked up and cast to their field type.
    target.mTvWaitingStatus = Utils.findRequiredViewAsType(source, R.id.tv_waiting_status, "field 'mTvWaitingStatus'", TextView.class);
    target.mTvOrderGoodsName = Utils.findRequiredViewAsType(source, R.id.mt_waiting_goods_name, "field 'mTvOrderGoodsName'", TextView.class);
    target.mTvWaitingStart = Utils.findRequiredViewAsType(source, R.id.tv_waiting_start, "field 'mTvWaitingStart'", TextView.class);
    target.mTvWaitingEnd = Utils.findRequiredViewAsType(source, R.id.tv_waiting_end, "field 'mTvWaitingEnd'", TextView.class);
    target.mTvOrderAllCost = Utils.findRequiredViewAsType(source, R.id.tv_order_all_cost, "field 'mTvOrderAllCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_extra_cost, "field 'mTvOrderExtraCost' and method 'onClick'");
    target.mTvOrderExtraCost = Utils.castView(view, R.id.tv_order_extra_cost, "field 'mTvOrderExtraCost'", TextView.class);
    view2131231344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlvOrderInfoExtraList = Utils.findRequiredViewAsType(source, R.id.rlv_order_info_extra_list, "field 'mRlvOrderInfoExtraList'", RecyclerView.class);
    target.mTvOrderInfoExtraCost = Utils.findRequiredViewAsType(source, R.id.tv_order_info_extra_cost, "field 'mTvOrderInfoExtraCost'", TextView.class);
    target.mRlvGoodsPics = Utils.findRequiredViewAsType(source, R.id.rlv_goods_pics, "field 'mRlvGoodsPics'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_waiting_client, "field 'mTvPhoneClient' and method 'onClick'");
    target.mTvPhoneClient = Utils.castView(view, R.id.tv_waiting_client, "field 'mTvPhoneClient'", TextView.class);
    view2131231421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_waiting_send, "field 'mTvPhoneSend' and method 'onClick'");
    target.mTvPhoneSend = Utils.castView(view, R.id.tv_waiting_send, "field 'mTvPhoneSend'", TextView.class);
    view2131231432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the submit button have no field in the activity; they are looked up only to
    // attach a listener.
    view = Utils.findRequiredView(source, R.id.tv_waiting_consignee, "method 'onClick'");
    view2131231423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_info_submit, "method 'onClick'");
    view2131230800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind so the activity's fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    // Drops the activity's references to its views once it is unbound.
    target.mIvWaitingPic = null;
    target.mTvWaitingStatus = null;
    target.mTvOrderGoodsName = null;
    target.mTvWaitingStart = null;
    target.mTvWaitingEnd = null;
    target.mTvOrderAllCost = null;
    target.mTvOrderExtraCost = null;
    target.mRlvOrderInfoExtraList = null;
    target.mTvOrderInfoExtraCost = null;
    target.mRlvGoodsPics = null;
    target.mTvPhoneClient = null;
    target.mTvPhoneSend = null;

    // Detaches each click listener and drops the view; unbind must run only once per binding,
    // because a second call would dereference these cleared fields.
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131231344.setOnClickListener(null);
    view2131231344 = null;
    view2131231421.setOnClickListener(null);
    view2131231421 = null;
    view2131231432.setOnClickListener(null);
    view2131231432 = null;
    view2131231423.setOnClickListener(null);
    view2131231423 = null;
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
  }
}
