package cn.veltabex.tudou;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's entry to Glide: requests are tied to the activity, or to the fragment's activity.
 */
public final class GlideApp {

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return new RequestManager(fragment.getActivity());
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }
}
