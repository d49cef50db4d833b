/*
 * Parcelable form of the online config model that carries only the attribute map inherited from
 * BaseOnlineConfig through a Parcel.
 */
package com.uu.bbs.gen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.uu.bbs.gen.model.base.BaseOnlineConfig;

import java.util.Map;

public class OnlineConfig extends BaseOnlineConfig<OnlineConfig> implements Parcelable {

    public OnlineConfig(){
        super();
    }

    /**
     * Reads one map back into _getAttrs(). The read order must match the single writeMap in
     * writeToParcel.
     */
    public OnlineConfig(Parcel in) {
        in.readMap(_getAttrs(), Map.class.getClassLoader());
    }

    public static final Creator<OnlineConfig> CREATOR = new Creator<OnlineConfig>() {
        @Override
        public OnlineConfig createFromParcel(Parcel in) {
            return new OnlineConfig(in);
        }

        @Override
        public OnlineConfig[] newArray(int size) {
            return new OnlineConfig[size];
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
