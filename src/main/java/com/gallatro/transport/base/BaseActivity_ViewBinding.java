/*
 * Fills the base title-bar fields of a BaseActivity from its inflated view, wires the back area,
 * and clears both fields again on unbind.
 */
package com.gallatro.transport.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.transport.R;

/**
 * 标题栏的绑定。两个视图都是可选的：启动页、首页等布局没有标题栏。返回键关闭页面，子类的绑定可以覆盖它的点击。
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The optional lookup returns null instead of throwing when the layout has no tv_title_msg.
    target.mTvTitleMsg = Utils.findOptionalViewAsType(source, R.id.tv_title_msg, "field 'mTvTitleMsg'", TextView.class);
    target.mLlTitleLeft = source.findViewById(R.id.ll_title_left);
    if (target.mLlTitleLeft != null) {
      // The debouncing listener ignores rapid repeated taps, so a burst of taps does not run
      // finish several times.
      target.mLlTitleLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.finish();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitleMsg = null;
    target.mLlTitleLeft = null;

    this.target = null;
  }
}
