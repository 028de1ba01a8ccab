/*
 * Connects the views of the send-goods screen's layout to fields of a SendGoodsActivity and sends
 * clicks on eleven of them to that activity's single onViewClicked method. The constructor looks
 * each view up by id in the given source, fills the matching field on the target, and keeps a
 * reference to each clickable view so its listener can be removed later. unbind reverses this: it
 * clears every field it set on the target, then detaches each stored listener. The two must be
 * paired once per binding, with the constructor running on the UI thread before unbind.
 */
package com.gallatro.transport.ui.activity.client.sendgoods;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity_ViewBinding;

/**
 * The type parameter lets the base binding and this binding share one typed target, so fields
 * declared on SendGoodsActivity can be assigned directly.
 */
public class SendGoodsActivity_ViewBinding<T extends SendGoodsActivity> extends
        BaseActivity_ViewBinding<T> {
    /**
     * These eleven fields hold the views that received a click listener; they are set only in the
     * constructor and are the only way unbind can reach those listeners again.
     */
    private View view2131231317;
    private View view2131231312;
    private View view2131230988;
    private View view2131230987;
    private View view2131231316;
    private View view2131231311;
    private View view2131230982;
    private View view2131230983;
    private View view2131231315;
    private View view2131231398;
    private View view2131231397;

    /**
     * Must run on the UI thread, since it reads views and attaches listeners; the base constructor
     * runs first so the inherited fields are bound before these.
     */
    @UiThread
    public SendGoodsActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // A view that is both a field and a click source is found once, cast for the field, and
        // kept uncast in its holder; if the id is missing from source, the lookup fails with an
        // error that quotes the description string.
        view = Utils.findRequiredView(source, R.id.tv_goods_start_position,
                "field 'mTvGoodsStartPosition' and method 'onViewClicked'");
        target.mTvGoodsStartPosition =
                Utils.castView(view, R.id
                        .tv_goods_start_position, "field " +
                        "'mTvGoodsStartPosition'", TextView.class);
        view2131231317 = view;
        // The debouncing listener ignores a click that arrives while clicks are still disabled
        // after a previous one, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view uses the same target method, so onViewClicked must tell
                // them apart by the id of the view it receives.
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_goods_end_position,
                "field 'mTvGoodsEndPosition' and method 'onViewClicked'");
        target.mTvGoodsEndPosition =
                Utils.castView(view, R.id
                        .tv_goods_end_position, "field" +
                        " 'mTvGoodsEndPosition'", TextView.class);
        view2131231312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Views that only need a field are looked up and cast in one call; no reference is kept
        // because there is no listener to remove later.
        target.mEtGoodsName = Utils.findRequiredViewAsType(source, R.id.et_goods_name,
                "field 'mEtGoodsName'", EditText.class);


        target.mEtGoodsPo = Utils.findRequiredViewAsType(source, R.id.et_goods_po, "field " +
                "'mEtGoodsPo'", EditText.class);


        target.mEtGoodsMarks = Utils.findRequiredViewAsType(source, R.id.et_goods_marks,
                "field 'mEtGoodsMarks'", EditText.class);


        // The reduce and add images around mEtGoodsNum only forward their clicks here; any change
        // to the number in mEtGoodsNum happens in onViewClicked.
        view = Utils.findRequiredView(source, R.id
                .iv_goods_num_reduce, "field 'mIvGoodsNumReduce' and method 'onViewClicked'");
        target.mIvGoodsNumReduce = Utils.castView(view, R
                .id.iv_goods_num_reduce, "field 'mIvGoodsNumReduce'", ImageView.class);
        view2131230988 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mEtGoodsNum = Utils.findRequiredViewAsType(source, R.id.et_goods_num,
                "field 'mEtGoodsNum'", EditText.class);


        view = Utils.findRequiredView(source, R.id
                .iv_goods_num_add, "field 'mIvGoodsNumAdd' and method 'onViewClicked'");
        target.mIvGoodsNumAdd = Utils.castView(view, R.id
                .iv_goods_num_add, "field 'mIvGoodsNumAdd'", ImageView.class);
        view2131230987 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mEtGoodsPackaging = Utils.findRequiredViewAsType(source, R.id.et_goods_packaging,
                "field 'mEtGoodsPackaging'", EditText.class);


        target.mEtGoodsCubic = Utils.findRequiredViewAsType(source, R.id.et_goods_cubic,
                "field 'mEtGoodsCubic'", EditText.class);


        // Length, width and height are bound as three separate EditText fields, so the activity
        // reads each dimension on its own.
        target.mEtGoodsSingleLength = Utils.findRequiredViewAsType(source, R.id
                .et_goods_single_length, "field 'mEtGoodsSingleLength'", EditText.class);


        target.mEtGoodsSingleWidth = Utils.findRequiredViewAsType(source, R.id
                .et_goods_single_width, "field 'mEtGoodsSingleWidth'", EditText.class);


        target.mEtGoodsSingleHeight = Utils.findRequiredViewAsType(source, R.id
                .et_goods_single_height, "field 'mEtGoodsSingleHeight'", EditText.class);


        target.mEtGoodsAllWeight = Utils.findRequiredViewAsType(source, R.id
                .et_goods_all_weight, "field 'mEtGoodsAllWeight'", EditText.class);


        // The start and end date views follow the same find, cast, store and listen steps as the
        // position views, and both go to onViewClicked.
        view = Utils.findRequiredView(source, R.id
                .tv_goods_start_date, "field 'mTvGoodsStartDate' and method 'onViewClicked'");
        target.mTvGoodsStartDate = Utils.castView(view, R
                .id.tv_goods_start_date, "field 'mTvGoodsStartDate'", TextView.class);
        view2131231316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_goods_end_date,
                "field 'mTvGoodsEndDate' and method 'onViewClicked'");
        target.mTvGoodsEndDate =
                Utils.castView(view, R.id
                        .tv_goods_end_date, "field" +
                        " 'mTvGoodsEndDate'", TextView.class);
        view2131231311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The left and right car images are bound next to mVpGoodsCarContainer, but this binding
        // only forwards their clicks; it does not move the pager.
        view = Utils.findRequiredView(source, R.id
                .iv_goods_car_left, "field 'mIvGoodsCarLeft' and method 'onViewClicked'");
        target.mIvGoodsCarLeft = Utils.castView(view, R.id
                .iv_goods_car_left, "field 'mIvGoodsCarLeft'", ImageView.class);
        view2131230982 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id
                .iv_goods_car_right, "field 'mIvGoodsCarRight' and method 'onViewClicked'");
        target.mIvGoodsCarRight = Utils.castView(view, R
                .id.iv_goods_car_right, "field 'mIvGoodsCarRight'", ImageView.class);
        view2131230983 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Unlike the clickable views, the pager and the cost views below get no listener here, so
        // their fields are the only link to them.
        target.mVpGoodsCarContainer = Utils.findRequiredViewAsType(source, R.id
                        .vp_goods_car_container,
                "field 'mVpGoodsCarContainer'", ViewPager.class);


        target.mTvGoodsExpectCost = Utils.findRequiredViewAsType(source, R.id
                .tv_goods_expect_cost, "field 'mTvGoodsExpectCost'", TextView.class);


        target.mTvGoodsCostTips = Utils.findRequiredViewAsType(source, R.id.tv_goods_cost_tips,
                "field 'mTvGoodsCostTips'", TextView.class);


        view = Utils.findRequiredView(source, R.id
                .tv_goods_send_now, "field 'mTvGoodsSendNow' and method 'onViewClicked'");
        target.mTvGoodsSendNow = Utils.castView(view, R.id
                .tv_goods_send_now, "field " +
                "'mTvGoodsSendNow'", TextView.class);
        view2131231315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mLlGoodsMoneyBar = Utils.findRequiredViewAsType(source, R.id.ll_goods_money_bar,
                "field 'mLlGoodsMoneyBar'", LinearLayout.class);


        target.mTvAllCost = Utils.findRequiredViewAsType(source, R.id.tv_input_all_cost, "field " +
                "'mTvAllCost'", TextView.class);


        target.mIvCarRecommend = Utils.findRequiredViewAsType(source, R.id
                .iv_car_pic_recommend, "field 'mIvCarRecommend'", ImageView.class);


        target.mEtGoodsNotes = Utils.findRequiredViewAsType(source, R.id.et_goods_notes,
                "field 'mEtGoodsNotes'", EditText.class);


        target.mEtGoodsSos = Utils.findRequiredViewAsType(source, R.id.et_goods_sos, "field " +
                "'mEtGoodsSos'", EditText.class);


        // Both check boxes are bound as fields only; their checked state is read by the activity,
        // not reported through onViewClicked.
        target.mCbCarExtra = Utils.findRequiredViewAsType(source, R.id.cb_car_extra, "field " +
                "'mCbCarExtra'", CheckBox.class);


        target.mCbOpenTop = Utils.findRequiredViewAsType(source, R.id.cb_car_open_top, "field " +
                "'mCbOpenTop'", CheckBox.class);


        view = Utils.findRequiredView(source, R.id
                .tv_send_way_plan, "field 'mTvSendWayPlan' and method 'onViewClicked'");
        target.mTvSendWayPlan = Utils.castView(view, R.id
                .tv_send_way_plan, "field " +
                "'mTvSendWayPlan'", TextView.class);
        view2131231398 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mRlvSendExtraFile = Utils.findRequiredViewAsType(source, R.id.rlv_send_extra_file,
                "field 'mRlvSendExtraFile'", RecyclerView.class);


        // This view is bound for its click only: no field on the target receives it, so unbind
        // clears no target field for it, only its listener.
        view = Utils.findRequiredView(source, R.id.tv_send_see_cost_detail,
                "method 'onViewClicked'");
        view2131231397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


    }

    /**
     * Releases everything the constructor set up; the holders are set to null here, so a second
     * call would fail when it calls setOnClickListener on a null holder.
     */
    @Override
    public void unbind() {
        // The target is copied into a local first, and the rest of the method clears fields
        // through that local after the base binding has been released.
        T target = this.target;
        super.unbind();

        // After this point each bound field on the activity is null, so any code in the activity
        // that touches these views after unbinding will throw a NullPointerException.
        target.mTvGoodsStartPosition = null;

        target.mTvGoodsEndPosition = null;

        target.mEtGoodsName = null;

        target.mEtGoodsPo = null;

        target.mEtGoodsMarks = null;

        target.mIvGoodsNumReduce = null;

        target.mEtGoodsNum = null;

        target.mIvGoodsNumAdd = null;

        target.mEtGoodsPackaging = null;

        target.mEtGoodsCubic = null;

        target.mEtGoodsSingleLength = null;

        target.mEtGoodsSingleWidth = null;

        target.mEtGoodsSingleHeight = null;

        target.mEtGoodsAllWeight = null;

        target.mTvGoodsStartDate = null;

        target.mTvGoodsEndDate = null;

        target.mIvGoodsCarLeft = null;

        target.mIvGoodsCarRight = null;

        target.mVpGoodsCarContainer = null;

        target.mTvGoodsExpectCost = null;

        target.mTvGoodsCostTips = null;

        target.mTvGoodsSendNow = null;

        target.mLlGoodsMoneyBar = null;

        target.mTvAllCost = null;

        target.mIvCarRecommend = null;

        target.mEtGoodsNotes = null;

        target.mEtGoodsSos = null;

        target.mCbCarExtra = null;

        target.mCbOpenTop = null;

        target.mTvSendWayPlan = null;

        target.mRlvSendExtraFile = null;

        // Each listener captures the target, so it is removed from its view before the holder is
        // cleared; otherwise a view that outlives the binding would still keep the activity
        // reachable.
        view2131231317.setOnClickListener(null);
        view2131231317 = null;
        view2131231312.setOnClickListener(null);
        view2131231312 = null;
        view2131230988.setOnClickListener(null);
        view2131230988 = null;
        view2131230987.setOnClickListener(null);
        view2131230987 = null;
        view2131231316.setOnClickListener(null);
        view2131231316 = null;
        view2131231311.setOnClickListener(null);
        view2131231311 = null;
        view2131230982.setOnClickListener(null);
        view2131230982 = null;
        view2131230983.setOnClickListener(null);
        view2131230983 = null;
        view2131231315.setOnClickListener(null);
        view2131231315 = null;
        view2131231398.setOnClickListener(null);
        view2131231398 = null;
        view2131231397.setOnClickListener(null);
        view2131231397 = null;
    }
}
