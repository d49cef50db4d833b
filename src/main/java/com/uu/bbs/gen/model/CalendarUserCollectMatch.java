/*
 * Makes the collect-match model parcelable by sending its inherited attribute map as the whole
 * parcel payload. CREATOR rebuilds the model through the Parcel constructor.
 */
package com.uu.bbs.gen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.uu.bbs.gen.model.base.BaseCalendarUserCollectMatch;

import java.util.Map;

public class CalendarUserCollectMatch extends BaseCalendarUserCollectMatch<CalendarUserCollectMatch> implements Parcelable {

    public CalendarUserCollectMatch(){
        super();
    }

    /**
     * Fills the attribute map in place. It must stay symmetric with writeToParcel, which writes
     * only that map.
     */
    public CalendarUserCollectMatch(Parcel in) {
        in.readMap(_getAttrs(), Map.class.getClassLoader());
    }

    public static final Creator<CalendarUserCollectMatch> CREATOR = new Creator<CalendarUserCollectMatch>() {
        @Override
        public CalendarUserCollectMatch createFromParcel(Parcel in) {
            return new CalendarUserCollectMatch(in);
        }

        @Override
        public CalendarUserCollectMatch[] newArray(int size) {
            // Returns a sized array whose elements start out null.
            return new CalendarUserCollectMatch[size];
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
