/*
 * Shows one tab of a driver's order list, filtered by an order flag and an optional date range,
 * and forwards item actions to the presenter. The flag arrives through the arguments Bundle and
 * decides whether the date filter row is shown. Every list request goes through the presenter's
 * postDriverList with the current flag and dates. Results return through postDriverOrderListSuc,
 * which fills or extends the adapter. Successful load or confirm actions return through
 * postLoadGoodSuc and postConfirmSuc, which reload page 1.
 */
package com.gallatro.transport.ui.fragment.service.order;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.amap.api.location.AMapLocation;
import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseFragment;
import com.gallatro.transport.domain.DriverOrdersBean;
import com.gallatro.transport.domain.GlobalLocation;
import com.gallatro.transport.ui.activity.client.order.SeeVoucherListActivity;
import com.gallatro.transport.ui.activity.service.GoodsReceiverActivity;
import com.gallatro.transport.ui.adapter.service.order.DriverOrderListAdapter;
import com.gallatro.transport.ui.presenter.service.order.ServiceOrderHisPresenter;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.gallatro.transport.widget.SelectTimeDialog;

public class ServiceOrderChildFragment extends BaseFragment<ServiceOrderHisPresenter> {


    @BindView(R.id.ll_order_time)
    LinearLayout mLlOrderTime;
    @BindView(R.id.tv_order_start)
    TextView mTvOrderStart;
    @BindView(R.id.tv_order_end)
    TextView mTvOrderEnd;
    @BindView(R.id.xlv_order_list)
    XRecyclerContentLayout mXlvOrderList;

    /**
     * Built in initList with the flag already read, so it always matches the tab's flag.
     */
    private DriverOrderListAdapter mDriverOrderListAdapter;
    SelectTimeDialog mSelectTimeDialog;
    /**
     * Stays "0" when no arguments are set, which also leaves the time row's visibility unchanged.
     */
    private String mOrderFlag = "0";

    /**
     * Both dates are null until the user picks a range, and they are passed to the presenter as
     * they are.
     */
    private String mStartTime;
    private String mEndTime;
    private String mGoodsId;

    /**
     * Stores the flag under the "orderFlag" key, which initOrderStatus reads back later.
     */
    public static ServiceOrderChildFragment newInstance(String orderFlag) {
        Bundle args = new Bundle();
        args.putString("orderFlag", orderFlag);
        ServiceOrderChildFragment fragment = new ServiceOrderChildFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // initOrderStatus must run before initList, because the adapter takes mOrderFlag when it
        // is created.
        mSelectTimeDialog = SelectTimeDialog.newInstance();

        initOrderStatus();
        initList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume with the current flag and dates, so changes made in other
        // screens appear.
        getP().postDriverList(mOrderFlag, 1, mStartTime, mEndTime);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tabs become visible without a resume, so page 1 is also reloaded here.
        if (isVisibleToUser) {
            getP().postDriverList(mOrderFlag, 1, mStartTime, mEndTime);
        }
    }


