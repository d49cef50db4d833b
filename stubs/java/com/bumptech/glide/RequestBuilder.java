/**
 * Stand-in for Glide's RequestBuilder (Glide's runtime needs androidx, not served): into(ImageView) fetches the URL
 * (rewritten like HttpManager does, see HttpManager.resolve) off the main thread, decodes it with BitmapFactory,
 * applies the transformation and sets the bitmap on the view on the main thread. A null/empty URL or a failure
 * leaves the view as it is; a later load into the same view wins over an earlier one still running.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import zuo.biao.library.manager.HttpManager;

public class RequestBuilder<TranscodeType> {
    private static final String TAG = "Glide";
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 10000;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "Glide-loader");
            t.setDaemon(true);
            return t;
        }
    });

    /** The latest load started for each view; an older load finishing later is dropped. */
    private static final Map<ImageView, Object> CURRENT = new WeakHashMap<ImageView, Object>();

    private final Context context;
    private final String url;
    private Transformation<Bitmap> transformation;

    RequestBuilder(Context context, String url, Transformation<Bitmap> transformation) {
        this.context = context;
        this.url = url;
        this.transformation = transformation;
    }

    public RequestBuilder<TranscodeType> apply(RequestOptions options) {
        if (options != null && options.getTransformation() != null) {
            transformation = options.getTransformation();
        }
        return this;
    }

    /** Starts the load; returns the view. */
    public ImageView into(final ImageView view) {
        // Unlike Glide's into(), which returns a Target and rejects a null view, this returns the
        // view itself, or null when the view is null.
        if (view == null) {
            return null;
        }
        final Object token = new Object();
        synchronized (CURRENT) {
            CURRENT.put(view, token);
        }
        if (url == null || url.trim().isEmpty()) {
            return view;
        }
        final String target = HttpManager.resolve(url);
        final Transformation<Bitmap> t = transformation;
        // Every call downloads the URL again; unlike Glide there is no memory or disk cache here.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    bitmap = fetch(target);
                } catch (Exception e) {
                    Log.w(TAG, "load failed " + target + ": " + e);
                    return;
                }
                if (bitmap == null) {
                    Log.w(TAG, "could not decode " + target);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (CURRENT) {
                            if (CURRENT.get(view) != token) {
                                return;
                            }
                            CURRENT.remove(view);
                        }
                        Bitmap result = bitmap;
                        if (t != null) {
                            // Glide waits for the view to be laid out before loading; here the
                            // size is read only when the bitmap arrives, and a view not yet
                            // measured passes 0, so BitmapTransformation falls back to the
                            // bitmap's own size.
                            int w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                            int h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
                            try {
                                result = t.transform(context, bitmap, w > 0 && h > 0 ? w : 0, w > 0 && h > 0 ? h : 0);
                            } catch (RuntimeException e) {
                                Log.w(TAG, "transformation failed " + target + ": " + e);
                                return;
                            }
                        }
                        if (result != null) {
                            view.setImageBitmap(result);
                        }
                    }
                });
            }
        });
        return view;
    }

    private static Bitmap fetch(String target) throws IOException {
        URLConnection conn = new URL(target).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        try {
            if (conn instanceof HttpURLConnection) {
                int status = ((HttpURLConnection) conn).getResponseCode();
                if (status < 200 || status >= 300) {
                    throw new IOException("HTTP " + status);
                }
            }
            InputStream in = conn.getInputStream();
            try {
                // The image is decoded at full size, whereas Glide downsamples it to the target
                // size.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
    }
}
