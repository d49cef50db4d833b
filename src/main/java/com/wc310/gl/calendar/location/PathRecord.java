/*
 * Collects a workout's raw points in arrival order, skipping nulls, and holds one pace value set
 * by the caller.
 */
package com.wc310.gl.calendar.location;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次运动过程中的轨迹：按时间顺序收集的原始定位点和当前配速（分钟/公里）；开始时间不保存。
 */
public class PathRecord {

    private final List<LatLng> pathline = new ArrayList<>();
    private double distribution;

    public PathRecord() {
    }

    /**
     * 追加一个定位点（null 忽略）
     */
    public void addpoint(LatLng point) {
        if (point != null) {
            pathline.add(point);
        }
    }

    /**
     * 轨迹点列表（从不为 null）
     */
    public List<LatLng> getPathline() {
        // Returns the backing list itself, so changes the caller makes to it change this record.
        return pathline;
    }

    public void setStartTime(long startTime) {
    }

    public double getDistribution() {
        return distribution;
    }

    public void setDistribution(double distribution) {
        this.distribution = distribution;
    }
}
