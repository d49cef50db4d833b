/*
 * Lets the BaseCalendarUserApplyMatch model travel in a Parcel by writing its inherited attribute
 * map as one entry and reading it back.
 */
package com.uu.bbs.gen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.uu.bbs.gen.model.base.BaseCalendarUserApplyMatch;

import java.util.Map;

public class CalendarUserApplyMatch extends BaseCalendarUserApplyMatch<CalendarUserApplyMatch> implements Parcelable {

    public CalendarUserApplyMatch(){
        super();
    }

    /**
     * Mirrors writeToParcel with one readMap into the map that _getAttrs returns and nothing else.
     * A field kept outside that map would not survive the round trip.
     */
    public CalendarUserApplyMatch(Parcel in) {
        in.readMap(_getAttrs(), Map.class.getClassLoader());
    }

    public static final Creator<CalendarUserApplyMatch> CREATOR = new Creator<CalendarUserApplyMatch>() {
        @Override
        public CalendarUserApplyMatch createFromParcel(Parcel in) {
            return new CalendarUserApplyMatch(in);
        }

        @Override
        public CalendarUserApplyMatch[] newArray(int size) {
            return new CalendarUserApplyMatch[size];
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
