// Stand-in for Glide's RequestBuilder: loads a drawable resource at once, and a File, a file path or
// an http(s) URL on a background thread (decoded with BitmapFactory), then hands the Drawable to the
// target on the main thread. A newer load into the same view or target drops the older one.
// Crop, shape and cache options are accepted but not applied.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder {
    /** The latest request per view or target; read and written on the main thread only. */
    private static final Map<Object, RequestBuilder> sLatest = new WeakHashMap<>();

    private final Context mContext;
    private final Object mModel;
    private int mPlaceholderId;
    private Drawable mPlaceholder;
    private RequestListener<Drawable> mListener;

    RequestBuilder(Context context, Object model) {
        mContext = context;
        mModel = model;
    }

    /**
     * This method and the four after it return the builder unchanged in this stub, unlike Glide,
     * which applies these options, transformations and cache settings to the load.
     */
    public RequestBuilder apply(RequestOptions options) {
        return this;
    }

    public RequestBuilder centerCrop() {
        return this;
    }

    public RequestBuilder transform(Transformation<Bitmap> transformation) {
        return this;
    }

    public RequestBuilder skipMemoryCache(boolean skip) {
        return this;
    }

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /** Shown while loading, and kept when the load fails. */
    public RequestBuilder placeholder(int resourceId) {
        mPlaceholderId = resourceId;
        return this;
    }

    public RequestBuilder listener(RequestListener<Drawable> listener) {
        mListener = listener;
        return this;
    }

    /**
     * This stub has no main-thread check and returns nothing, unlike Glide, whose into(ImageView)
     * throws when called off the main thread and returns the view's target.
     */
    public void into(final ImageView view) {
        start(view, new Target<Drawable>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                view.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                view.setImageDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
                if (resource instanceof Animatable) {
                    ((Animatable) resource).start();
                }
            }
        });
    }

    public <Y extends Target<Drawable>> Y into(Y target) {
        start(target, target);
        return target;
    }

    private void start(final Object key, final Target<Drawable> target) {
        sLatest.put(key, this);
        mPlaceholder = mPlaceholderId == 0 ? null : mContext.getDrawable(mPlaceholderId);
        target.onLoadStarted(mPlaceholder);
        if (mModel instanceof Integer) {
            Drawable drawable = null;
            Exception error = null;
            try {
                drawable = mContext.getDrawable((Integer) mModel);
            } catch (Exception e) {
                error = e;
            }
            finish(key, target, drawable, error);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            Drawable drawable = null;
            Exception error = null;
            try {
                drawable = decode();
            } catch (Exception e) {
                error = e;
            }
            final Drawable result = drawable;
            final Exception failure = error;
            main.post(() -> finish(key, target, result, failure));
        }, "glide-load");
        thread.setDaemon(true);
        thread.start();
    }

    private Drawable decode() throws IOException {
        InputStream in;
        if (mModel instanceof File) {
            in = new FileInputStream((File) mModel);
        } else if (mModel == null) {
            throw new IOException("null model");
        } else if (isRemote()) {
            HttpURLConnection connection = (HttpURLConnection) new URL((String) mModel).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            in = connection.getInputStream();
        } else {
            in = new FileInputStream((String) mModel);
        }
        try (in) {
            // This stub decodes the whole image at full size, unlike Glide, which by default
            // downsamples to the target's size.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("cannot decode an image");
            }
            return new BitmapDrawable(mContext.getResources(), bitmap);
        }
    }

    private boolean isRemote() {
        return mModel instanceof String && ((String) mModel).matches("(?i)^https?://.*");
    }

    /** On the main thread: the listener first; the target gets the result unless the listener took it. */
    private void finish(Object key, Target<Drawable> target, Drawable drawable, Exception error) {
        if (sLatest.get(key) != this) {
            return;
        }
        sLatest.remove(key);
        if (drawable == null) {
            GlideException e = new GlideException("Load failed for " + mModel, error);
            Log.w("Glide", e.getMessage(), error);
            if (mListener == null || !mListener.onLoadFailed(e, mModel, target, true)) {
                target.onLoadFailed(mPlaceholder);
            }
        } else {
            DataSource source = isRemote() ? DataSource.REMOTE : DataSource.LOCAL;
            if (mListener == null || !mListener.onResourceReady(drawable, mModel, target, source, true)) {
                target.onResourceReady(drawable, null);
            }
        }
    }
}
