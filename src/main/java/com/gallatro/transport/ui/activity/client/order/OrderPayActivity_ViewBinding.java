/*
 * Binds the views of the order payment screen to OrderPayActivity's fields and routes clicks on
 * five of them to its onViewClicked, which switches on the view id. The constructor looks each id
 * up in source, casts it to the field's type and stores it. The clickable views are also kept
 * here, so unbind can detach their listeners after nulling the activity's fields. The clickable
 * set matches the ids in the activity's @OnClick list, and every id bound here must exist in the
 * layout.
 */
package com.gallatro.transport.ui.activity.client.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderPayActivity_ViewBinding<T extends OrderPayActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held apart from the activity's fields so unbind can still reach the clickable views and remove
   * their listeners.
   */
  private View tvPayMsgView;

  private View tvPayTelView;

  private View tvPayDriverView;

  private View tvOrderFeedbackView;

  private View btPaySubmitView;

  @UiThread
  public OrderPayActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // The photo field is bound to id tv_pay_pic and must be a CircleImageView. A missing id or
    // another view type makes the lookup throw with the field named in the message.
    target.mIvPayPic = Utils.findRequiredViewAsType(source, R.id.tv_pay_pic, "field 'mIvPayPic'", CircleImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_pay_msg, "field 'mTvPayMsg' and method 'onViewClicked'");
    target.mTvPayMsg = Utils.castView(view, R.id.tv_pay_msg, "field 'mTvPayMsg'", TextView.class);
    tvPayMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Id tv_pay_tel fills mTvPayCustomer, and the activity's switch dials the emergency number for
    // it.
    view = Utils.findRequiredView(source, R.id.tv_pay_tel, "field 'mTvPayCustomer' and method 'onViewClicked'");
    target.mTvPayCustomer = Utils.castView(view, R.id.tv_pay_tel, "field 'mTvPayCustomer'", TextView.class);
    tvPayTelView = view;
    // Every listener forwards the clicked view to the same method, so a new clickable view needs a
    // matching case there. The debouncing base ignores a click that lands before the main thread
    // re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_driver, "field 'mTvPayDriver' and method 'onViewClicked'");
    target.mTvPayDriver = Utils.castView(view, R.id.tv_pay_driver, "field 'mTvPayDriver'", TextView.class);
    tvPayDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvWaitingStatus = Utils.findRequiredViewAsType(source, R.id.tv_waiting_status, "field 'mTvWaitingStatus'", TextView.class);
    target.mTvPayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'mTvPayName'", TextView.class);
    target.mTvPayStart = Utils.findRequiredViewAsType(source, R.id.tv_pay_start, "field 'mTvPayStart'", TextView.class);
    target.mTvPayEnd = Utils.findRequiredViewAsType(source, R.id.tv_pay_end, "field 'mTvPayEnd'", TextView.class);
    target.mTvPayFreight = Utils.findRequiredViewAsType(source, R.id.tv_pay_freight, "field 'mTvPayFreight'", TextView.class);
    target.mTvPayNumber = Utils.findRequiredViewAsType(source, R.id.tv_pay_number, "field 'mTvPayNumber'", TextView.class);
    target.mRlvPayDelivery = Utils.findRequiredViewAsType(source, R.id.rlv_pay_delivery, "field 'mRlvPayDelivery'", RecyclerView.class);
    // Id tv_pay_info is cast to LinearLayout here, so the layout must declare it as one.
    target.mLlPayInfo = Utils.findRequiredViewAsType(source, R.id.tv_pay_info, "field 'mLlPayInfo'", LinearLayout.class);
    target.mIdTvPayTips = Utils.findRequiredViewAsType(source, R.id.id_tv_pay_tips, "field 'mIdTvPayTips'", TextView.class);
    target.mTvPayUnit = Utils.findRequiredViewAsType(source, R.id.tv_pay_unit, "field 'mTvPayUnit'", TextView.class);
    target.mTvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'mTvPayCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_feedback, "field 'mTvOrderFeedback' and method 'onViewClicked'");
    target.mTvOrderFeedback = Utils.castView(view, R.id.tv_order_feedback, "field 'mTvOrderFeedback'", TextView.class);
    tvOrderFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvPayPostTips = Utils.findRequiredViewAsType(source, R.id.tv_pay_post_tips, "field 'mTvPayPostTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_pay_submit, "field 'mBtPaySubmit' and method 'onViewClicked'");
    target.mBtPaySubmit = Utils.castView(view, R.id.bt_pay_submit, "field 'mBtPaySubmit'", Button.class);
    btPaySubmitView = view;
    // A click on the submit button opens the pay dialog through the activity's switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlvPayPics = Utils.findRequiredViewAsType(source, R.id.rlv_pay_pics, "field 'mRlvPayPics'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied before super.unbind(), so the nulling below uses this reference whatever the super
    // call does with the field.
    T target = this.target;
    super.unbind();
    target.mIvPayPic = null;
    target.mTvPayMsg = null;
    target.mTvPayCustomer = null;
    target.mTvPayDriver = null;
    target.mTvWaitingStatus = null;
    target.mTvPayName = null;
    target.mTvPayStart = null;
    target.mTvPayEnd = null;
    target.mTvPayFreight = null;
    target.mTvPayNumber = null;
    target.mRlvPayDelivery = null;
    target.mLlPayInfo = null;
    target.mIdTvPayTips = null;
    target.mTvPayUnit = null;
    target.mTvPayCount = null;
    target.mTvOrderFeedback = null;
    target.mTvPayPostTips = null;
    target.mBtPaySubmit = null;
    target.mRlvPayPics = null;

    // Listeners are removed before the references are dropped. Because these fields end null,
    // unbind runs once per binding.
    tvPayMsgView.setOnClickListener(null);
    tvPayMsgView = null;
    tvPayTelView.setOnClickListener(null);
    tvPayTelView = null;
    tvPayDriverView.setOnClickListener(null);
    tvPayDriverView = null;
    tvOrderFeedbackView.setOnClickListener(null);
    tvOrderFeedbackView = null;
    btPaySubmitView.setOnClickListener(null);
    btPaySubmitView = null;
  }
}
