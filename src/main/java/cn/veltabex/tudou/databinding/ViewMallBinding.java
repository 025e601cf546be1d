/*
 * Binds the view_mall layout: a FrameLayout root with six required children, namely two
 * ImageViews, a ListView, two TextViews and a FrameLayout. inflate creates the tree, and bind
 * finds each child by ID in a fixed order. bind throws on the first child that is absent, then
 * passes all six plus the root to the private constructor. All fields are final, so a binding
 * keeps the exact views found at bind time.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ViewMallBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivAd;

    @NonNull
    public final ImageView ivBannerClose;

    @NonNull
    public final ListView listView;

    @NonNull
    public final TextView tvBarTitle;

    @NonNull
    public final TextView tvRenewNow;

    @NonNull
    public final FrameLayout viewBanner;

    /**
     * Private, so the only ways to get an instance are bind and inflate, after every reference has
     * been checked for null.
     */
    private ViewMallBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAd,
            @NonNull ImageView ivBannerClose, @NonNull ListView listView,
            @NonNull TextView tvBarTitle, @NonNull TextView tvRenewNow,
            @NonNull FrameLayout viewBanner) {
        this.rootView = rootView;
        this.ivAd = ivAd;
        this.ivBannerClose = ivBannerClose;
        this.listView = listView;
        this.tvBarTitle = tvBarTitle;
        this.tvRenewNow = tvRenewNow;
        this.viewBanner = viewBanner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false, so root is the layout's top view. Any parent only
        // supplies layout parameters until the optional addView below.
        View root = inflater.inflate(R.layout.view_mall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMallBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is updated before every lookup, so whichever search returns null leaves its own ID
        // here when the break exits the block. The order is iv_ad, iv_banner_close, listView,
        // tv_bar_title, tv_renew_now, view_banner.
        missingId: {
            id = R.id.iv_ad;
            ImageView ivAd = (ImageView) rootView.findViewById(id);
            if (ivAd == null) {
                break missingId;
            }

            id = R.id.iv_banner_close;
            ImageView ivBannerClose = (ImageView) rootView.findViewById(id);
            if (ivBannerClose == null) {
                break missingId;
            }

            // The cast accepts a ListView or any subclass of it. Any other widget under this ID
            // throws ClassCastException instead of reaching the null check.
            id = R.id.listView;
            ListView listView = (ListView) rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.tv_bar_title;
            TextView tvBarTitle = (TextView) rootView.findViewById(id);
            if (tvBarTitle == null) {
                break missingId;
            }

            id = R.id.tv_renew_now;
            TextView tvRenewNow = (TextView) rootView.findViewById(id);
            if (tvRenewNow == null) {
                break missingId;
            }

            id = R.id.view_banner;
            FrameLayout viewBanner = (FrameLayout) rootView.findViewById(id);
            if (viewBanner == null) {
                break missingId;
            }

            // The root is cast to FrameLayout here, after all lookups, so a root of the wrong type
            // fails only once every child has been found.
            return new ViewMallBinding((FrameLayout) rootView, ivAd, ivBannerClose, listView,
                    tvBarTitle, tvRenewNow, viewBanner);
        }
        // Builds the error text from the resource name of the first missing view; only one missing
        // view is ever reported per call.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
