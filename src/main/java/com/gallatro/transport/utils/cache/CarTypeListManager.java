package com.gallatro.transport.utils.cache;

import android.content.Context;

import com.gallatro.transport.domain.CarInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆类型缓存 (in memory; both homes reload it from Car/carsInfo at start)
 */
public class CarTypeListManager {
    private static List<CarInfoBean.CarsInfoBean> sCarList = new ArrayList<>();

    public static void setCarList(List<CarInfoBean.CarsInfoBean> carList) {
        sCarList = carList == null ? new ArrayList<>() : carList;
    }

    /**
     * 车型名称, e.g. "面包车"; the type code itself when the type is unknown
     */
    public static String getCarNameByCarType(Context context, String carType) {
        for (CarInfoBean.CarsInfoBean car : sCarList) {
            if (car.getCarType() != null && car.getCarType().equals(carType)) return car.getCarName();
        }
        return carType;
    }
}
