/*
 * Parcelable apply record. CalendarMatch nests it in its own parcel through writeParcelable, and
 * its only state is the attribute map from BaseCalendarMatchApply.
 */
package com.uu.bbs.gen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.uu.bbs.gen.model.base.BaseCalendarMatchApply;

import java.util.Map;

public class CalendarMatchApply extends BaseCalendarMatchApply<CalendarMatchApply> implements Parcelable {

    public CalendarMatchApply(){
        super();
    }

    /**
     * Fills the map from the single entry that writeToParcel writes. CalendarMatch reaches this
     * constructor through CREATOR when it calls readParcelable.
     */
    public CalendarMatchApply(Parcel in) {
        in.readMap(_getAttrs(), Map.class.getClassLoader());
    }

    public static final Creator<CalendarMatchApply> CREATOR = new Creator<CalendarMatchApply>() {
        @Override
        public CalendarMatchApply createFromParcel(Parcel in) {
            return new CalendarMatchApply(in);
        }

        @Override
        public CalendarMatchApply[] newArray(int size) {
            return new CalendarMatchApply[size];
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
