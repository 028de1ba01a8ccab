/*
 * Collects a shipment order on one screen and keeps every request field in mOrderInfo, keyed by
 * the names the order call uses. Address results, picked times, the chosen car, the option check
 * boxes, the pay plan and the uploaded image hashes each write into that map. Any change to an
 * address, the car or an option calls calCost, which asks the presenter for a fare; postCalCostSuc
 * stores it in mCost and recomputes the prepay amount. The send button passes the form text and a
 * copy of the map to the presenter's checkParams.
 */
package com.gallatro.transport.ui.activity.client.sendgoods;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.domain.CalCostBean;
import com.gallatro.transport.domain.CarInfoBean;
import com.gallatro.transport.domain.PlaceOrdersBean;
import com.gallatro.transport.domain.sendGoods.CostDetailListBean;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.activity.client.center.ClientWriteAddressActivity;
import com.gallatro.transport.ui.fragment.client.carSelect.CarSelectFragment;
import com.gallatro.transport.ui.presenter.client.sendgoods.SendGoodsPresenter;
import com.vincent.filepicker.filter.entity.BaseFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 发货：地址、货物、时间、车型、运费、支付方案、附加图片，最后由 SendGoodsPresenter.checkParams 检查并下单
 */
public class SendGoodsActivity extends BaseActivity<SendGoodsPresenter> {

    /**
     * Request codes for the start address, the end address and image picking; onActivityResult
     * uses them to route results.
     */
    static final int REQ_START = 1;
    static final int REQ_END = 2;
    static final int REQ_IMG = 3;
    /**
     * Cap on picked images; it also limits the picker, the grid cells and the voucher keys.
     */
    private static final int MAX_IMG = 5;
    /**
     * Both address key arrays share one layout: 0 name, 1 phone, 2 address, 3 latitude, 4
     * longitude. fillAddress and calCost index them by position.
     */
    private static final String[] START_KEYS = {"entrustment", "entrustmentPhone", "startingAddress",
            "startingAddressLatitude", "startingAddressLongitude"};
    private static final String[] END_KEYS = {"receiver", "receiverPhone", "receivingAddress",
            "receivingAddressLatitude", "receivingAddressLongitude"};
    /**
     * One key per uploaded picture, in picking order; there are exactly MAX_IMG keys.
     */
    private static final String[] VOUCHER_KEYS = {"voucher", "voucherTwo", "voucherThree", "voucherFour", "voucherFive"};
    /** payWay "1" 支付宝, "2" 微信, "3" 余额 */
    private static final String[] PAY_WAYS = {"支付宝", "微信", "余额"};
    /**
     * PREPAY_NAMES and PREPAY_RATES are parallel: the index chosen in the dialog selects the
     * percentage, so "预付30%" maps to 30.
     */
    private static final String[] PREPAY_NAMES = {"不预付", "预付30%", "预付50%", "全额预付"};
    private static final int[] PREPAY_RATES = {0, 30, 50, 100};

