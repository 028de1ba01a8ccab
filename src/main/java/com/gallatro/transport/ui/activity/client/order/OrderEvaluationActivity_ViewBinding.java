/*
 * Binds OrderEvaluationActivity's views: the constructor finds each required view in source and
 * casts it into the activity's field. For the seven clickable ids it also installs a
 * DebouncingOnClickListener that forwards to target.onClick. unbind later nulls the fields and
 * detaches those listeners. findRequiredView and castView throw when a view is missing or has the
 * wrong type, and the quoted descriptions name the field or method in that error message.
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

import io.techery.properratingbar.ProperRatingBar;

public class OrderEvaluationActivity_ViewBinding<T extends OrderEvaluationActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of the seven private view fields keeps one clickable view so that unbind can remove the
   * listener that the constructor installed on it.
   */
  private View view2131230971;

  private View view2131231273;

  private View view2131231271;

  private View view2131231272;

  private View view2131230975;

  private View view2131230796;

  private View view2131230976;

  /**
   * Must run on the main thread because it looks up views and sets listeners on them.
   */
  @UiThread
  public OrderEvaluationActivity_ViewBinding(final T target, View source) {
    // The base binding runs first, so the base class's own bindings are in place before this
    // class's views are bound.
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_pic, "field 'mIvBackPic' and method 'onClick'");
    target.mIvBackPic = Utils.castView(view, R.id.iv_back_pic, "field 'mIvBackPic'", CircleImageView.class);
    view2131230971 = view;
    // The debouncing listener ignores a second click posted before the first has been handled, so
    // a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_msg, "field 'mTvBackMsg' and method 'onClick'");
    target.mTvBackMsg = Utils.castView(view, R.id.tv_back_msg, "field 'mTvBackMsg'", TextView.class);
    view2131231273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_driver, "field 'mTvBackDriver' and method 'onClick'");
    target.mTvBackDriver = Utils.castView(view, R.id.tv_back_driver, "field 'mTvBackDriver'", TextView.class);
    view2131231271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_emergency, "field 'mTvBackEmergency' and method 'onClick'");
    target.mTvBackEmergency = Utils.castView(view, R.id.tv_back_emergency, "field 'mTvBackEmergency'", TextView.class);
    view2131231272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step, and no reference to them is kept for unbind.
    target.mTvBackStatus = Utils.findRequiredViewAsType(source, R.id.tv_back_status, "field 'mTvBackStatus'", TextView.class);
    target.mTvBackName = Utils.findRequiredViewAsType(source, R.id.tv_back_name, "field 'mTvBackName'", TextView.class);
    target.mTvEvaScore = Utils.findRequiredViewAsType(source, R.id.tv_eva_score, "field 'mTvEvaScore'", TextView.class);
    target.mPrbOrderStar = Utils.findRequiredViewAsType(source, R.id.prb_order_star, "field 'mPrbOrderStar'", ProperRatingBar.class);
    target.mEtBackProblem = Utils.findRequiredViewAsType(source, R.id.et_back_problem, "field 'mEtBackProblem'", EditText.class);
    target.mTvEvaPic = Utils.findRequiredViewAsType(source, R.id.tv_eva_pic, "field 'mTvEvaPic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_eva_pic, "field 'mIvEvaPic' and method 'onClick'");
    target.mIvEvaPic = Utils.castView(view, R.id.iv_eva_pic, "field 'mIvEvaPic'", ImageView.class);
    view2131230975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back_confirm, "field 'mBtBackConfirm' and method 'onClick'");
    target.mBtBackConfirm = Utils.castView(view, R.id.bt_back_confirm, "field 'mBtBackConfirm'", Button.class);
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete icon has no field in the activity, so only its view is stored, for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.iv_eva_pic_delete, "method 'onClick'");
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind runs, so the fields below can still be cleared even if
    // the base unbind clears this.target.
    T target = this.target;
    super.unbind();

    // After unbind these fields are null, so the activity must not touch its views once the
    // binding is released.
    target.mIvBackPic = null;
    target.mTvBackMsg = null;
    target.mTvBackDriver = null;
    target.mTvBackEmergency = null;
    target.mTvBackStatus = null;
    target.mTvBackName = null;
    target.mTvEvaScore = null;
    target.mPrbOrderStar = null;
    target.mEtBackProblem = null;
    target.mTvEvaPic = null;
    target.mIvEvaPic = null;
    target.mBtBackConfirm = null;

    // Removing each listener drops the reference from the view back to the target activity before
    // the stored view is released.
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
    view2131231273.setOnClickListener(null);
    view2131231273 = null;
    view2131231271.setOnClickListener(null);
    view2131231271 = null;
    view2131231272.setOnClickListener(null);
    view2131231272 = null;
    view2131230975.setOnClickListener(null);
    view2131230975 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
  }
}
