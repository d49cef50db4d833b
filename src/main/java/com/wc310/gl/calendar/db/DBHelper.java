package com.wc310.gl.calendar.db;

import java.util.List;

/**
 * Storage contract for sport records; SportFragement reaches it through DataManager with type 1.
 */
public interface DBHelper {
    /**
     * 插入运动记录
     */
    public void insertSportRecord(SportMotionRecord sportMotionRecord);

    /**
     * 查询所有的运动记录
     */
    List<SportMotionRecord> queryRecordList();

    /**
     * query record list by type
     */
    List<SportMotionRecord> queryRecordList(int type);

    /**
     * query record list by type and start day
     */
    List<SportMotionRecord> queryRecordList(int type, String startDay);


    /**
     * query sport record by type and time range
     */
    SportMotionRecord queryRecord(int type, long startDay, long endDay);

    /**
     * query sport record by type and startDay
     */
    SportMotionRecord queryRecord(int type, String startDay);

    /**
     * 删除某条运动轨迹记录
     */
    void deleteSportRecord(SportMotionRecord sportMotionRecord);

    /**
     * 删除所有运动轨迹记录
     */
    void deleteSportRecord();

    /**
     * 关闭数据库连接
     */
    void closeRealm();
}