    @BindView(R.id.tv_goods_start_position)
    TextView mTvGoodsStartPosition;
    @BindView(R.id.tv_goods_end_position)
    TextView mTvGoodsEndPosition;
    @BindView(R.id.et_goods_name)
    EditText mEtGoodsName;
    @BindView(R.id.et_goods_po)
    EditText mEtGoodsPo;
    @BindView(R.id.et_goods_marks)
    EditText mEtGoodsMarks;
    @BindView(R.id.iv_goods_num_reduce)
    ImageView mIvGoodsNumReduce;
    @BindView(R.id.et_goods_num)
    EditText mEtGoodsNum;
    @BindView(R.id.iv_goods_num_add)
    ImageView mIvGoodsNumAdd;
    @BindView(R.id.et_goods_packaging)
    EditText mEtGoodsPackaging;
    @BindView(R.id.et_goods_cubic)
    EditText mEtGoodsCubic;
    @BindView(R.id.et_goods_single_length)
    EditText mEtGoodsSingleLength;
    @BindView(R.id.et_goods_single_width)
    EditText mEtGoodsSingleWidth;
    @BindView(R.id.et_goods_single_height)
    EditText mEtGoodsSingleHeight;
    @BindView(R.id.et_goods_all_weight)
    EditText mEtGoodsAllWeight;
    @BindView(R.id.tv_goods_start_date)
    TextView mTvGoodsStartDate;
    @BindView(R.id.tv_goods_end_date)
    TextView mTvGoodsEndDate;
    @BindView(R.id.iv_goods_car_left)
    ImageView mIvGoodsCarLeft;
    @BindView(R.id.iv_goods_car_right)
    ImageView mIvGoodsCarRight;
    @BindView(R.id.vp_goods_car_container)
    ViewPager mVpGoodsCarContainer;
    @BindView(R.id.tv_goods_expect_cost)
    TextView mTvGoodsExpectCost;
    @BindView(R.id.tv_goods_cost_tips)
    TextView mTvGoodsCostTips;
    @BindView(R.id.tv_goods_send_now)
    TextView mTvGoodsSendNow;
    @BindView(R.id.ll_goods_money_bar)
    LinearLayout mLlGoodsMoneyBar;
    @BindView(R.id.tv_input_all_cost)
    TextView mTvAllCost;
    @BindView(R.id.iv_car_pic_recommend)
    ImageView mIvCarRecommend;
    @BindView(R.id.et_goods_notes)
    EditText mEtGoodsNotes;
    @BindView(R.id.et_goods_sos)
    EditText mEtGoodsSos;
    @BindView(R.id.cb_car_extra)
    CheckBox mCbCarExtra;
    @BindView(R.id.cb_car_open_top)
    CheckBox mCbOpenTop;
    @BindView(R.id.tv_send_way_plan)
    TextView mTvSendWayPlan;
    @BindView(R.id.rlv_send_extra_file)
    RecyclerView mRlvSendExtraFile;

    /** 下单信息：地址、时间、车型、尾板/开顶/距离、支付、凭证 */
    private final Map<String, String> mOrderInfo = new HashMap<>();
    /**
     * Replaced by postCarInfoListSuc; while empty, the car arrows do nothing.
     */
    private List<CarInfoBean.CarsInfoBean> mCars = new ArrayList<>();
    /**
     * City and area of the delivery address only; the start address never sets them.
     */
    private String mDeliverCity;
    private String mDeliverArea;
    /**
     * Null or empty means no current fare. calCost clears it before each request, so the detail
     * and pay plan actions refuse to use an out-of-date fare.
     */
    private String mCost;
    /**
     * Distance in km with two decimals, as sent for the fare; it is reused for the cost detail
     * request.
     */
    private String mDistance;
    private String mPayWayName;
    /**
     * -1 means no prepay plan chosen yet; otherwise the percentage is reapplied whenever a new
     * fare arrives.
     */
    private int mPrepayRate = -1;
    /**
     * Local paths of the picked images, at most MAX_IMG, in the order the picker returned them.
     */
    private final ArrayList<String> mImgPaths = new ArrayList<>();

