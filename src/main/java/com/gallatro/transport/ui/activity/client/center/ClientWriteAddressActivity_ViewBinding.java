/*
 * Connects ClientWriteAddressActivity to its layout: the constructor finds six views, stores them
 * in the activity's fields, and routes clicks on the address row and the save button to one
 * onViewClicked method, which tells them apart by view id. unbind undoes both steps.
 */
package com.gallatro.transport.ui.activity.client.center;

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

public class ClientWriteAddressActivity_ViewBinding<T extends ClientWriteAddressActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Held so unbind can remove the listener from the address row; the next field does the same
     * for the save button.
     */
    private View view2131231064;
    private View view2131230818;

    @UiThread
    public ClientWriteAddressActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tvTitleMsg = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'tvTitleMsg'", TextView.class);
        target.etPickupContacts = Utils.findRequiredViewAsType(source, R.id.et_pickup_contacts, "field 'etPickupContacts'", EditText.class);
        target.etPickupPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_pickup_phone_num, "field 'etPickupPhoneNum'", EditText.class);
        View view;
        // findRequiredView fails when the id is absent from source; the message names both the
        // field and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.ll_pickup_address, "field 'llPickupAddress' and method 'onViewClicked'");
        target.llPickupAddress = Utils.castView(view, R.id.ll_pickup_address, "field 'llPickupAddress'", LinearLayout.class);
        view2131231064 = view;
        // The debouncing listener keeps a quick double tap on the row or on save from reaching
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 lets onViewClicked switch on its id.
                target.onViewClicked(p0);
            }
        });
        target.etPickupDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_pickup_detail_address, "field 'etPickupDetailAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        view2131230818 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Taken before super.unbind() so the fields below can be cleared through a local
        // reference.
        T target = this.target;
        super.unbind();

        target.tvTitleMsg = null;
        target.etPickupContacts = null;
        target.etPickupPhoneNum = null;
        target.llPickupAddress = null;
        target.etPickupDetailAddress = null;
        target.btnSave = null;

        // The held view references let the listeners be detached even after the target's fields
        // are nulled.
        view2131231064.setOnClickListener(null);
        view2131231064 = null;
        view2131230818.setOnClickListener(null);
        view2131230818 = null;
    }
}
