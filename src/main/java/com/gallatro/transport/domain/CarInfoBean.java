/*
 * Holds the list of vehicle types from the car info request. Each entry carries type, name,
 * maximum load, size and volume as strings plus a recommended flag, and is Serializable so a whole
 * entry can travel in a Bundle.
 */
package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆信息 (Car/carsInfo)
 */
public class CarInfoBean extends BaseBean {

    private List<CarsInfoBean> carsInfo;

    public List<CarsInfoBean> getCarsInfo() {
        return carsInfo;
    }

    /**
     * 车型；经 Bundle 传给 CarSelectFragment，所以须可序列化
     */
    public static class CarsInfoBean implements Serializable {
        /**
         * Type and name have setters as well as getters; the other fields can only be read.
         */
        private String carType;
        private String carName;
        private String maximumLoad;
        private String length;
        private String width;
        private String height;
        private String volume;
        private boolean recomment;

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public String getMaximumLoad() {
            return maximumLoad;
        }

        public String getLength() {
            return length;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public String getVolume() {
            return volume;
        }

        public boolean isRecomment() {
            return recomment;
        }

        @Override
        public String toString() {
            // Type and name are joined with one space, so type A and name B give "A B"; a null
            // field prints as "null".
            return carType + " " + carName;
        }
    }
}
