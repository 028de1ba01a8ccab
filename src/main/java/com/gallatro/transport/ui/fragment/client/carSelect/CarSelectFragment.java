/*
 * Displays one vehicle option's load, size, volume, picture and recommended badge. newInstance
 * stores a CarsInfoBean and a position index in the fragment arguments. initData reads them back
 * and hands the bean to updateViewWithSource, which fills the bound views and asks getResIdByCarId
 * for the picture. Those views are dereferenced there, so they must already be bound when initData
 * runs.
 */
package com.gallatro.transport.ui.fragment.client.carSelect;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.log.XLog;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseFragment;
import com.gallatro.transport.domain.CarInfoBean;
import com.gallatro.transport.ui.presenter.client.sendgoods.CarSelectPresenter;

public class CarSelectFragment extends BaseFragment<CarSelectPresenter> {

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments, mSource keeps its empty default bean and mIndex stays 0, so the fixed
        // size label path is taken.
        if (getArguments() != null) {
            mSource = ((CarInfoBean.CarsInfoBean) getArguments().getSerializable("extra"));
            mIndex = getArguments().getInt("index");
        }
        updateViewWithSource(mSource);
    }

    private void updateViewWithSource(CarInfoBean.CarsInfoBean source) {
        mTvCarWeight.setText(String.format(getString(R.string.text_format_weight),
                String.valueOf(source.getMaximumLoad())));
        // Position 0 shows a fixed size label, and every other position joins length, width and
        // height; for example 4.2, 1.8 and 1.9 give "4.2*1.8*1.9".
        if(mIndex == 0){
            mTvCarSize.setText(R.string.text_car_mianbao);
        }else {
            mTvCarSize.setText(String.format("%s*%s*%s", source.getLength(),
                    source.getWidth(), source.getHeight()));
        }
        mTvCarCargo.setText(String.format(getString(R.string.text_format_volume),
                String.valueOf(source.getVolume())));
        mIvCarPic.setBackgroundResource(getResIdByCarId(source.getCarType()));
        XLog.e("the card is" + source.toString());
        // GONE rather than INVISIBLE, so the badge takes no space when the bean is not flagged as
        // recommended.
        mIvCarRecommend.setVisibility(source.isRecomment() ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps a car type in two steps, first string to index 0..6 and then index to drawable. "3"
     * gives 2 and then car_three, while any other string such as "8" gives -1 and keeps the
     * car_one default. A null carId throws NullPointerException at the string switch.
     */
    private int getResIdByCarId(String carId) {
        int carIndex = -1;
        XLog.e("carIndex" + carId);
        switch (carId) {
            case "1":
                carIndex = 0;
                break;
            case "2":
                carIndex = 1;
                break;
            case "3":
                carIndex = 2;
                break;
            case "4":
                carIndex = 3;
                break;
            case "5":
                carIndex = 4;
                break;
            case "6":
                carIndex = 5;
                break;
            case "7":
                carIndex = 6;
                break;
            default:
                carIndex = -1;
                break;
        }
        // Starting from car_one means an unknown type still gets a picture rather than 0, which
        // setBackgroundResource treats as removing the background.
        int resId = R.drawable.car_one;
        switch (carIndex) {
            case 0:
                resId = R.drawable.car_one;
                break;
            case 1:
                resId = R.drawable.car_two;
                break;
            case 2:
                resId = R.drawable.car_three;
                break;
            case 3:
                resId = R.drawable.car_four;
                break;
            case 4:
                resId = R.drawable.car_five;
                break;
            case 5:
                resId = R.drawable.car_six;
                break;
            case 6:
                resId = R.drawable.car_seven;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * Position passed to newInstance; only the value 0 changes how the size is rendered.
     */
    private int mIndex;
    CarInfoBean.CarsInfoBean mSource = new CarInfoBean.CarsInfoBean();

    /**
     * The "extra" and "index" keys must match the ones initData reads, and the bean is stored as a
     * Serializable.
     */
    public static CarSelectFragment newInstance(int index, CarInfoBean.CarsInfoBean source) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra", source);
        bundle.putInt("index", index);
        CarSelectFragment carSelectFragment = new CarSelectFragment();
        carSelectFragment.setArguments(bundle);
        return carSelectFragment;
    }


    @BindView(R.id.iv_car_pic)
    ImageView mIvCarPic;
    @BindView(R.id.iv_car_pic_recommend)
    ImageView mIvCarRecommend;
    @BindView(R.id.tv_car_name)
    TextView mTvCarName;
    @BindView(R.id.tv_car_size)
    TextView mTvCarSize;
    @BindView(R.id.tv_car_weight)
    TextView mTvCarWeight;
    @BindView(R.id.tv_car_cargo)
    TextView mTvCarCargo;

    @Override
    public CarSelectPresenter newP() {
        return new CarSelectPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_selector;
    }
}
