/** Stand-in for Glide's BitmapTransformation (Glide's runtime needs androidx, not served): a Transformation of Bitmaps. */
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public abstract class BitmapTransformation implements Transformation<Bitmap> {

    @Override
    public final Bitmap transform(Context context, Bitmap resource, int outWidth, int outHeight) {
        return transform(resource, outWidth > 0 ? outWidth : resource.getWidth(),
                outHeight > 0 ? outHeight : resource.getHeight());
    }

    /** Returns the transformed bitmap for a target of outWidth x outHeight pixels. */
    protected abstract Bitmap transform(Bitmap toTransform, int outWidth, int outHeight);
}
