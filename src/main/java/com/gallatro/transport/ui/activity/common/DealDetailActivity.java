/*
 * Paged transaction list, optionally filtered by a date range. launchDealDetailActivity passes a
 * "type" string, and initData reads it and asks DealDetailPresenter.doDealDetail for page 1 with
 * the current start and end times. Pull-to-refresh requests page 1 again, and load-more requests
 * the page index the recycler supplies. fillData takes a DealDetailBean, updates the recycler's
 * paging, then replaces or appends rows. Picking dates in SelectTimeDialog from either time label
 * stores both times, updates both labels and reloads from page 1.
 */
package com.gallatro.transport.ui.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.domain.DealDetailBean;
import com.gallatro.transport.ui.adapter.client.center.DealDetailAdapter;
import com.gallatro.transport.ui.presenter.common.DealDetailPresenter;
import com.gallatro.transport.widget.SelectTimeDialog;

/**
 * 文件描述：交易明细
 */
public class DealDetailActivity extends BaseActivity<DealDetailPresenter> {
    public static final String CLIENT = "client";
    public static final String SERVICE = "service";
    @BindView(R.id.tv_title_msg)
    TextView tvTitleMsg;
    @BindView(R.id.xcl_deal_detail)
    XRecyclerContentLayout xclDealDetail;
    @BindView(R.id.tv_tart_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    private DealDetailAdapter dealDetailAdapter;
    /**
     * The type from the launch intent; every presenter request reuses it, and it stays null if the
     * extra is absent.
     */
    private String intentType;

    /**
     * Both times start empty, so requests pass empty strings until a range is chosen in the
     * dialog.
     */
    private String mStartTime = "";
    private String mEndTime = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_deal_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitleMsg.setText(getString(R.string.text_deal_detail));
        if (null != getIntent()) {
            intentType = getIntent().getStringExtra("type");
        }
        // The adapter and listener must exist before the first request, so results can be shown
        // and paging can continue.
        initAdapter();
        getP().doDealDetail(intentType, 1, mStartTime, mEndTime);
    }

    private void initAdapter() {
        dealDetailAdapter = new DealDetailAdapter(context);
        xclDealDetail.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        xclDealDetail.getRecyclerView().setAdapter(dealDetailAdapter);
        xclDealDetail.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the chosen date range and restarts at page 1.
                getP().doDealDetail(intentType, 1, mStartTime, mEndTime);
            }

            @Override
            public void onLoadMore(int pageIndex) {
                // pageIndex comes from XRecyclerView's own paging state, which fillData sets
                // through setPage.
                getP().doDealDetail(intentType, pageIndex, mStartTime, mEndTime);
            }
        });
    }

    @Override
    public DealDetailPresenter newP() {
        return new DealDetailPresenter();
    }

    public static void launchDealDetailActivity(Activity activity, String type) {
        Router.newIntent(activity)
                .putString("type", type)
                .to(DealDetailActivity.class)
                .launch();
    }

    @OnClick({R.id.tv_tart_time, R.id.tv_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both labels open the same dialog, and that dialog edits the start and end together.
            case R.id.tv_tart_time:
                showSelectTimeDialog();
                break;
            case R.id.tv_end_time:
                showSelectTimeDialog();
                break;
        }
    }

    public void fillData(DealDetailBean dealDetailBean) {
        // getNowPage is parsed with Integer.valueOf, so a non-numeric page string throws
        // NumberFormatException.
        xclDealDetail.getRecyclerView().setPage(Integer.valueOf(dealDetailBean.getNowPage()), dealDetailBean.getCountPage());
        // A page above 1 appends rows; page 1 replaces them. For example, "1" resets the list
        // after a refresh or a date change, and "3" adds rows to what is already shown.
        if (Integer.valueOf(dealDetailBean.getNowPage()) > 1) {
            dealDetailAdapter.addData(dealDetailBean.getJournalsList());
        } else {
            dealDetailAdapter.setData(dealDetailBean.getJournalsList());
        }
    }

    private void showSelectTimeDialog() {
        // The dialog is seeded with the labels' current texts, so it opens on the range shown on
        // screen.
        SelectTimeDialog.showDialog(this
                , tvStartTime.getText().toString()
                , tvEndTime.getText().toString()
        ).setOnDateSelectedListener((startTime, endTime) -> {
            tvStartTime.setText(startTime);
            tvEndTime.setText(endTime);
            mStartTime = startTime;
            mEndTime = endTime;
            getP().doDealDetail(intentType, 1, mStartTime, mEndTime);
            // Shows the loading state after the page-1 request is sent for the new range.
            xclDealDetail.showLoading();
        });
    }
}
