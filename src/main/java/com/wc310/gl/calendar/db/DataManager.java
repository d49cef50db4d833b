/*
 * Passes record insert, lookup by type and close straight to the DBHelper given at construction,
 * with no checks or state of its own.
 */
package com.wc310.gl.calendar.db;

import java.util.List;

/**
 * 运动记录的数据入口，把调用转交给一个 DBHelper。
 */
public class DataManager {

    private final DBHelper dbHelper;

    public DataManager(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * 插入运动记录
     */
    public void insertSportRecord(SportMotionRecord sportMotionRecord) {
        dbHelper.insertSportRecord(sportMotionRecord);
    }

    /**
     * 按类型（master）查询运动记录
     */
    public List<SportMotionRecord> queryRecordList(int type) {
        return dbHelper.queryRecordList(type);
    }

    /**
     * 关闭数据库连接
     */
    public void closeRealm() {
        dbHelper.closeRealm();
    }
}
