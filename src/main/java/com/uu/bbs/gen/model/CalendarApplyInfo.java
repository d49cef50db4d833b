/*
 * Parcelable apply-info model. Its whole state is the attribute map inherited from
 * BaseCalendarApplyInfo, so a single map is written to a Parcel and read back from it.
 */
package com.uu.bbs.gen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.uu.bbs.gen.model.base.BaseCalendarApplyInfo;

import java.util.Map;

public class CalendarApplyInfo extends BaseCalendarApplyInfo<CalendarApplyInfo> implements Parcelable {

    public CalendarApplyInfo(){
        super();
    }

    /**
     * Restores what writeToParcel wrote by reading into the map that _getAttrs returns. Both sides
     * must keep to this one-map layout, or the read falls out of step.
     */
    public CalendarApplyInfo(Parcel in) {
        in.readMap(_getAttrs(), Map.class.getClassLoader());
    }

    public static final Creator<CalendarApplyInfo> CREATOR = new Creator<CalendarApplyInfo>() {
        @Override
        public CalendarApplyInfo createFromParcel(Parcel in) {
            return new CalendarApplyInfo(in);
        }

        @Override
        public CalendarApplyInfo[] newArray(int size) {
            return new CalendarApplyInfo[size];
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
