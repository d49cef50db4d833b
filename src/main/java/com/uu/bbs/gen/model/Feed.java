/*
 * Carries a Feed through a Parcel as its attribute map only: writeToParcel writes the map, and
 * CREATOR rebuilds a Feed from it.
 */
package com.uu.bbs.gen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.uu.bbs.gen.model.base.BaseFeed;

import java.util.Map;

public class Feed extends BaseFeed<Feed> implements Parcelable {

    public Feed(){
        super();
    }

    public Feed(Parcel in) {
        // Fills the map from _getAttrs in place; nested values load with the Map class loader.
        in.readMap(_getAttrs(), Map.class.getClassLoader());
    }

    public static final Creator<Feed> CREATOR = new Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel in) {
            return new Feed(in);
        }

        @Override
        public Feed[] newArray(int size) {
            return new Feed[size];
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
