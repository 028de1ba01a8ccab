/*
 * Binds the views of the order feedback screen to fields of the activity passed as target, and
 * routes clicks on five of them to that activity's onViewClicked. The constructor looks each view
 * up by id in source, casts it to the field's type and stores it on the target. The views that
 * take clicks are also kept in this object's own fields, so unbind can detach their listeners.
 * unbind clears both the target's fields and those listeners, leaving the binding holding no
 * views.
 */
package com.gallatro.transport.ui.activity.client.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderFeedBackActivity_ViewBinding<T extends OrderFeedBackActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These five fields hold the clickable views apart from the target's fields, so unbind can still
   * remove their listeners after it has nulled the target's references.
   */
  private View tvBackMsgView;

  private View tvBackDriverView;

  private View tvBackEmergencyView;

  private View btBackConfirmView;

  private View ivEvaPicView;

  @UiThread
  public OrderFeedBackActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // A missing id, or a view of another type, makes the lookup throw with the field named in the
    // message, so the layout must contain every id bound here.
    target.mIvBackPic = Utils.findRequiredViewAsType(source, R.id.iv_back_pic, "field 'mIvBackPic'", CircleImageView.class);
    View view;
    // Clickable views are first found untyped, so the one View can be cast into the target's field
    // and also kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_back_msg, "field 'mTvBackMsg' and method 'onViewClicked'");
    target.mTvBackMsg = Utils.castView(view, R.id.tv_back_msg, "field 'mTvBackMsg'", TextView.class);
    tvBackMsgView = view;
    // Each listener hands the clicked view to the same target method, which must tell the five
    // sources apart by id. The debouncing base ignores a second click that lands before the main
    // thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_driver, "field 'mTvBackDriver' and method 'onViewClicked'");
    target.mTvBackDriver = Utils.castView(view, R.id.tv_back_driver, "field 'mTvBackDriver'", TextView.class);
    tvBackDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_emergency, "field 'mTvBackEmergency' and method 'onViewClicked'");
    target.mTvBackEmergency = Utils.castView(view, R.id.tv_back_emergency, "field 'mTvBackEmergency'", TextView.class);
    tvBackEmergencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvBackStatus = Utils.findRequiredViewAsType(source, R.id.tv_back_status, "field 'mTvBackStatus'", TextView.class);
    target.mTvBackName = Utils.findRequiredViewAsType(source, R.id.tv_back_name, "field 'mTvBackName'", TextView.class);
    target.mEtBackProblem = Utils.findRequiredViewAsType(source, R.id.et_back_problem, "field 'mEtBackProblem'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_back_confirm, "field 'mBtBackConfirm' and method 'onViewClicked'");
    target.mBtBackConfirm = Utils.castView(view, R.id.bt_back_confirm, "field 'mBtBackConfirm'", Button.class);
    btBackConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eva_pic, "field 'mIvEvaPic' and method 'onViewClicked'");
    target.mIvEvaPic = Utils.castView(view, R.id.iv_eva_pic, "field 'mIvEvaPic'", ImageView.class);
    ivEvaPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the nulling below uses this
    // reference whatever the super call does with the field.
    T target = this.target;
    super.unbind();
    target.mIvBackPic = null;
    target.mTvBackMsg = null;
    target.mTvBackDriver = null;
    target.mTvBackEmergency = null;
    target.mTvBackStatus = null;
    target.mTvBackName = null;
    target.mEtBackProblem = null;
    target.mBtBackConfirm = null;
    target.mIvEvaPic = null;

    // Listeners are removed before the references are dropped. Because these fields are null
    // afterwards, unbind runs once per binding.
    tvBackMsgView.setOnClickListener(null);
    tvBackMsgView = null;
    tvBackDriverView.setOnClickListener(null);
    tvBackDriverView = null;
    tvBackEmergencyView.setOnClickListener(null);
    tvBackEmergencyView = null;
    btBackConfirmView.setOnClickListener(null);
    btBackConfirmView = null;
    ivEvaPicView.setOnClickListener(null);
    ivEvaPicView = null;
  }
}
