/*
 * Match model that holds two things besides its inherited attribute map: a linked
 * CalendarMatchApply and a lazily built, coloured price label. The map and the apply object are
 * parcelled in that order and read back in the same order.
 */
package com.uu.bbs.gen.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.uu.bbs.gen.model.base.BaseCalendarMatch;

import java.util.Map;

public class CalendarMatch extends BaseCalendarMatch<CalendarMatch> implements Parcelable {

    /**
     * Kept outside the attribute map, so it has to be parcelled separately after the map.
     */
    private CalendarMatchApply matchApply;
    // 缓存一下报名费用
    private SpannableStringBuilder priceStringBuilder;

    public CalendarMatch(){
        super();
    }

    public CalendarMatchApply getMatchApply() {
        return matchApply;
    }

    public void setMatchApply(CalendarMatchApply matchApply) {
        this.matchApply = matchApply;
    }

    public CalendarMatch(Parcel in) {
        in.readMap(_getAttrs(), Map.class.getClassLoader());
        // Must come after readMap because writeToParcel writes the map first. The label cache is
        // not parcelled and is rebuilt on demand.
        matchApply = in.readParcelable(CalendarMatchApply.class.getClassLoader());
    }

    public static final Creator<CalendarMatch> CREATOR = new Creator<CalendarMatch>() {
        @Override
        public CalendarMatch createFromParcel(Parcel in) {
            return new CalendarMatch(in);
        }

        @Override
        public CalendarMatch[] newArray(int size) {
            return new CalendarMatch[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(_getAttrs());
        // written even when null so the reader stays in step
        dest.writeParcelable(matchApply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Builds the label on the first call and returns that same builder after, even if the price
     * attribute changes later. The six-character prefix is grey and the price is red. A price of
     * 50 gives eight characters, grey over 0–6 and red over 6–8. A missing price gives an empty
     * red span at 6.
     */
    public SpannableStringBuilder getPrice() {
        if(priceStringBuilder == null) {
            String s = get("price", "").toString();
            priceStringBuilder= new SpannableStringBuilder("报名费用: " + s);
            priceStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")),
                    0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#E75C5C")),
                    6, s.length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return priceStringBuilder;
    }
}