    private void initList() {
        mDriverOrderListAdapter = new DriverOrderListAdapter(context, mOrderFlag);
        mXlvOrderList
                .getRecyclerView()
                .setLayoutManager(new LinearLayoutManager(context));
        mXlvOrderList.getRecyclerView().setAdapter(mDriverOrderListAdapter);
        // The callback passed here requests page 1 again with the same filter.
        setDefConfRecyclerView(mXlvOrderList, () -> {
            getP().postDriverList(mOrderFlag, 1, mStartTime, mEndTime);
        });
        mXlvOrderList.getRecyclerView().useDefLoadMoreView();
        mXlvOrderList
                .getRecyclerView()
                .setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
                    @Override
                    public void onRefresh() {
                        getP().postDriverList(mOrderFlag, 1, mStartTime, mEndTime);

                    }

                    @Override
                    public void onLoadMore(int page) {
                        // The page number comes from the list widget, which pages using the values
                        // set in postDriverOrderListSuc.
                        getP().postDriverList(mOrderFlag, page, mStartTime, mEndTime);
                    }
                });

        mXlvOrderList.getRecyclerView().useDefLoadMoreView();
        mDriverOrderListAdapter.setRecItemClick(new RecyclerItemCallback<DriverOrdersBean.OrdersListBean, DriverOrderListAdapter.DriverOrderListHolder>() {
            @Override
            public void onItemClick(int position, DriverOrdersBean.OrdersListBean model, int tag, DriverOrderListAdapter.DriverOrderListHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // The tag tells which control in the row was tapped; tag 4 and any unknown tag do
                // nothing.
                switch (tag){
                    case 0://拨打委托方电话
                        Kits.Phone.tell(context,model.getEntrustmentPhone());
                        break;
                    case 1://拨打客户电话
                        Kits.Phone.tell(context,model.getCustomerMobPhone());
                        break;
                    case 2://查看凭证
                        SeeVoucherListActivity.toVoucherList(context,model.getGoods(),model.getVoucher(),model.getVoucherTwo(),model.getVoucherThree(),model.getVoucherFour(),model.getVoucherFive());
                        break;
                    case 3://装货到车
                        GlobalLocation location = UserLoginManager.getLocation();
                        if(location!=null){
                            // Sends the driver's current location together with the order's start
                            // coordinates and the order id.
                            getP().postLoadGoods(location,model.getStartingAddressLongitude(),model.getStartingAddressLatitude(),model.getOrderId());
                        }else{
                            startAmapPosition(new onLocationListener() {
                                @Override
                                public void onSuccess(AMapLocation aMapLocation) {
                                    // Reads the location back from UserLoginManager rather than
                                    // using the callback's AMapLocation argument.
                                    GlobalLocation cachedLocation = UserLoginManager.getLocation();
                                    getP().postLoadGoods(cachedLocation,model.getStartingAddressLongitude(),model.getStartingAddressLatitude(),model.getOrderId());

                                }
                                @Override
                                public void onErr() {

                                }
                            });
                        }

                        break;
                    case 5:
                        GoodsReceiverActivity.toGoodsReceiverActivity(getActivity(),model.getOrderId(),"1");
                        break;
                    case 6:
                        getP().confirmOrderReceiver(model.getOrderId());
                        break;
                    case 7://拨打紧急电话
                        Kits.Phone.tell(context,model.getEmergencyTel());
                        break;
                        default:

                }
            }
        });

    }

    private void initOrderStatus() {
        // The flag decides whether the date filter shows: "0" hides the time row and any other
        // value shows it.
        if (null != getArguments()) {
            mOrderFlag = getArguments().getString("orderFlag", "0");
            if (mOrderFlag.equals("0")) {
                mLlOrderTime.setVisibility(View.GONE);
            } else {
                mLlOrderTime.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public ServiceOrderHisPresenter newP() {
        return new ServiceOrderHisPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_service;
    }

    /**
     * Both date labels open the same dialog, which edits the start and end together.
     */
    @OnClick({R.id.tv_order_start, R.id.tv_order_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_start:
                showSelectTimeDialog();
                break;
            case R.id.tv_order_end:
                showSelectTimeDialog();
                break;
        }
    }

    private void setDrawableTop(int resId, TextView view) {
        // Places the drawable above the text and clears the left, right and bottom drawables.
        Drawable topDrawable = getResources().getDrawable(resId);
        view.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
    }

    private void showSelectTimeDialog() {
        // The dialog opens with the labels' current text as the starting range.
        SelectTimeDialog.showDialog(getActivity(), mTvOrderStart.getText().toString(), mTvOrderEnd.getText().toString())
                .setOnDateSelectedListener((begin, end) -> {
            mTvOrderStart.setText(begin);
            mTvOrderEnd.setText(end);
            mStartTime = begin;
            mEndTime = end;
            // Loads page 1 of the new range, so the old pages are replaced and not extended.
            getP().postDriverList(mOrderFlag, 1, mStartTime, mEndTime);
            mXlvOrderList.showLoading();
        });
    }

    public void postDriverOrderListSuc(int page, DriverOrdersBean bean) {
        // Passes the server's current page and page count, which the widget uses for load-more
        // paging.
        mXlvOrderList.getRecyclerView().setPage(bean.getNowPage(), bean.getCountPage());
        // Page 1 replaces the adapter's data; for example, page 2 after a load-more is added to
        // the end.
        if (page == 1) {
            mDriverOrderListAdapter.setData(bean.getOrdersList());
        } else {
            mDriverOrderListAdapter.addData(bean.getOrdersList());
        }
        // The empty view shows only when the adapter has no rows at all, so an empty later page
        // keeps the rows already loaded.
        if (mDriverOrderListAdapter.getItemCount() <= 0) {
            mXlvOrderList.showEmpty();
        }
    }

    public void postLoadGoodSuc(){
        showTs("装货成功");
        // Reloads page 1 with the current filter after the success message.
        getP().postDriverList(mOrderFlag, 1, mStartTime, mEndTime);
    }

    public void  postConfirmSuc(){
        getP().postDriverList(mOrderFlag, 1, mStartTime, mEndTime);
    }
}
