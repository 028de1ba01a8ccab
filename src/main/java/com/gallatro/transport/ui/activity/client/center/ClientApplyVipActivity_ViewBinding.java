/*
 * Attaches ClientApplyVipActivity's five views to its fields and routes taps on four of them to
 * onViewClicked. unbind reverses both steps. The constructor looks up each id in the source view,
 * casts the view to the field's type and stores it on the target. The four clickable views are
 * also kept in private fields, so unbind can remove their listeners after the target's fields are
 * nulled.
 */
package com.gallatro.transport.ui.activity.client.center;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity_ViewBinding;

public class ClientApplyVipActivity_ViewBinding<T extends ClientApplyVipActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove each click listener.
   */
  private View llTitleLeftView;
  private View ivIdentityCardFaceView;
  private View ivIdentityCardBackView;
  private View btnConfirmView;

  @UiThread
  public ClientApplyVipActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout.
    // castView fails if the view is not a LinearLayout.
    target.llTitleLeft = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_title_left, "field 'llTitleLeft' and method 'onViewClicked'"), R.id.ll_title_left, "field 'llTitleLeft'", LinearLayout.class);
    llTitleLeftView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text is bound without a listener, since it takes no clicks.
    target.tvTitleMsg = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'tvTitleMsg'", TextView.class);
    target.ivIdentityCardFace = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_identity_card_face, "field 'ivIdentityCardFace' and method 'onViewClicked'"), R.id.iv_identity_card_face, "field 'ivIdentityCardFace'", ImageView.class);
    ivIdentityCardFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivIdentityCardBack = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_identity_card_back, "field 'ivIdentityCardBack' and method 'onViewClicked'"), R.id.iv_identity_card_back, "field 'ivIdentityCardBack'", ImageView.class);
    ivIdentityCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnConfirm = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'"), R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so its fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.llTitleLeft = null;
    target.tvTitleMsg = null;
    target.ivIdentityCardFace = null;
    target.ivIdentityCardBack = null;
    target.btnConfirm = null;

    // Removing each listener stops taps from reaching the activity once it is unbound.
    llTitleLeftView.setOnClickListener(null);
    llTitleLeftView = null;
    ivIdentityCardFaceView.setOnClickListener(null);
    ivIdentityCardFaceView = null;
    ivIdentityCardBackView.setOnClickListener(null);
    ivIdentityCardBackView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
