/*
 * Connects the two setting rows of a SettingActivity to its onViewClicked handler and disconnects
 * them again on unbind. The constructor finds each required view, keeps a reference to it and
 * installs a debouncing listener. unbind lets the base class release its own views first, then
 * clears these listeners and references.
 */
package com.gallatro.transport.ui.activity.common;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding<T extends SettingActivity> extends BaseActivity_ViewBinding<T> {
  private View viewModifyPwd;

  private View viewLogout;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws if the id is not in the layout; the string names the bound method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.tv_setting_modify_pwd, "method 'onViewClicked'");
    viewModifyPwd = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_logout, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity after unbind.
    viewModifyPwd.setOnClickListener(null);
    viewModifyPwd = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
