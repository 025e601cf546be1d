/*
 * Wraps GlideApp requests so callers can load a URL, file or drawable resource into an ImageView
 * from an Activity or Fragment, with center-crop, center-inside, circle-crop or rounded-corner
 * scaling. The short overloads set a scale mode on the shared static options and hand it to the
 * matching four-argument load, which makes the actual request. Passing the host Activity or
 * Fragment to GlideApp.with lets Glide tie each request to that host's lifecycle. A separate
 * helper clears Glide's disk cache from whatever thread it is called on.
 */
package cn.veltabex.tudou.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.veltabex.tudou.GlideApp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideLoader {

    /**
     * Used by the three-argument load, loadInside and loadCircle overloads, each of which calls
     * centerCrop, centerInside or circleCrop on this one object before passing it on.
     */
    public static RequestOptions options = new RequestOptions();

    /**
     * Glide's clearDiskCache must not run on the main thread, so on the main looper the work moves
     * to a new thread, and on any other thread it runs inline. Exceptions raised in the calling
     * thread are printed and not rethrown.
     */
    public static void clearImageDiskCache(final Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
//如果在主线程
                new Thread(new Runnable() {
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
//如果在子线程
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The int argument is applied as the placeholder, which is shown while the URL loads.
     */
    public static void load(Activity activity, String url, ImageView image, RequestOptions options, int error) {
        GlideApp.with(activity).load(url).apply(options).placeholder(error).into(image);
    }

    public static void load(Activity activity, String url, ImageView image, RequestOptions options) {
        GlideApp.with(activity).load(url).apply(options).into(image);
    }

    public static void load(Activity activity, String url, ImageView image) {
        load(activity, url, image, options.centerCrop());
    }

    public static void loadInside(Activity activity, String url, ImageView image) {
        load(activity, url, image, options.centerInside());
    }

    public static void loadInside(Activity activity, int resId, ImageView image) {
        load(activity, resId, image, options.centerInside());
    }

    /**
     * A resId of 0 clears the view instead of starting a request, since 0 is not a valid resource
     * ID.
     */
    public static void load(Activity activity, int resId, ImageView image, RequestOptions options) {
        if (resId == 0) {
            image.setImageDrawable(null);
        } else {
            GlideApp.with(activity).load(resId).apply(options).into(image);
        }
    }

    public static void load(Activity activity, int resId, ImageView image) {
        load(activity, resId, image, options.centerCrop());
    }


    public static void loadGif(Fragment fragment, int resId, ImageView image) {
    }

    public static void loadInside(Fragment fragment, int resId, ImageView image) {
        load(fragment, resId, image, options.centerInside());
    }

    public static void load(Activity activity, File file, ImageView image, RequestOptions options) {
        GlideApp.with(activity).load(file).apply(options).into(image);
    }


    public static void load(Fragment fragment, String url, ImageView image, RequestOptions options) {
        GlideApp.with(fragment).load(url).apply(options).into(image);
    }

    /**
     * Fragment counterpart of the Activity resource loader, with the same rule that 0 clears the
     * image.
     */
    public static void load(Fragment fragment, int resId, ImageView image, RequestOptions options) {

        if (resId == 0) {
            image.setImageDrawable(null);
        } else {
            GlideApp.with(fragment).load(resId).apply(options).into(image);
        }
    }

    public static void load(Fragment fragment, int resId, ImageView image) {
        load(fragment, resId, image, options.centerCrop());
    }

    public static void loadCircle(Activity activity, String url, ImageView image) {
        load(activity, url, image, options.circleCrop());
    }

    public static void loadCircle(Fragment fragment, int resId, ImageView image) {
        load(fragment, resId, image, options.circleCrop());
    }

    public static void loadCircle(Fragment fragment, String url, ImageView image) {
        load(fragment, url, image, options.circleCrop());
    }


    //圆角图片
    public static void loadRoundImage(Activity activity, String url, ImageView image, int value) {
        // CenterCrop runs before RoundedCorners so the corners are cut on the already-cropped
        // bitmap. value is the corner radius in pixels.
        GlideApp.with(activity).load(url).transform(new MultiTransformation<>(new CenterCrop(),
                new RoundedCorners(value))).into(image);
    }

    public static void loadRoundImage(Fragment fragment, String url, ImageView image, int value) {
        GlideApp.with(fragment).load(url).transform(new MultiTransformation<>(new CenterCrop(),
                new RoundedCorners(value))).into(image);
    }

}