    /** 已选图片加一个"添加"格（共最多5格），点任一格重新选择 */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mImgAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView iv = new ImageView(parent.getContext());
            // Cells are 72dp square; at density 2.0 that is 144 px, with a right margin of 144 / 8
            // = 18 px.
            int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
            lp.rightMargin = size / 8;
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Every cell opens the picker with the current paths preselected, so the result
            // replaces the whole selection rather than adding to it.
            iv.setOnClickListener(v -> MultiImageSelector.create(context).showCamera(true).count(MAX_IMG).multi()
                    .origin(mImgPaths).start(SendGoodsActivity.this, REQ_IMG));
            return new RecyclerView.ViewHolder(iv) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView iv = (ImageView) holder.itemView;
            // Cells past the picked images show the add picture.
            if (position < mImgPaths.size()) {
                Glide.with(SendGoodsActivity.this).load(mImgPaths.get(position)).into(iv);
            } else {
                // The cell may be recycled from one that had a loading image, so that load is
                // cleared first; otherwise it could overwrite the add picture.
                Glide.clear(iv);
                iv.setImageResource(R.drawable.order_pic);
            }
        }

        @Override
        public int getItemCount() {
            // One add cell follows the images until the cap: 0 images give 1 cell, 4 give 5, and 5
            // give 5 with no add cell.
            return Math.min(mImgPaths.size() + 1, MAX_IMG);
        }
    };

    public static void toSendGoodsActivity(Activity activity) {
        Router.newIntent(activity)
                .to(SendGoodsActivity.class)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_goods;
    }

    @Override
    public SendGoodsPresenter newP() {
        return new SendGoodsPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBar("我要发货");
        // The piece count starts at 1, the lowest value changeNum allows.
        mEtGoodsNum.setText("1");
        // 滑动或箭头换页即选中该车型；点车型卡片也选中
        mVpGoodsCarContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                chooseCar(position);
            }
        });
        // Every car card view gets a click that chooses the car from its "index" argument. false
        // keeps this to fragments of this manager, not their children.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                int index = f.getArguments().getInt("index");
                v.setOnClickListener(view -> chooseCar(index));
            }
        }, false);
        // Toggling either option changes the fare input, so both boxes share one listener that
        // recalculates.
        CompoundButton.OnCheckedChangeListener recalculate = (button, checked) -> calCost();
        mCbCarExtra.setOnCheckedChangeListener(recalculate);
        mCbOpenTop.setOnCheckedChangeListener(recalculate);
        mRlvSendExtraFile.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRlvSendExtraFile.setAdapter(mImgAdapter);
        // Starts loading the car list; postCarInfoListSuc builds the pager from it.
        getP().postCarInfoList();
    }

    @OnClick({R.id.tv_goods_start_position, R.id.tv_goods_end_position, R.id.iv_goods_num_reduce, R.id.iv_goods_num_add,
            R.id.tv_goods_start_date, R.id.tv_goods_end_date, R.id.iv_goods_car_left, R.id.iv_goods_car_right,
            R.id.tv_goods_send_now, R.id.tv_send_way_plan, R.id.tv_send_see_cost_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_goods_start_position:
                Router.newIntent(this).to(ClientWriteAddressActivity.class).requestCode(REQ_START).launch();
                break;
            case R.id.tv_goods_end_position:
                Router.newIntent(this).to(ClientWriteAddressActivity.class).requestCode(REQ_END).launch();
                break;
            case R.id.iv_goods_num_reduce:
                changeNum(-1);
                break;
            case R.id.iv_goods_num_add:
                changeNum(1);
                break;
            case R.id.tv_goods_start_date:
                pickDateTime(mTvGoodsStartDate, "提货时间：", "extractTime");
                break;
            case R.id.tv_goods_end_date:
                pickDateTime(mTvGoodsEndDate, "预计送达：", "expectedArrivalTime");
                break;
            case R.id.iv_goods_car_left:
            case R.id.iv_goods_car_right:
                // Before the car list arrives there is nothing to page through.
                if (mCars.isEmpty()) {
                    break;
                }
                int current = mVpGoodsCarContainer.getCurrentItem();
                int item = current + (view.getId() == R.id.iv_goods_car_left ? -1 : 1);
                // The target is clamped to the list. Example with 3 cars: on item 2, right gives
                // 3, which clamps to 2.
                item = Math.max(0, Math.min(item, mCars.size() - 1));
                // setCurrentItem to the same page does not fire onPageSelected, so the car is
                // chosen directly; an arrow at either end still selects the current car.
                if (item == current) {
                    chooseCar(item);
                } else {
                    mVpGoodsCarContainer.setCurrentItem(item);
                }
                break;
            case R.id.tv_send_see_cost_detail:
                showCostDetail();
                break;
            case R.id.tv_send_way_plan:
                choosePayPlan();
                break;
            case R.id.tv_goods_send_now:
                // Null until a pay plan has been chosen; it is then sent as an empty string.
                String prepay = mOrderInfo.get("prepay");
                // prepay 参数会被去掉首字符，所以带上货币符号
                getP().checkParams(text(mEtGoodsName), text(mEtGoodsPo), text(mEtGoodsMarks), text(mEtGoodsNum),
                        text(mEtGoodsPackaging), text(mEtGoodsCubic), text(mEtGoodsSingleLength),
                        text(mEtGoodsSingleWidth), text(mEtGoodsSingleHeight), text(mEtGoodsAllWeight),
                        text(mEtGoodsNotes), text(mEtGoodsSos), mCost, prepay == null ? "" : "¥" + prepay,
                        mDeliverCity, mDeliverArea, new HashMap<>(mOrderInfo));
                break;
            default:
                break;
        }
    }

    private static String text(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * Text that is not a number counts as 0, and the result never goes below 1. Example: empty
     * plus 1 gives 1; "1" minus 1 gives max(1, 0) = 1.
     */
    private void changeNum(int delta) {
        int num = 0;
        try {
            num = Integer.parseInt(text(mEtGoodsNum));
        } catch (NumberFormatException ignored) {
        }
        mEtGoodsNum.setText(String.valueOf(Math.max(1, num + delta)));
    }

    /**
     * Shows a date dialog, then a time dialog, both starting at the current moment. The value is
     * stored in the map under key only after both are picked.
     */
    private void pickDateTime(TextView view, String label, String key) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, (datePicker, year, month, day) ->
                new TimePickerDialog(this, (timePicker, hour, minute) -> {
                    // The date picker's month is zero-based, hence month + 1; all fields are
                    // zero-padded, with a 24-hour clock.
                    String time = String.format(Locale.US, "%d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute);
                    mOrderInfo.put(key, time);
                    view.setText(label + time);
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show(),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Stores the car type, shows its name, shows or hides the recommend badge, then asks for a new
     * fare.
     */
    private void chooseCar(int index) {
        CarInfoBean.CarsInfoBean car = mCars.get(index);
        mOrderInfo.put("carType", car.getCarType());
        mTvGoodsCostTips.setText("已选车型：" + car.getCarName());
        mIvCarRecommend.setVisibility(car.isRecomment() ? View.VISIBLE : View.GONE);
        calCost();
    }

    /**
     * 两个地址和车型都有时计算运费；距离为两点间直线距离（公里）
     */
    private void calCost() {
        String carType = mOrderInfo.get("carType");
        // Only the latitude keys are checked; fillAddress always writes latitude and longitude
        // together, so the longitudes are present too.
        if (carType == null || !mOrderInfo.containsKey(START_KEYS[3]) || !mOrderInfo.containsKey(END_KEYS[3])) {
            return;
        }
        float[] meters = new float[1];
        // Straight-line distance between the two points, in metres, written into meters[0].
        Location.distanceBetween(Double.parseDouble(mOrderInfo.get(START_KEYS[3])), Double.parseDouble(mOrderInfo.get(START_KEYS[4])),
                Double.parseDouble(mOrderInfo.get(END_KEYS[3])), Double.parseDouble(mOrderInfo.get(END_KEYS[4])), meters);
        // Example: 12345.6 m / 1000 gives "12.35"; Locale.US keeps the decimal point a dot.
        mDistance = String.format(Locale.US, "%.2f", meters[0] / 1000);
        String tailPlate = mCbCarExtra.isChecked() ? "1" : "0";
        String openTheTop = mCbOpenTop.isChecked() ? "1" : "0";
        // The option flags and the distance are stored, so the order sends the same values the
        // fare was computed from.
        mOrderInfo.put("tailPlate", tailPlate);
        mOrderInfo.put("openTheTop", openTheTop);
        mOrderInfo.put("distance", mDistance);
        // The old fare is dropped until the reply arrives, so a plan or order cannot use a fare
        // for different inputs.
        mCost = null;
        mTvGoodsExpectCost.setText("预计运费：--");
        // 后两个参数由接口作为 openTheTop 和 distance 发送
        getP().postCalCost(mOrderInfo.get(START_KEYS[4]), mOrderInfo.get(START_KEYS[3]), mOrderInfo.get(END_KEYS[4]),
                mOrderInfo.get(END_KEYS[3]), carType, tailPlate, openTheTop, mDistance);
    }

    /**
     * Needs a current fare. Fetches the breakdown for mDistance and mCost and shows one line per
     * item, then a total taken from mCost rather than summed.
     */
    private void showCostDetail() {
        if (TextUtils.isEmpty(mCost)) {
            showTs("请先填写地址并选择车型");
            return;
        }
        HttpRequest.getApiService().postCostDetail(mDistance, mCost)
                .compose(getP().showLoadingDialog(CostDetailListBean.class))
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<CostDetailListBean>(this, true) {
                    @Override
                    protected void onSuccess(CostDetailListBean bean) {
                        StringBuilder sb = new StringBuilder();
                        if (bean.getCostDetailList() != null) {
                            for (CostDetailListBean.CostDetailBean item : bean.getCostDetailList()) {
                                sb.append(item.getName()).append("：¥").append(item.getMoney()).append('\n');
                            }
                        }
                        sb.append("合计：¥").append(mCost);
                        new AlertDialog.Builder(SendGoodsActivity.this).setTitle("费用明细").setMessage(sb)
                                .setPositiveButton("知道了", null).show();
                    }
                });
    }

    /**
     * Asks for the pay way, then the prepay share, in two dialogs. Closing the second one leaves
     * payWay set but no prepay.
     */
    private void choosePayPlan() {
        if (TextUtils.isEmpty(mCost)) {
            showTs("请先填写地址并选择车型");
            return;
        }
        new AlertDialog.Builder(this).setTitle("支付方式").setItems(PAY_WAYS, (dialog, which) -> {
            // The code is the index plus one, so 支付宝 gives "1", 微信 "2" and 余额 "3".
            mOrderInfo.put("payWay", String.valueOf(which + 1));
            mPayWayName = PAY_WAYS[which];
            new AlertDialog.Builder(this).setTitle("预付款").setItems(PREPAY_NAMES,
                    (d, rate) -> setPrepay(PREPAY_RATES[rate])).show();
        }).show();
    }

    /**
     * Needs mCost to parse as a number. Example: fare "235" at 30 gives 235 * 30 / 100 = 70.5,
     * stored as "70.50".
     */
    private void setPrepay(int rate) {
        mPrepayRate = rate;
        String prepay = String.format(Locale.US, "%.2f", Double.parseDouble(mCost) * rate / 100);
        mOrderInfo.put("prepay", prepay);
        mTvSendWayPlan.setText(mPayWayName + "，预付¥" + prepay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_IMG) {
            onImagesPicked(data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT));
        } else if (requestCode == REQ_START || requestCode == REQ_END) {
            fillAddress(requestCode == REQ_START, data);
        }
    }

    /**
     * 写地址页的结果：name、phone、address、detailAddress、cityName、adName、latitude、longitude
     */
    private void fillAddress(boolean start, Intent data) {
        String[] keys = start ? START_KEYS : END_KEYS;
        String name = data.getStringExtra("name");
        String phone = data.getStringExtra("phone");
        // Main and detail address are joined with a space; trim removes the space left when the
        // detail is empty.
        String address = (data.getStringExtra("address") + " " + data.getStringExtra("detailAddress")).trim();
        mOrderInfo.put(keys[0], name);
        mOrderInfo.put(keys[1], phone);
        mOrderInfo.put(keys[2], address);
        // A missing coordinate is stored as "0.0", which still lets calCost run.
        mOrderInfo.put(keys[3], String.valueOf(data.getDoubleExtra("latitude", 0)));
        mOrderInfo.put(keys[4], String.valueOf(data.getDoubleExtra("longitude", 0)));
        (start ? mTvGoodsStartPosition : mTvGoodsEndPosition).setText(name + "  " + phone + "\n" + address);
        // Only the delivery address sets the city and area sent with the order.
        if (!start) {
            // 历史地址没有区县，以城市代替
            mDeliverCity = data.getStringExtra("cityName");
            String area = data.getStringExtra("adName");
            mDeliverArea = TextUtils.isEmpty(area) ? mDeliverCity : area;
        }
        // Each new address can change the distance, so the fare is requested again.
        calCost();
    }

    /**
     * Replaces the selection with at most MAX_IMG paths and redraws the grid. It removes every
     * voucher key before starting a new upload, so hashes from an earlier selection never mix with
     * the new one.
     */
    private void onImagesPicked(List<String> paths) {
        mImgPaths.clear();
        if (paths != null) {
            mImgPaths.addAll(paths.subList(0, Math.min(MAX_IMG, paths.size())));
        }
        mImgAdapter.notifyDataSetChanged();
        for (String key : VOUCHER_KEYS) {
            mOrderInfo.remove(key);
        }
        // Picking nothing clears the vouchers and uploads nothing.
        if (mImgPaths.isEmpty()) {
            return;
        }
        List<BaseFile> files = new ArrayList<>();
        for (String path : mImgPaths) {
            // The uploader takes file entries, so each path is wrapped in a BaseFile carrying only
            // that path.
            BaseFile file = new BaseFile();
            file.setPath(path);
            files.add(file);
        }
        getP().uploadImgsToQiNiu(files);
    }

    public void postCarInfoListSuc(CarInfoBean carInfoBean) {
        if (carInfoBean.getCarsInfo() != null) {
            // A reply without a car list keeps the previous list; the pager is still rebuilt from
            // it.
            mCars = carInfoBean.getCarsInfo();
        }
        mVpGoodsCarContainer.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each card gets its position, which the lifecycle callback in initData reads back
                // as the "index" argument.
                return CarSelectFragment.newInstance(position, mCars.get(position));
            }

            @Override
            public int getCount() {
                return mCars.size();
            }
        });
    }

    public void postCalCostSuc(CalCostBean calCostBean) {
        // The fare text is used as received; setPrepay later parses it as a number.
        mCost = calCostBean.getCost();
        mTvGoodsExpectCost.setText("预计运费：¥" + mCost);
        mTvAllCost.setText("合计：¥" + mCost);
        // A plan chosen earlier is reapplied, so the prepay amount follows the new fare.
        if (mPrepayRate >= 0) {
            setPrepay(mPrepayRate);
        }
    }

    /**
     * 上传完成：各图片的 hash 依次作为 voucher、voucherTwo ... voucherFive
     */
    public void uploadImgsToQiNiuSuc(List<String> hashes) {
        // Hashes fill the voucher keys in order and stop at MAX_IMG; the notice still reports
        // every hash received.
        for (int i = 0; i < hashes.size() && i < MAX_IMG; i++) {
            mOrderInfo.put(VOUCHER_KEYS[i], hashes.get(i));
        }
        showTs("已上传" + hashes.size() + "张图片");
    }

    /**
     * The reply is not used; the screen only confirms and closes.
     */
    public void postPlaceOrdersSuc(PlaceOrdersBean placeOrdersBean) {
        showTs("下单成功");
        finish();
    }
}
