/*
 * Connects MineInfoActivity's fields and click handling to an inflated view tree. The constructor
 * finds each required view in source, casts it to the field's type, and gives each clickable view
 * a DebouncingOnClickListener that forwards to onViewClicked. The seven clickable views are also
 * kept in private fields, two of them account rows that have no activity field. unbind clears
 * every activity field, then detaches and drops those listeners. The activity fields are usable
 * only between the constructor and unbind.
 */
package com.gallatro.transport.ui.activity.common;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity_ViewBinding;

public class MineInfoActivity_ViewBinding<T extends MineInfoActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public MineInfoActivity_ViewBinding(final T target, View source) {
        // The base binding handles the views declared by BaseActivity before this class binds its
        // own.
        super(target, source);

        // Reused as a scratch reference for each clickable view in turn.
        View view;
        // Fails with the quoted description if the view is missing, so every listed id must exist
        // in the layout.
        view = Utils.findRequiredView(source, R.id.ll_title_left, "field 'llTitleLeft' and method 'onViewClicked'");
        target.llTitleLeft = Utils.castView(view, R.id.ll_title_left, "field 'llTitleLeft'", LinearLayout.class);
        // Kept separately so unbind can still remove the listener after the activity field is set
        // to null.
        llTitleLeftView = view;
        // Repeated taps arriving in quick succession are dropped, so one tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Non-clickable views are found and cast in one call and get no listener.
        target.tvTitleMsg = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'tvTitleMsg'", TextView.class);
        target.llTitleContainer = Utils.findRequiredViewAsType(source, R.id.ll_title_container, "field 'llTitleContainer'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        ivHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_female, "field 'tvFemale' and method 'onViewClicked'");
        target.tvFemale = Utils.castView(view, R.id.tv_female, "field 'tvFemale'", TextView.class);
        tvFemaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_male, "field 'tvMale' and method 'onViewClicked'");
        target.tvMale = Utils.castView(view, R.id.tv_male, "field 'tvMale'", TextView.class);
        tvMaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBindAlipayAccount = Utils.findRequiredViewAsType(source, R.id.tv_bind_alipay_account, "field 'tvBindAlipayAccount'", TextView.class);
        target.tvBindWeixinAccount = Utils.findRequiredViewAsType(source, R.id.tv_bind_weixin_account, "field 'tvBindWeixinAccount'", TextView.class);
        // The phone row is bound here so initData can hide it for service users.
        target.mLlMinePhone = Utils.findRequiredViewAsType(source, R.id.ll_mine_phone, "field 'mLlMinePhone'", LinearLayout.class);
        // The account rows have no field in the activity; only the listener and the private
        // reference exist.
        view = Utils.findRequiredView(source, R.id.ll_bind_alipay_account, "method 'onViewClicked'");
        llBindAlipayAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bind_weixin_account, "method 'onViewClicked'");
        llBindWeixinAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the clearing below does not
        // depend on what the base leaves in this.target.
        T target = this.target;
        super.unbind();
        // Nulling the fields lets the activity drop its view references; after this, any use of
        // them throws.
        target.llTitleLeft = null;
        target.tvTitleMsg = null;
        target.llTitleContainer = null;
        target.ivHead = null;
        target.etRealName = null;
        target.etPhoneNum = null;
        target.tvFemale = null;
        target.tvMale = null;
        target.btnSave = null;
        target.tvBindAlipayAccount = null;
        target.tvBindWeixinAccount = null;
        target.mLlMinePhone = null;
        // Each listener is removed before its reference is dropped, so the detached views no
        // longer hold the target through the listener.
        llTitleLeftView.setOnClickListener(null);
        llTitleLeftView = null;
        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        tvFemaleView.setOnClickListener(null);
        tvFemaleView = null;
        tvMaleView.setOnClickListener(null);
        tvMaleView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        llBindAlipayAccountView.setOnClickListener(null);
        llBindAlipayAccountView = null;
        llBindWeixinAccountView.setOnClickListener(null);
        llBindWeixinAccountView = null;
    }

    /**
     * Written only by the constructor and cleared only by unbind.
     */
    private View llTitleLeftView;
    private View ivHeadView;
    private View tvFemaleView;
    private View tvMaleView;
    private View btnSaveView;
    private View llBindAlipayAccountView;

    private View llBindWeixinAccountView;
}
