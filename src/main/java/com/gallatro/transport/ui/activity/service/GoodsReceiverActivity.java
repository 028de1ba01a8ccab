/*
 * Shows one order to the driver for confirming delivery. It requests the order details by id from
 * the presenter and fills the views when postDriverOrderInfoSuc is called back. Extra-cost rows
 * are edited in a list whose confirm and delete taps add to or subtract from the running total in
 * mTvOrderInfoExtraCost. Picked pictures go to the presenter for compressing and uploading, and
 * the keys it reports back through uploadImgsToQiNiuSuc are what the submit button sends along
 * with the extra-cost rows. The picture list ends with a sentinel entry for the add cell while
 * fewer than nine pictures are present.
 */
package com.gallatro.transport.ui.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.domain.GlobalOrderInfoBean;
import com.gallatro.transport.domain.OrderExtraBean;
import com.gallatro.transport.ui.adapter.service.order.OrderExtraAdapter;
import com.gallatro.transport.ui.adapter.service.order.PicUploadAdapter;
import com.gallatro.transport.ui.presenter.service.order.GoodsReceiverPresenter;
import com.gallatro.transport.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * @packname com.gallatro.transport.ui.activity.service
 * @fileName GoodsReceiverActivity
 * @description 司机端订单是否确认已送达货物
 */

@SuppressWarnings("ConstantConditions")
public class GoodsReceiverActivity extends BaseActivity<GoodsReceiverPresenter> {
    @BindView(R.id.iv_waiting_pic)
    CircleImageView mIvWaitingPic;
    @BindView(R.id.tv_waiting_status)
    TextView mTvWaitingStatus;
    @BindView(R.id.mt_waiting_goods_name)
    TextView mTvOrderGoodsName;
    @BindView(R.id.tv_waiting_start)
    TextView mTvWaitingStart;
    @BindView(R.id.tv_waiting_end)
    TextView mTvWaitingEnd;
    @BindView(R.id.tv_order_all_cost)
    TextView mTvOrderAllCost;
    @BindView(R.id.tv_order_extra_cost)
    TextView mTvOrderExtraCost;
    @BindView(R.id.rlv_order_info_extra_list)
    RecyclerView mRlvOrderInfoExtraList;
    /**
     * Running total. It starts as the order's cost, and addAllCost and reduceAllCost parse and
     * rewrite it, so it must hold a plain decimal number.
     */
    @BindView(R.id.tv_order_info_extra_cost)
    TextView mTvOrderInfoExtraCost;
    @BindView(R.id.rlv_goods_pics)
    RecyclerView mRlvGoodsPics;
    @BindView(R.id.tv_waiting_client)
    TextView mTvPhoneClient;
    @BindView(R.id.tv_waiting_send)
    TextView mTvPhoneSend;

