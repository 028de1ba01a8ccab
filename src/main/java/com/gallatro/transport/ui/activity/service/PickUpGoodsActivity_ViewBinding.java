/*
 * Binds the pick-up screen's layout to the fields of PickUpGoodsActivity and sends taps on its
 * clickable views to onViewClicked. The constructor looks up each view by id and assigns it to the
 * matching target field. For the six clickable ids it also installs a listener and keeps the view
 * in a private field of this binding. unbind undoes this: it nulls every target field, then
 * removes each stored listener, so the activity can no longer be reached through these views.
 * Every lookup is a required one, so a layout missing any of these ids fails when the binding is
 * made.
 */
package com.gallatro.transport.ui.activity.service;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class PickUpGoodsActivity_ViewBinding<T extends PickUpGoodsActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public PickUpGoodsActivity_ViewBinding(T target, View source) {
        // Lets the base binding handle the views it declares before this class binds the pick-up
        // views.
        super(target, source);

        View view;
        target.mLlPickTitle = Utils.findRequiredViewAsType(source, R.id.ll_pick_title, "field 'mLlPickTitle'", LinearLayout.class);
        target.mIvPickPic = Utils.findRequiredViewAsType(source, R.id.iv_pick_pic, "field 'mIvPickPic'", CircleImageView.class);
        target.mTvPickStatus = Utils.findRequiredViewAsType(source, R.id.tv_pick_status, "field 'mTvPickStatus'", TextView.class);
        target.mTvPickName = Utils.findRequiredViewAsType(source, R.id.tv_pick_name, "field 'mTvPickName'", TextView.class);
        target.mTvPickStart = Utils.findRequiredViewAsType(source, R.id.tv_pick_start, "field 'mTvPickStart'", TextView.class);
        target.mTvPickEnd = Utils.findRequiredViewAsType(source, R.id.tv_pick_end, "field 'mTvPickEnd'", TextView.class);
        // A view that is both a field and a click source is found once as a plain View and then
        // cast to the field's type. A view of the wrong class therefore fails here, with the field
        // named in the message.
        view = Utils.findRequiredView(source, R.id.tv_pick_start_navigation, "field 'mTvPickStartNavigation' and method 'onViewClicked'");
        target.mTvPickStartNavigation = Utils.castView(view, R.id.tv_pick_start_navigation, "field 'mTvPickStartNavigation'", TextView.class);
        // Held only so that unbind can remove the listener later; nulling the target field alone
        // would leave the listener attached.
        mTvPickStartNavigationView = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one, so a quick double tap
        // on the navigation link leads to a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pick_end_navigation, "field 'mTvPickEndNavigation' and method 'onViewClicked'");
        target.mTvPickEndNavigation = Utils.castView(view, R.id.tv_pick_end_navigation, "field 'mTvPickEndNavigation'", TextView.class);
        mTvPickEndNavigationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mTvPickVolume = Utils.findRequiredViewAsType(source, R.id.tv_pick_volume, "field 'mTvPickVolume'", TextView.class);
        target.mTvPickWeight = Utils.findRequiredViewAsType(source, R.id.tv_pick_weight, "field 'mTvPickWeight'", TextView.class);
        target.mTvPickNum = Utils.findRequiredViewAsType(source, R.id.tv_pick_num, "field 'mTvPickNum'", TextView.class);
        target.mTvPickModels = Utils.findRequiredViewAsType(source, R.id.tv_pick_models, "field 'mTvPickModels'", TextView.class);
        target.mTvPickNumber = Utils.findRequiredViewAsType(source, R.id.tv_pick_number, "field 'mTvPickNumber'", TextView.class);
        target.mTvPickDelivery = Utils.findRequiredViewAsType(source, R.id.tv_pick_delivery, "field 'mTvPickDelivery'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pick_txt, "field 'mTvPickTxt' and method 'onViewClicked'");
        target.mTvPickTxt = Utils.castView(view, R.id.tv_pick_txt, "field 'mTvPickTxt'", TextView.class);
        mTvPickTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mLlPickInfo = Utils.findRequiredViewAsType(source, R.id.ll_pick_info, "field 'mLlPickInfo'", LinearLayout.class);
        target.mTvPickMoney = Utils.findRequiredViewAsType(source, R.id.tv_pick_money, "field 'mTvPickMoney'", TextView.class);
        // The submit button goes through the same debounced path, so a quick double tap calls
        // startPick once rather than twice.
        view = Utils.findRequiredView(source, R.id.bt_pick_submit, "field 'mBtPickSubmit' and method 'onViewClicked'");
        target.mBtPickSubmit = Utils.castView(view, R.id.bt_pick_submit, "field 'mBtPickSubmit'", Button.class);
        mBtPickSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The client and consignee call views have no field in the activity. Only their click
        // handlers are bound, and the description names just the method.
        view = Utils.findRequiredView(source, R.id.tv_pick_client, "method 'onViewClicked'");
        mTvPickClientView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pick_consignee, "method 'onViewClicked'");
        mTvPickConsigneeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Target is copied to a local before super.unbind, so clearing the fields below does not
        // depend on what the base class does to this.target.
        T target = this.target;
        super.unbind();

        target.mLlPickTitle = null;
        target.mIvPickPic = null;
        target.mTvPickStatus = null;
        target.mTvPickName = null;
        target.mTvPickStart = null;
        target.mTvPickEnd = null;
        target.mTvPickStartNavigation = null;
        target.mTvPickEndNavigation = null;
        target.mTvPickVolume = null;
        target.mTvPickWeight = null;
        target.mTvPickNum = null;
        target.mTvPickModels = null;
        target.mTvPickNumber = null;
        target.mTvPickDelivery = null;
        target.mTvPickTxt = null;
        target.mLlPickInfo = null;
        target.mTvPickMoney = null;
        target.mBtPickSubmit = null;

        // The stored views are the only way to reach the call views, which have no target field,
        // so the listeners are removed through these references.
        mTvPickStartNavigationView.setOnClickListener(null);
        mTvPickStartNavigationView = null;
        mTvPickEndNavigationView.setOnClickListener(null);
        mTvPickEndNavigationView = null;
        mTvPickTxtView.setOnClickListener(null);
        mTvPickTxtView = null;
        mBtPickSubmitView.setOnClickListener(null);
        mBtPickSubmitView = null;
        mTvPickClientView.setOnClickListener(null);
        mTvPickClientView = null;
        mTvPickConsigneeView.setOnClickListener(null);
        mTvPickConsigneeView = null;
    }

    /**
     * One entry per clickable id, set in the constructor and nulled in unbind.
     */
    private View mTvPickStartNavigationView;
    private View mTvPickEndNavigationView;
    private View mTvPickTxtView;
    private View mBtPickSubmitView;
    private View mTvPickClientView;
    private View mTvPickConsigneeView;
}
