/** Stand-in for the AMap map SDK's MapView (SDK not served): a plain View holding an AMap; it draws only a background. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    /** Shown when the layout gives the view no background of its own. */
    private static final int MAP_BACKGROUND = Color.rgb(0xEE, 0xEB, 0xE3);

    private AMap map;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            setBackgroundColor(MAP_BACKGROUND);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map == null) {
            map = new AMap();
        }
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap();
        }
        return map;
    }

    /** Nothing is drawn, so there is nothing to pause or resume. */
    public void onResume() {
    }

    public void onPause() {
    }

    /** Destroys the map: its location source is deactivated. */
    public void onDestroy() {
        if (map != null) {
            map.destroy();
            map = null;
        }
    }
}
