package com.wc310.gl.base.quick;

import android.graphics.Bitmap;

/**
 * A row of a SimpleListMenuFragment: its text, its icon and the class name of the activity
 * the host opens for it.
 */
public class MenuItem {

    private String name;
    private Bitmap icon;
    private String activityName;

    public MenuItem(String name, Bitmap icon, String activityName) {
        this.name = name;
        this.icon = icon;
        this.activityName = activityName;
    }

    public String getName() {
        return name;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getActivityName() {
        return activityName;
    }
}
