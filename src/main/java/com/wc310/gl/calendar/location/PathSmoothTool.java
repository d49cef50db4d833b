/*
 * Cleans a GPS track in two passes over a filtered copy of the input. First it drops isolated
 * spikes, meaning single points that go far out and come back. Then it runs a one-dimensional
 * Kalman filter on latitude and on longitude. The intensity value sets the ratio of measurement
 * noise to process noise: a higher ratio lowers the gain, so the output moves more smoothly but
 * follows turns later. Only the intensity persists between calls, so one instance can be reused
 * for several tracks.
 */
package com.wc310.gl.calendar.location;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹平滑：先去掉跳点（偏离出去又回来的单个尖刺点），再用卡尔曼滤波平滑经纬度。
 * 强度（setIntensity）是测量噪声与过程噪声之比：越大越平滑，但平滑后的轨迹越滞后于原始点。
 */
public class PathSmoothTool {

    /** 跳点的两段距离都要超过这个值（米），更小的抖动交给滤波处理 */
    private static final float JUMP_MIN_DISTANCE = 30f;
    /** 跳点两侧的点之间的距离须小于两段距离中较短者的这个比例 */
    private static final float JUMP_RATIO = 0.5f;
    /** 过程噪声（每一步位置的不确定度） */
    private static final double PROCESS_NOISE = 1.0;

    private int intensity = 3;

    public PathSmoothTool() {
    }

    /**
     * 平滑强度，至少为 1（1 轻度平滑，数值越大越平滑）
     */
    public void setIntensity(int intensity) {
        // Values of 0 or below become 1, which keeps the measurement noise positive so the gain
        // never reaches 1.
        this.intensity = Math.max(1, intensity);
    }

    /**
     * 返回平滑后的新轨迹，原列表不变；少于 3 个点时原样复制返回
     */
    public List<LatLng> pathOptimize(List<LatLng> originList) {
        // A new list every time, so the caller's list is never changed and a null input gives an
        // empty list, not null.
        List<LatLng> points = new ArrayList<>();
        if (originList == null) {
            return points;
        }
        for (LatLng latLng : originList) {
            if (latLng != null) {
                points.add(latLng);
            }
        }
        // With fewer than three points there is no interior point to test for a spike.
        if (points.size() < 3) {
            return points;
        }
        return kalmanFilter(removeJumpPoints(points));
    }

    /**
     * 去掉跳点：点 b 与前一保留点 a、后一点 c 的距离都很大，而 a 与 c 却很近，则 b 是尖刺。
     * 首尾两点保留。
     */
    private List<LatLng> removeJumpPoints(List<LatLng> points) {
        List<LatLng> result = new ArrayList<>(points.size());
        LatLng last = points.get(0);
        result.add(last);
        // Checks only interior points, because a spike test needs a neighbour on each side.
        for (int i = 1; i < points.size() - 1; i++) {
            LatLng current = points.get(i);
            LatLng next = points.get(i + 1);
            float toCurrent = AMapUtils.calculateLineDistance(last, current);
            float toNext = AMapUtils.calculateLineDistance(current, next);
            float across = AMapUtils.calculateLineDistance(last, next);
            // Example: last→current 100 m, current→next 100 m, last→next 20 m. Both legs are over
            // 30 m and 20 < 0.5 × 100, so current is dropped.
            boolean jump = toCurrent > JUMP_MIN_DISTANCE && toNext > JUMP_MIN_DISTANCE
                    && across < JUMP_RATIO * Math.min(toCurrent, toNext);
            if (!jump) {
                result.add(current);
                // last moves only past kept points, so after a dropped spike the next point is
                // compared with the point before the spike.
                last = current;
            }
        }
        // Added without a test, so the track always keeps its true end point.
        result.add(points.get(points.size() - 1));
        return result;
    }

    /**
     * 位置不变模型的卡尔曼滤波，纬度与经度各自滤波（增益相同）；第一个点作为初始估计。
     */
    private List<LatLng> kalmanFilter(List<LatLng> points) {
        // Intensity 3 gives R = 3 against Q = 1.
        double measurementNoise = PROCESS_NOISE * intensity;
        List<LatLng> result = new ArrayList<>(points.size());
        LatLng first = points.get(0);
        double lat = first.latitude;
        double lng = first.longitude;
        // Trace with R = 3: step 1 predicts p = 4, gain k = 4/7 ≈ 0.57, posterior p ≈ 1.71. Step 2
        // predicts 2.71, k ≈ 0.47. The gain then settles near 0.43.
        double p = measurementNoise;
        // The first point is copied through unchanged and serves as the starting estimate.
        result.add(first);
        for (int i = 1; i < points.size(); i++) {
            LatLng z = points.get(i);
            // 预测
            p = p + PROCESS_NOISE;
            // 更新
            double k = p / (p + measurementNoise);
            // Works on raw degrees, so the correction amounts are in degrees, not metres.
            lat = lat + k * (z.latitude - lat);
            lng = lng + k * (z.longitude - lng);
            p = (1 - k) * p;
            result.add(new LatLng(lat, lng));
        }
        return result;
    }
}
