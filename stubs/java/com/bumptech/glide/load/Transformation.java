/** Stand-in for Glide's Transformation (Glide's runtime needs androidx, not served): changes a loaded resource. */
package com.bumptech.glide.load;

import android.content.Context;

public interface Transformation<T> {

    /**
     * @param outWidth  width the resource is shown at (the target view's width, or the resource's own when unknown)
     * @param outHeight height the resource is shown at
     * @return the transformed resource (may be the same object)
     */
    T transform(Context context, T resource, int outWidth, int outHeight);
}
