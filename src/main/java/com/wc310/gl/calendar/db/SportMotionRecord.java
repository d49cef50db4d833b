/*
 * Holds one workout's figures as mutable fields with a getter and setter each and no logic.
 * Nothing here keeps the fields consistent with each other, so speed, pace, calorie and the point
 * strings are whatever the caller last set, not values derived from distance, duration or the
 * timestamps. A record made with the no-argument constructor has zero in every number and null in
 * every string until it is filled in.
 */
package com.wc310.gl.calendar.db;

/**
 * 一次运动记录（由 SportGoingActivity 保存，SportFragement 汇总）。
 * distance 单位米，duration 单位秒，mStartTime/mEndTime 为毫秒时间戳，
 * speed 为 km/h，distribution 为配速（分钟/公里），stratPoint/endPoint/pathLine 为 "lat,lng" 形式的字符串。
 */
public class SportMotionRecord {

    /**
     * Stays 0 until setId is called, because the class never assigns it on its own.
     */
    private long id;
    private int master;
    /**
     * Not checked against duration, speed or the points, so a caller that changes one of these
     * must update the related fields as well.
     */
    private double distance;
    private long duration;
    /**
     * The getter and setter names keep the m prefix (getmStartTime, setmStartTime), so code that
     * derives property names from fields must match those names exactly.
     */
    private long mStartTime;
    private long mEndTime;
    private String stratPoint;
    private String endPoint;
    private String pathLine;
    private double calorie;
    private double speed;
    private double distribution;
    private String dateTag;

    /**
     * Gives every number 0 and every string null, so code that reads a fresh record sees empty
     * point strings as null rather than "".
     */
    public SportMotionRecord() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMaster() {
        return master;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getmStartTime() {
        return mStartTime;
    }

    public void setmStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }

    public long getmEndTime() {
        return mEndTime;
    }

    public void setmEndTime(long mEndTime) {
        this.mEndTime = mEndTime;
    }

    public String getStratPoint() {
        return stratPoint;
    }

    public void setStratPoint(String stratPoint) {
        this.stratPoint = stratPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getPathLine() {
        return pathLine;
    }

    public void setPathLine(String pathLine) {
        this.pathLine = pathLine;
    }

    public double getCalorie() {
        return calorie;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getDistribution() {
        return distribution;
    }

    public void setDistribution(double distribution) {
        this.distribution = distribution;
    }

    public String getDateTag() {
        return dateTag;
    }

    public void setDateTag(String dateTag) {
        this.dateTag = dateTag;
    }
}