    /**
     * Sentinel entry kept in the picture list for the add cell; it is stripped before any list is
     * handed to the presenter for upload.
     */
    private static final String PIC_ADD_FLAG = "Ly";
    /**
     * Request code matched in onActivityResult to recognise the selector's result.
     */
    private static final int REQUEST_IMAGE = 17;
    private OrderExtraAdapter mOrderExtraAdapter;
    private PicUploadAdapter mPicUploadAdapter;
    /**
     * Read only in initData to choose the title.
     */
    private boolean isSeeOnly = false;
    /**
     * Numbers dialled by the call views; null until the order details arrive.
     */
    private String mTelClient;
    private String mTelSend;
    private String mOrderId;
    /**
     * Backing list of the picture grid; onActivityResult replaces it with the selector's result.
     */
    private ArrayList<String> mPicsList = new ArrayList<>();
    /**
     * Keys from the last non-empty upload callback. They are sent with the delivery submit, so the
     * list stays empty until such a callback arrives; deleting a picture empties it.
     */
    private ArrayList<String> mQiNiuKeyList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order id comes from the launch intent under the key put by toGoodsReceiverActivity
        // and is used for both the detail request and the submit.
        mOrderId = getIntent().getStringExtra("orderId");
        setTitleBar(isSeeOnly ? getString(R.string.text_see_goods) : getString(R.string.text_goods_receiver));
        // The lists are set up before the request; the details arrive later through
        // postDriverOrderInfoSuc.
        initExtraList();
        initPics();
        getP().postDriverOrderInfo(mOrderId);
    }

    /**
     * 添加图片
     */
    private void initPics() {
        // The grid starts with only the add cell, so the first tap opens the selector.
        mPicsList.add(PIC_ADD_FLAG);
        // Three columns; with the nine-item cap the grid holds at most three rows.
        mRlvGoodsPics.setLayoutManager(new GridLayoutManager(this, 3));
        mPicUploadAdapter = new PicUploadAdapter(context, PIC_ADD_FLAG);
        mRlvGoodsPics.setAdapter(mPicUploadAdapter);
        mPicUploadAdapter.setData(mPicsList);
        mPicUploadAdapter.setRecItemClick(new RecyclerItemCallback<String, PicUploadAdapter.PicUploadHolder>() {
            @Override
            public void onItemClick(int position, String model, int tag, PicUploadAdapter.PicUploadHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Tag 0 is a picture's delete control and tag 2 the add cell; other tags are
                // ignored.
                switch (tag) {
                    // 删除图片
                    case 0:
                        mPicUploadAdapter.removeElement(position);
                        // The keys belong to the pictures uploaded last: the pictures left are
                        // uploaded again, so the deleted picture's key is not submitted.
                        mQiNiuKeyList.clear();
                        ArrayList<String> left = new ArrayList<>(mPicUploadAdapter.getDataSource());
                        // The sentinel is removed from this copy so it is not sent for upload.
                        left.remove(PIC_ADD_FLAG);
                        getP().compressAndUpload(left);
                        // The add cell comes back only when it is missing and fewer than nine
                        // items remain. For example, with nine pictures and no add cell, deleting
                        // one leaves eight, so the sentinel is appended as the ninth item.
                        if (mPicUploadAdapter.getDataSource().size() < 9 && !mPicUploadAdapter.getDataSource().contains(PIC_ADD_FLAG)) {
                            mPicUploadAdapter.getDataSource().add(PIC_ADD_FLAG);
                            mPicUploadAdapter.notifyDataSetChanged();
                        }
                        break;
                    // 选择图片
                    case 2:
                        // A copy, so a cancelled selector leaves the shown list and its add cell
                        // as they were.
                        ArrayList<String> dataArray = new ArrayList<>(mPicUploadAdapter.getDataSource());
                        if (dataArray.size() > 0) {
                            // Removes the last item, the slot where the add cell is kept; the rest
                            // go to the selector as its preselection.
                            dataArray.remove(dataArray.size() - 1);
                        }
                        // The picked paths come back in onActivityResult under REQUEST_IMAGE.
                        MultiImageSelector.create(GoodsReceiverActivity.this.context)
                                .showCamera(true) // 显示相机
                                .count(9) // 最大选择图片数量
                                .multi() // 多选模式
                                .origin(dataArray) // 已选择的图片
                                .start(GoodsReceiverActivity.this, REQUEST_IMAGE);
                        break;
                }
            }
        });
    }

    /**
     * 订单额外添加费用
     */
    private void initExtraList() {
        mOrderExtraAdapter = new OrderExtraAdapter(context);
        mRlvOrderInfoExtraList.setLayoutManager(new LinearLayoutManager(context));
        mRlvOrderInfoExtraList.setAdapter(mOrderExtraAdapter);
        mOrderExtraAdapter.setRecItemClick(new RecyclerItemCallback<OrderExtraBean, OrderExtraAdapter.OrderExtraHolder>() {
            @Override
            public void onItemClick(int position, OrderExtraBean model, int tag, OrderExtraAdapter.OrderExtraHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // tag 0: 确认输入的额外费用, 其他: 删除该项
                if (tag == 0) {
                    // Both inputs must be filled; if either is empty, the row stays editable and
                    // the total is unchanged.
                    String money = holder.getMoney();
                    String extraMsg = holder.getMsg();
                    if (TextUtils.isEmpty(money) || TextUtils.isEmpty(extraMsg)) {
                        showTs(getString(R.string.text_finish_extra_info));
                        return;
                    } else {
                        // Confirming locks the row and stores the entered values on the model,
                        // then adds the amount to the running total.
                        model.setEditable(false);
                        model.setExtraMoney(money);
                        model.setExtraMsg(extraMsg);
                        mOrderExtraAdapter.updateElement(model, position);
                        addAllCost(money);
                    }
                } else {
                    // The amount taken off is the model's stored value. A row never confirmed has
                    // a null amount, which reduceAllCost skips, so the total stays as it was.
                    reduceAllCost(model.getExtraMoney());
                    mOrderExtraAdapter.removeElement(position);
                }
            }
        });
    }

    @Override
    public GoodsReceiverPresenter newP() {
        return new GoodsReceiverPresenter();
    }

    /**
     * Launches this screen with the order id that initData reads back.
     */
    public static void toGoodsReceiverActivity(Activity activity, String orderId, String ifSeeOnly) {
        Router.newIntent(activity).to(GoodsReceiverActivity.class).putString("orderId", orderId).putString("ifSeeOnly", ifSeeOnly).launch();
    }

    /**
     * 获取订单详情成功
     */
    public void postDriverOrderInfoSuc(GlobalOrderInfoBean data) {
        GlobalOrderInfoBean.OrderInfoBean order = data.getOrderInfo();
        // Nothing is filled when the response carries no order info.
        if (order != null) {
            //设置对应的内容
            ImageUtils.loadUserPic(mIvWaitingPic, order.getCustomerPicture());
            // Kept for the call views handled in onClick.
            mTelClient = order.getCustomerMobPhone();
            mTelSend = order.getEntrustmentPhone();
            mTvWaitingStatus.setText(getP().selectOrderStatus(order.getOrderStatus()));
            mTvOrderGoodsName.setText(String.format(getString(R.string.text_format_goods), order.getGoods()));
            mTvWaitingStart.setText(order.getStartingAddress());
            mTvWaitingEnd.setText(order.getReceivingAddress());
            //总价
            mTvOrderAllCost.setText(String.format(getString(R.string.text_order_cost_info), order.getCost(), order.getPrepay()));
            //初始总价格
            mTvOrderInfoExtraCost.setText(order.getCost());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_receiver;
    }

    @OnClick({R.id.iv_waiting_pic, R.id.tv_order_extra_cost, R.id.tv_waiting_consignee, R.id.bt_order_info_submit
            , R.id.tv_waiting_client, R.id.tv_waiting_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_order_info_submit:
                // Sends the adapter's current extra-cost rows and whatever keys mQiNiuKeyList
                // holds at this moment, which is empty if no upload has called back yet.
                getP().postOrderDelivered(mOrderId, mOrderExtraAdapter.getDataSource(), mQiNiuKeyList);
                break;
            case R.id.tv_waiting_send:
                Kits.Phone.tell(context, mTelSend);
                break;
            case R.id.tv_waiting_consignee:
                Kits.Phone.tell(context, mTelSend);
                break;
            case R.id.tv_waiting_client:
                Kits.Phone.tell(context, mTelClient);
                break;
            case R.id.tv_order_extra_cost:
                // Only one row may be under edit: a new input row is added only after every
                // existing row has been confirmed.
                for (OrderExtraBean item : mOrderExtraAdapter.getDataSource()) {
                    if (item.isEditable()) {
                        showTs("请先勾选已经输入的额外费用");
                        return;
                    }
                }
                addInputExtraCost();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector returns another result code and leaves the grid untouched.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            //选择的图片列表
            mPicsList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            //去除传递数组中的PIC_ADD_FLAG
            for (int i = 0; i < mPicsList.size(); i++) {
                // Stepping i back after a removal keeps the element that shifted into slot i from
                // being skipped.
                if (mPicsList.get(i).equals(PIC_ADD_FLAG)) {
                    mPicsList.remove(i);
                    i --;
                }
            }
            // Uploads the whole new selection; its keys replace the held ones when the callback
            // arrives.
            getP().compressAndUpload(mPicsList);
            // The add cell is appended only below nine pictures, so a full selection shows no add
            // cell.
            if (mPicsList.size() < 9) {
                //添加一个flag进列表
                mPicsList.add(PIC_ADD_FLAG);
            }
            mPicUploadAdapter.setData(mPicsList);
        }
    }

    /**
     * 增加编辑状态框
     */
    private void addInputExtraCost() {
        // A blank editable row; its inputs are read when its confirm control is tapped.
        mOrderExtraAdapter.addElement(new OrderExtraBean(null, null, true));
    }

    /**
     * 确认额外费用 增加总价
     */
    private void addAllCost(String money) {
        String allCost = mTvOrderInfoExtraCost.getText().toString();
        if (!TextUtils.isEmpty(allCost) && !TextUtils.isEmpty(money)) {
            // Both strings must parse as numbers, or parseDouble throws NumberFormatException. For
            // example, a total of 120.5 plus an extra of 30 is shown as 150.50.
            double allCostValue = Double.parseDouble(allCost);
            double extraDouble = Double.parseDouble(money);
            DecimalFormat df = new DecimalFormat("0.00");
            mTvOrderInfoExtraCost.setText(df.format(extraDouble + allCostValue));
        }
    }

    /**
     * 删除额外费用 减少总价
     */
    private void reduceAllCost(String money) {
        String allCost = mTvOrderInfoExtraCost.getText().toString();
        if (!TextUtils.isEmpty(allCost) && !TextUtils.isEmpty(money)) {
            // For example, 150.50 minus 30 is shown as 120.50. If either string is empty, the text
            // stays as it is.
            double allCostValue = Double.parseDouble(allCost);
            double extraDouble = Double.parseDouble(money);
            DecimalFormat df = new DecimalFormat("0.00");
            mTvOrderInfoExtraCost.setText(df.format(allCostValue - extraDouble));
        }
    }

    /**
     * 图片上传完成回调
     */
    public void uploadImgsToQiNiuSuc(List<String> keyList) {
        if (!Kits.Empty.check(keyList)) {
            mQiNiuKeyList.clear();
            // The new keys replace the old ones rather than being appended, so a later upload of
            // the remaining pictures overwrites an earlier one's keys.
            mQiNiuKeyList.addAll(keyList);
        }
    }
}
