/*
 * Connects RegPwdModifyActivity's fields to the inflated layout and sends clicks on the send-code
 * view and the confirm button to onViewClicked. Both clickable views get a
 * DebouncingOnClickListener and are kept in private fields. unbind clears the activity fields,
 * then detaches and drops those listeners.
 */
package com.gallatro.transport.ui.activity.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity_ViewBinding;

public class RegPwdModifyActivity_ViewBinding<T extends RegPwdModifyActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public RegPwdModifyActivity_ViewBinding(final T target, View source) {
        // The base binding handles BaseActivity's own views first.
        super(target, source);

        View view;
        target.tvTitleMsg = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'tvTitleMsg'", TextView.class);
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
        target.etVerCode = Utils.findRequiredViewAsType(source, R.id.et_ver_code, "field 'etVerCode'", EditText.class);
        // The send-code view is both a field, used by startCountDown, and a click source.
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        tvSendCodeView = view;
        // The debouncing listener drops repeated taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etSecondPwd = Utils.findRequiredViewAsType(source, R.id.et_second_pwd, "field 'etSecondPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The register-only fields are still bound as required, so the layout must contain them in
        // every mode.
        target.mEtRegisterName = Utils.findRequiredViewAsType(source, R.id.et_second_name, "field 'mEtRegisterName'", EditText.class);
        target.mEtRegisterIdCard = Utils.findRequiredViewAsType(source, R.id.et_second_id_card, "field 'mEtRegisterIdCard'", EditText.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local so the fields below can be cleared after the base unbind
        // runs.
        T target = this.target;
        super.unbind();
        target.tvTitleMsg = null;
        target.etPhoneNum = null;
        target.etVerCode = null;
        target.tvSendCode = null;
        target.etPwd = null;
        target.etSecondPwd = null;
        target.btnConfirm = null;
        target.mEtRegisterName = null;
        target.mEtRegisterIdCard = null;
        // The listeners are removed before the references are dropped, so the views stop holding
        // the target.
        tvSendCodeView.setOnClickListener(null);
        tvSendCodeView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }

    /**
     * Set only by the constructor, and used and cleared by unbind.
     */
    private View tvSendCodeView;
    private View btnConfirmView;
}
