/*
 * User-info model made parcelable. The attribute map from BaseCalendarUserInfo is its only
 * parcelled state, written and read as one map.
 */
package com.uu.bbs.gen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.uu.bbs.gen.model.base.BaseCalendarUserInfo;

import java.util.Map;

public class CalendarUserInfo extends BaseCalendarUserInfo<CalendarUserInfo> implements Parcelable {

    public CalendarUserInfo(){
        super();
    }

    /**
     * Counterpart of writeToParcel. The no-arg super constructor runs implicitly first, then
     * readMap fills the map returned by _getAttrs.
     */
    public CalendarUserInfo(Parcel in) {
        in.readMap(_getAttrs(), Map.class.getClassLoader());
    }

    public static final Creator<CalendarUserInfo> CREATOR = new Creator<CalendarUserInfo>() {
        @Override
        public CalendarUserInfo createFromParcel(Parcel in) {
            return new CalendarUserInfo(in);
        }

        @Override
        public CalendarUserInfo[] newArray(int size) {
            return new CalendarUserInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(_getAttrs());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
