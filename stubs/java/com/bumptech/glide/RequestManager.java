/** Stand-in for Glide's RequestManager (Glide's runtime needs androidx, not served): starts image loads by URL. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public class RequestManager {
    private final Context context;
    private Transformation<Bitmap> defaultTransformation;

    RequestManager(Context context) {
        this.context = context;
    }

    /** Options used by every later load of this manager (a later apply() on the builder overrides them). */
    public RequestManager applyDefaultRequestOptions(RequestOptions options) {
        if (options != null && options.getTransformation() != null) {
            defaultTransformation = options.getTransformation();
        }
        return this;
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<Drawable>(context, url, defaultTransformation);
    }
}
