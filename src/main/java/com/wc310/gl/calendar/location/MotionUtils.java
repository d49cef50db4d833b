/*
 * Turns map coordinates into "lat,lng" text, singly or as a ';'-joined path, and estimates running
 * calories from weight and distance. It keeps no state.
 */
package com.wc310.gl.calendar.location;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 运动数据工具：坐标转字符串（"lat,lng"，轨迹为 "lat,lng;lat,lng;..."）和卡路里计算。
 */
public class MotionUtils {

    /** 跑步消耗系数：kcal = 体重(kg) × 距离(km) × 1.036 */
    private static final double RUNNING_FACTOR = 1.036;

    private MotionUtils() {
    }

    /**
     * 卡路里（千卡）
     *
     * @param weight 体重，千克
     * @param km     距离，公里
     */
    public static double calculationCalorie(double weight, double km) {
        // Example: 60 kg over 5 km gives 60 × 5 × 1.036 = 310.8 kcal. Zero weight or distance
        // gives 0.
        return weight * km * RUNNING_FACTOR;
    }

    /**
     * 单个坐标转为 "lat,lng"；null 为空字符串
     */
    public static String amapLocationToString(LatLng latLng) {
        if (latLng == null) {
            return "";
        }
        return latLng.latitude + "," + latLng.longitude;
    }

    /**
     * 轨迹转为 "lat,lng;lat,lng;..."；null 或空列表为空字符串
     */
    public static String getLatLngPathLineString(List<LatLng> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (LatLng latLng : list) {
            // Null entries are dropped without a separator, so a list that holds only nulls yields
            // "".
            if (latLng == null) {
                continue;
            }
            // The separator goes only between points, so two points give "a,b;c,d" with no leading
            // or trailing ';'.
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(amapLocationToString(latLng));
        }
        return sb.toString();
    }
}
