/*
 * Butter Knife binding for BindAccountActivity. The constructor looks up the title label and the
 * account input by id and stores them in the activity's fields. It also wires a debounced click on
 * the save button to onViewClicked. unbind detaches that listener and nulls every reference.
 */
package com.gallatro.transport.ui.activity.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity_ViewBinding;

public class BindAccountActivity_ViewBinding<T extends BindAccountActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the click listener, because the save button has no field on the
   * activity.
   */
  private View btnSave;

  @UiThread public BindAccountActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each "required" lookup fails if the id is missing from the layout; the quoted text names the
    // field in that error.
    target.tvTitleMsg = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'tvTitleMsg'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind() {
    // Copied to a local before super.unbind runs, and the fields below are cleared through that
    // local.
    T target = this.target;
    super.unbind();

    target.tvTitleMsg = null;
    target.etAccount = null;

    btnSave.setOnClickListener(null);
    btnSave = null;


  }
}
