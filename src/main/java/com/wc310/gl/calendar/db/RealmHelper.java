/*
 * Implements DBHelper over one SQLite table, with one row per record and id as the key. Every
 * lookup goes through query, which returns rows ordered by start time then id and maps each with
 * read; single-record lookups take the head of that list through first. The database is opened on
 * first use by getReadableDatabase or getWritableDatabase, and after closeRealm the next call
 * opens it again.
 */
package com.wc310.gl.calendar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseApplication;

/**
 * 运动记录的本地存储。Realm 不可用，记录保存在应用自己的 SQLite 数据库（sport_record.db）中；
 * closeRealm() 关闭数据库连接，之后的调用会重新打开它。
 * type 即记录的 master 字段；startDay 与记录的 dateTag 比较；时间范围按 mStartTime（毫秒）比较。
 */
public class RealmHelper implements DBHelper {

    private static final String DB_NAME = "sport_record.db";
    /**
     * Raising this runs onUpgrade, which leaves the table as it is.
     */
    private static final int DB_VERSION = 1;

    private static final String TABLE = "sport_motion_record";
    private static final String COL_ID = "id";
    private static final String COL_MASTER = "master";
    private static final String COL_DISTANCE = "distance";
    private static final String COL_DURATION = "duration";
    private static final String COL_START_TIME = "m_start_time";
    private static final String COL_END_TIME = "m_end_time";
    /**
     * These names are in databases already on disk; read looks each one up with
     * getColumnIndexOrThrow, so a renamed constant throws there for an existing file.
     */
    private static final String COL_START_POINT = "strat_point";
    private static final String COL_END_POINT = "end_point";
    private static final String COL_PATH_LINE = "path_line";
    private static final String COL_CALORIE = "calorie";
    private static final String COL_SPEED = "speed";
    private static final String COL_DISTRIBUTION = "distribution";
    private static final String COL_DATE_TAG = "date_tag";

    /**
     * Earliest start first, with id deciding ties, so first returns the earliest record and equal
     * start times come back in a fixed order.
     */
    private static final String ORDER = COL_START_TIME + " ASC, " + COL_ID + " ASC";

    private final OpenHelper openHelper;

    public RealmHelper() {
        Context context = BaseApplication.getInstance();
        // Must run after the Application exists; the database itself is not opened here.
        if (context == null) {
            throw new IllegalStateException("RealmHelper needs the running Application (BaseApplication.getInstance() is null)");
        }
        openHelper = new OpenHelper(context);
    }

