/*
 * Butter Knife binding for LoginActivity. The constructor stores the title views and both input
 * fields by id. Forgot-password, register, login and protocol views are stored too, and each gets
 * a debounced click listener that calls onViewClicked with the clicked view. unbind nulls every
 * activity field and removes all four listeners.
 */
package com.gallatro.transport.ui.activity.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * One private reference per clickable view, so unbind can still reach each listener after the
   * activity's fields are cleared.
   */
  private View viewForgotPwd;

  private View viewRegister;

  private View viewLogin;

  private View viewProtocol;

  @UiThread public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Required lookups throw if the id is absent from the inflated layout; the quoted string names
    // the field in that message.
    target.llTitleLeft = Utils.findRequiredViewAsType(source, R.id.ll_title_left, "field 'llTitleLeft'", LinearLayout.class);
    target.tvTitleMsg = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'tvTitleMsg'", TextView.class);
    View view;
    // The description names both the field and the method, since this one view serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "field 'tvForgotPwd' and method 'onViewClicked'");
    target.tvForgotPwd = Utils.castView(view, R.id.tv_forgot_pwd, "field 'tvForgotPwd'", TextView.class);
    viewForgotPwd = view;
    // DebouncingOnClickListener ignores a second click that comes before the first one is handled,
    // which helps keep login from being sent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login button is bound the same way as the text links; onViewClicked tells them apart by
    // id.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two input fields get only a lookup and no listener, because the activity reads their
    // text when login is clicked.
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
  }

  @Override public void unbind() {
    // The target is copied before super.unbind, and the fields below are cleared through that
    // local.
    T target = this.target;
    super.unbind();

    target.llTitleLeft = null;
    target.tvTitleMsg = null;
    target.tvForgotPwd = null;
    target.tvRegister = null;
    target.btnLogin = null;
    target.tvProtocol = null;
    target.etPhoneNum = null;
    target.etPwd = null;

    // Each listener is removed before its reference is nulled. Doing it in the other order would
    // leave no reference to call setOnClickListener(null) on.
    viewForgotPwd.setOnClickListener(null);
    viewForgotPwd = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;


  }
}
