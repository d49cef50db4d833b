/** Stand-in for Glide's entry point (Glide's runtime needs androidx, not served): Glide.with(context) -> RequestManager. */
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