    /**
     * 插入运动记录（id 相同则覆盖）
     */
    @Override
    public void insertSportRecord(SportMotionRecord sportMotionRecord) {
        if (sportMotionRecord == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COL_ID, sportMotionRecord.getId());
        values.put(COL_MASTER, sportMotionRecord.getMaster());
        values.put(COL_DISTANCE, sportMotionRecord.getDistance());
        values.put(COL_DURATION, sportMotionRecord.getDuration());
        values.put(COL_START_TIME, sportMotionRecord.getmStartTime());
        values.put(COL_END_TIME, sportMotionRecord.getmEndTime());
        values.put(COL_START_POINT, sportMotionRecord.getStratPoint());
        values.put(COL_END_POINT, sportMotionRecord.getEndPoint());
        values.put(COL_PATH_LINE, sportMotionRecord.getPathLine());
        values.put(COL_CALORIE, sportMotionRecord.getCalorie());
        values.put(COL_SPEED, sportMotionRecord.getSpeed());
        values.put(COL_DISTRIBUTION, sportMotionRecord.getDistribution());
        values.put(COL_DATE_TAG, sportMotionRecord.getDateTag());
        // id is the INTEGER PRIMARY KEY, so CONFLICT_REPLACE deletes any stored row with the same
        // id and inserts this one in its place.
        openHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 查询所有的运动记录
     */
    @Override
    public List<SportMotionRecord> queryRecordList() {
        // No selection, so every row comes back in ORDER.
        return query(null, null);
    }

    /**
     * 按类型查询运动记录
     */
    @Override
    public List<SportMotionRecord> queryRecordList(int type) {
        // Arguments are bound as text; the column's INTEGER affinity makes SQLite compare them as
        // numbers, so "3" matches master 3.
        return query(COL_MASTER + " = ?", new String[]{String.valueOf(type)});
    }

    /**
     * 按类型和日期标记查询运动记录
     */
    @Override
    public List<SportMotionRecord> queryRecordList(int type, String startDay) {
        if (startDay == null) {
            // A null day gets an empty list instead of being bound as an argument.
            return new ArrayList<>();
        }
        return query(COL_MASTER + " = ? AND " + COL_DATE_TAG + " = ?", new String[]{String.valueOf(type), startDay});
    }

    /**
     * 按类型和时间范围查询：开始时间落在 [startDay, endDay] 内的第一条记录，没有则为 null
     */
    @Override
    public SportMotionRecord queryRecord(int type, long startDay, long endDay) {
        // Both ends are inclusive: with startDay 1000 and endDay 2000, start times 1000 and 2000
        // both match, and the earliest of the matches is returned.
        return first(query(COL_MASTER + " = ? AND " + COL_START_TIME + " >= ? AND " + COL_START_TIME + " <= ?",
                new String[]{String.valueOf(type), String.valueOf(startDay), String.valueOf(endDay)}));
    }

    /**
     * 按类型和日期标记查询第一条记录，没有则为 null
     */
    @Override
    public SportMotionRecord queryRecord(int type, String startDay) {
        // Among records sharing the date tag, this is the one with the earliest start time.
        return first(queryRecordList(type, startDay));
    }

    /**
     * 删除某条运动轨迹记录（按 id）
     */
    @Override
    public void deleteSportRecord(SportMotionRecord sportMotionRecord) {
        if (sportMotionRecord == null) {
            return;
        }
        // Matching is by id alone; if no row has that id, nothing is deleted.
        openHelper.getWritableDatabase().delete(TABLE, COL_ID + " = ?",
                new String[]{String.valueOf(sportMotionRecord.getId())});
    }

    /**
     * 删除所有运动轨迹记录
     */
    @Override
    public void deleteSportRecord() {
        // Removes all rows; the table and its index stay.
        openHelper.getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * 关闭数据库连接
     */
    @Override
    public void closeRealm() {
        // SQLiteOpenHelper reopens the database on the next getReadableDatabase or
        // getWritableDatabase, so later calls still work.
        openHelper.close();
    }

    private List<SportMotionRecord> query(String selection, String[] selectionArgs) {
        List<SportMotionRecord> list = new ArrayList<>();
        // A null column list selects every column; the cursor is closed in finally even when read
        // throws.
        Cursor cursor = openHelper.getReadableDatabase().query(TABLE, null, selection, selectionArgs, null, null, ORDER);
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static SportMotionRecord first(List<SportMotionRecord> list) {
        // null for an empty list.
        return list.isEmpty() ? null : list.get(0);
    }

    private static SportMotionRecord read(Cursor c) {
        SportMotionRecord r = new SportMotionRecord();
        // Columns are found by name, so their order in the table does not matter.
        r.setId(c.getLong(c.getColumnIndexOrThrow(COL_ID)));
        r.setMaster(c.getInt(c.getColumnIndexOrThrow(COL_MASTER)));
        r.setDistance(c.getDouble(c.getColumnIndexOrThrow(COL_DISTANCE)));
        r.setDuration(c.getLong(c.getColumnIndexOrThrow(COL_DURATION)));
        r.setmStartTime(c.getLong(c.getColumnIndexOrThrow(COL_START_TIME)));
        r.setmEndTime(c.getLong(c.getColumnIndexOrThrow(COL_END_TIME)));
        r.setStratPoint(c.getString(c.getColumnIndexOrThrow(COL_START_POINT)));
        r.setEndPoint(c.getString(c.getColumnIndexOrThrow(COL_END_POINT)));
        r.setPathLine(c.getString(c.getColumnIndexOrThrow(COL_PATH_LINE)));
        r.setCalorie(c.getDouble(c.getColumnIndexOrThrow(COL_CALORIE)));
        r.setSpeed(c.getDouble(c.getColumnIndexOrThrow(COL_SPEED)));
        r.setDistribution(c.getDouble(c.getColumnIndexOrThrow(COL_DISTRIBUTION)));
        r.setDateTag(c.getString(c.getColumnIndexOrThrow(COL_DATE_TAG)));
        return r;
    }

    /**
     * onCreate runs only when the database file does not exist yet, not on every open.
     */
    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                    + COL_ID + " INTEGER PRIMARY KEY, "
                    + COL_MASTER + " INTEGER NOT NULL DEFAULT 0, "
                    + COL_DISTANCE + " REAL NOT NULL DEFAULT 0, "
                    + COL_DURATION + " INTEGER NOT NULL DEFAULT 0, "
                    + COL_START_TIME + " INTEGER NOT NULL DEFAULT 0, "
                    + COL_END_TIME + " INTEGER NOT NULL DEFAULT 0, "
                    + COL_START_POINT + " TEXT, "
                    + COL_END_POINT + " TEXT, "
                    + COL_PATH_LINE + " TEXT, "
                    + COL_CALORIE + " REAL, "
                    + COL_SPEED + " REAL, "
                    + COL_DISTRIBUTION + " REAL, "
                    + COL_DATE_TAG + " TEXT)");
            // The index on master serves the type filter that every typed query uses.
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_" + TABLE + "_master ON " + TABLE + " (" + COL_MASTER + ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
