/*
 * Shows a paged list of the client's orders for one list type and turns taps on widgets inside
 * each order row into navigation, phone calls, voucher viewing, payment, evaluation or
 * customer-service chat. initData reads the list type from the arguments, then initList wires the
 * adapter, the refresh and load-more callbacks and the row click handlers. Every load goes through
 * the presenter's postClientOrder with a page number and that type. The presenter answers through
 * postClientOrderSuc, which replaces or appends rows, and through cancelOrderSuc, which reloads
 * page 1.
 */
package com.gallatro.transport.ui.fragment.client.order.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseFragment;
import com.gallatro.transport.domain.ClientOrderBean;
import com.gallatro.transport.ease.ChatActivity;
import com.gallatro.transport.ui.activity.client.order.OrderEvaluationActivity;
import com.gallatro.transport.ui.activity.client.order.OrderPayActivity;
import com.gallatro.transport.ui.activity.client.order.SeeVoucherListActivity;
import com.gallatro.transport.ui.activity.navigation.NavigationPlanActivity;
import com.gallatro.transport.ui.activity.navigation.NavigationShowActivity;
import com.gallatro.transport.ui.adapter.client.order.OrderListAdapter;
import com.gallatro.transport.ui.presenter.client.order.child.OrderWaitingPresenter;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

//下单模块——待接单Fragment
public class OrderWaitingFragment extends BaseFragment<OrderWaitingPresenter> {

    @BindView(R.id.xlv_list)
    XRecyclerContentLayout mRlvList;//订单列表

    @BindView(R.id.tv_list_tips)
    TextView mTvListTips;//列表提示

    private OrderListAdapter mOrderListAdapter;//订单列表适配器

    /**
     * Defaults to "0", the only type that shows the tips line and offers cancelling by long press;
     * initData overwrites it from the arguments.
     */
    private String paramsOrderStatus = "0";//列表类型（待接单&运输订单）参数

    /**
     * @param paramsTitle  订单状态
     * @param orderStatus 列表类型（待接单&运输订单）参数
     */
    public static OrderWaitingFragment newInstance(String paramsTitle, String orderStatus) {
        // paramsTitle is stored under "orderStatus" and orderStatus under "paramsOrderStatus";
        // initData reads only the "paramsOrderStatus" key.
        Bundle args = new Bundle();
        args.putString("orderStatus", paramsTitle);
        args.putString("paramsOrderStatus", orderStatus);
        OrderWaitingFragment fragment = new OrderWaitingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments the default "0" is kept.
        if (getArguments() != null) {
            paramsOrderStatus = getArguments().getString("paramsOrderStatus");
        }
        // initList runs before the first request, so mOrderListAdapter exists whenever
        // postClientOrderSuc uses it.
        initList();
        getP().postClientOrder(1, paramsOrderStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on each resume, so the list is re-fetched when the user returns from a
        // screen opened from it.
        getP().postClientOrder(1, paramsOrderStatus);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads page 1 only when the fragment becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            getP().postClientOrder(1, paramsOrderStatus);
        }
    }

    /**
     * 初始化订单列表
     */
    private void initList() {
        if (paramsOrderStatus.equals("0")) {
            mTvListTips.setVisibility(View.VISIBLE);
        } else {
            mTvListTips.setVisibility(View.GONE);
        }
        mOrderListAdapter = new OrderListAdapter(context);
        mRlvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        mRlvList.getRecyclerView().setAdapter(mOrderListAdapter);

        // A pull to refresh always restarts at page 1, while load-more passes the page number the
        // recycler view supplies, which follows the counts set in postClientOrderSuc.
        mRlvList.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().postClientOrder(1, paramsOrderStatus);
            }

