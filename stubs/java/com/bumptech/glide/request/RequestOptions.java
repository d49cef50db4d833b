/** Stand-in for Glide's RequestOptions (Glide's runtime needs androidx, not served): holds the bitmap transformation. */
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class RequestOptions {
    private Transformation<Bitmap> transformation;

    public RequestOptions() {
    }

    /** Sets the transformation applied to the decoded bitmap (replaces an earlier one). */
    public RequestOptions transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }
}