            @Override
            public void onLoadMore(int page) {
                getP().postClientOrder(page, paramsOrderStatus);
            }
        });
        // tag identifies which widget inside the row was tapped, and position is the row index
        // used for expanding and collapsing.
        mOrderListAdapter.setRecItemClick(new RecyclerItemCallback<ClientOrderBean.OrdersListBean, OrderListAdapter.OrderListHolder>() {
            @Override
            public void onItemLongClick(int position, ClientOrderBean.OrdersListBean model, int tag, OrderListAdapter.OrderListHolder holder) {
                super.onItemLongClick(position, model, tag, holder);
                // Cancelling is offered only for list type "0"; confirming posts the order id, and
                // success comes back through cancelOrderSuc, while declining does nothing.
                if (paramsOrderStatus.equals("0"))
                    showAlertDialog("是否要取消当前订单", new onAlertDialogListener() {
                        @Override
                        public void onSubmit() {
                            getP().postCancelOrder(model.getOrderId());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            }

            @Override
            public void onItemClick(int position, ClientOrderBean.OrdersListBean bean, int tag, OrderListAdapter.OrderListHolder holder) {
                super.onItemClick(position, bean, tag, holder);
                // Tags 8 and 9 navigate to the loading and unloading point, 10 shows the whole
                // route, 7 and 1 dial the emergency and driver numbers, 5 opens vouchers, 6
                // toggles the row, 3 pays, 2 evaluates and 0 opens chat; any other tag does
                // nothing.
                switch (tag) {
                    case 9: //卸货点
                        doNavigation(bean.getReceivingAddressLatitude(), bean.getReceivingAddressLongitude());
                        break;
                    case 8: //装货点
                        doNavigation(bean.getStartingAddressLatitude(), bean.getStartingAddressLongitude());
                        break;
                    case 10: //地图查看路线
                        // As in doNavigation, an empty coordinate shows the locked-navigation
                        // notice instead of the route.
                        if (Kits.Empty.check(bean.getStartingAddressLatitude()) || Kits.Empty.check(bean.getStartingAddressLongitude())
                                || Kits.Empty.check(bean.getReceivingAddressLatitude()) || Kits.Empty.check(bean.getReceivingAddressLongitude())) {
                            showTs(getString(R.string.text_navigation_is_lock));
                            break;
                        }
                        // All four coordinates passed the empty check above, so they are parsed to
                        // doubles here.
                        NavigationShowActivity.toNavigationShowActivity(getActivity(), bean.getOrderId(),
                                Double.parseDouble(bean.getStartingAddressLatitude()),
                                Double.parseDouble(bean.getStartingAddressLongitude()),
                                Double.parseDouble(bean.getReceivingAddressLatitude()),
                                Double.parseDouble(bean.getReceivingAddressLongitude()));
                        break;
                    case 7: //电话呼叫
                        Kits.Phone.tell(context, bean.getEmergencyTel());
                        break;
                    case 1: //电话呼叫
                        Kits.Phone.tell(context, bean.getDriverMobPhone());
                        break;
                    case 5: //验货
                        if (bean.getOrderStatus().equals("1") || bean.getOrderStatus().equals("4") || bean.getOrderStatus().equals("5")) {
                            getString(R.string.text_inspection_goods);
                        } else {
                            getString(R.string.text_inspection_goods);
                        }
                        // Passes the goods value and the five voucher fields of the order.
                        SeeVoucherListActivity.toVoucherList(context, bean.getGoods(),
                                bean.getVoucher(), bean.getVoucherTwo(), bean.getVoucherThree(),
                                bean.getVoucherFour(), bean.getVoucherFive());
                        break;
                    case 6: //收展开
                        // Only flips the expanded state of the row at position; no request is
                        // made.
                        mOrderListAdapter.updateCloseOpenStatus(position);
                        break;
                    case 3: //支付
                        OrderPayActivity.toOrderPayActivity(getActivity(), bean.getOrderId());
                        break;
                    case 2: //评价
                        OrderEvaluationActivity.toOrderEvaluationActivity(getActivity(), bean.getOrderId());
                        break;
                    case 0: //在线联系客服
                        // Chat opens only if ChatClient reports an earlier login; otherwise the
                        // user is sent to the login screen.
                        if (ChatClient.getInstance().isLoggedInBefore()) {
                            Intent intent = new IntentBuilder(getActivity())
                                    .setTargetClass(ChatActivity.class)
                                    .setTitleName(bean.getCustomerServiceHXNickname())
                                    .setServiceIMNumber(bean.getCustomerServiceHXName())
                                    .build();
                            startActivity(intent);
                        } else {
                            UserLoginManager.toLogin(getActivity());
                        }
                        break;
                }
            }
        });
        // Hands BaseFragment a callback that reloads page 1, the same request as a pull to
        // refresh.
        setDefConfRecyclerView(mRlvList, () -> getP().postClientOrder(1, paramsOrderStatus));
        mRlvList.getRecyclerView().useDefLoadMoreView();
    }

    /**
     * 操作导航信息
     */
    private void doNavigation(String latitude, String longitude) {
        // For example, a latitude of "" shows the navigation-locked toast and returns without
        // opening NavigationPlanActivity.
        if (Kits.Empty.check(latitude) || Kits.Empty.check(longitude)) {
            showTs(getString(R.string.text_navigation_is_lock));
            return;
        }

        NavigationPlanActivity.toNavigationPlanActivity(getActivity(), Double.parseDouble(latitude), Double.parseDouble(longitude));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_waiting;
    }

    @Override
    public OrderWaitingPresenter newP() {
        return new OrderWaitingPresenter();
    }

    /**
     * 请求订单列表成功
     */
    public void postClientOrderSuc(int page, ClientOrderBean model) {
        // Passes the server's current and total page counts to the recycler view, which uses them
        // for later load-more calls.
        mRlvList.getRecyclerView().setPage(model.getNowPage(), model.getCountPage());
        // Page 1 replaces the rows, so a refresh drops older rows; any later page, for example
        // page 2, is appended after the rows already shown.
        if (page == 1) {
            mOrderListAdapter.setData(model.getOrdersList());
        } else {
            mOrderListAdapter.addData(model.getOrdersList());
        }
        // The empty view is shown only when the adapter has no rows after the update, so an empty
        // later page leaves earlier rows visible.
        if (mOrderListAdapter.getItemCount() <= 0) {
            mRlvList.showEmpty();
        }
    }

    /**
     * 取消订单成功
     */
    public void cancelOrderSuc() {
        // Reloads from page 1 so the list reflects the cancelled order.
        getP().postClientOrder(1, paramsOrderStatus);
    }
}
