/*
 * Holds direct references to the views of the view_change_ip layout, so callers can use them
 * without repeated lookups. Either inflate overload builds the layout and hands its root to bind.
 * bind finds each child by ID, stops on the first one absent, and passes all of them to the
 * private constructor. Every field is final and set once, so a binding always points at the views
 * found at bind time. The root must be a CoordinatorLayout, and mainLayout is that same root
 * object rather than a separate child.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ViewChangeIpBinding implements ViewBinding {
    /**
     * Root returned by getRoot; it stays private, so callers reach it only through the ViewBinding
     * interface.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout flLogo;

    @NonNull
    public final ImageView ivAd;

    @NonNull
    public final ImageView ivBannerClose;

    @NonNull
    public final ImageView ivConnect;

    /**
     * Not looked up by ID: bind assigns it the root view itself, so it is always the same object
     * as rootView.
     */
    @NonNull
    public final CoordinatorLayout mainLayout;

    @NonNull
    public final TextView tvArea;

    @NonNull
    public final TextView tvExpireTime;

    @NonNull
    public final TextView tvIpNow;

    @NonNull
    public final TextView tvPlaceNow;

    @NonNull
    public final TextView tvState;

    @NonNull
    public final FrameLayout viewArea;

    @NonNull
    public final FrameLayout viewBanner;

    @NonNull
    public final LinearLayout viewConnect;

    @NonNull
    public final LinearLayout viewDisconnect;

    @NonNull
    public final FrameLayout viewLine;

    @NonNull
    public final RelativeLayout viewOperate;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private ViewChangeIpBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout flLogo,
            @NonNull ImageView ivAd, @NonNull ImageView ivBannerClose, @NonNull ImageView ivConnect,
            @NonNull CoordinatorLayout mainLayout, @NonNull TextView tvArea,
            @NonNull TextView tvExpireTime, @NonNull TextView tvIpNow, @NonNull TextView tvPlaceNow,
            @NonNull TextView tvState, @NonNull FrameLayout viewArea, @NonNull FrameLayout viewBanner,
            @NonNull LinearLayout viewConnect, @NonNull LinearLayout viewDisconnect,
            @NonNull FrameLayout viewLine, @NonNull RelativeLayout viewOperate) {
        this.rootView = rootView;
        this.flLogo = flLogo;
        this.ivAd = ivAd;
        this.ivBannerClose = ivBannerClose;
        this.ivConnect = ivConnect;
        this.mainLayout = mainLayout;
        this.tvArea = tvArea;
        this.tvExpireTime = tvExpireTime;
        this.tvIpNow = tvIpNow;
        this.tvPlaceNow = tvPlaceNow;
        this.tvState = tvState;
        this.viewArea = viewArea;
        this.viewBanner = viewBanner;
        this.viewConnect = viewConnect;
        this.viewDisconnect = viewDisconnect;
        this.viewLine = viewLine;
        this.viewOperate = viewOperate;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is left
     * unattached.
     */
    @NonNull
    public static ViewChangeIpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is required whenever attachToParent is true, because parent.addView is
     * then called on it.
     */
    @NonNull
    public static ViewChangeIpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root instead of the parent. A parent, if
        // given, still supplies the layout parameters for that root.
        View root = inflater.inflate(R.layout.view_change_ip, parent, false);
        // Attaching by hand after inflation keeps root pointing at the layout's own top view,
        // which is what bind expects to receive.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order and throws on the first one not found. A child
     * with the right ID but another widget type throws ClassCastException at its cast, not the
     * NullPointerException below.
     */
    @NonNull
    public static ViewChangeIpBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores the ID in id before searching, so a break leaves id naming exactly the
        // view that was missing. Only a full pass with every view found reaches the return.
        missingId: {
            id = R.id.fl_logo;
            FrameLayout flLogo = (FrameLayout) rootView.findViewById(id);
            if (flLogo == null) {
                break missingId;
            }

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

            id = R.id.iv_connect;
            ImageView ivConnect = (ImageView) rootView.findViewById(id);
            if (ivConnect == null) {
                break missingId;
            }

            // The root must itself be a CoordinatorLayout; otherwise this cast throws
            // ClassCastException before the remaining lookups run.
            CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

            id = R.id.tv_area;
            TextView tvArea = (TextView) rootView.findViewById(id);
            if (tvArea == null) {
                break missingId;
            }

            id = R.id.tv_expire_time;
            TextView tvExpireTime = (TextView) rootView.findViewById(id);
            if (tvExpireTime == null) {
                break missingId;
            }

            id = R.id.tv_ip_now;
            TextView tvIpNow = (TextView) rootView.findViewById(id);
            if (tvIpNow == null) {
                break missingId;
            }

            id = R.id.tv_place_now;
            TextView tvPlaceNow = (TextView) rootView.findViewById(id);
            if (tvPlaceNow == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TextView tvState = (TextView) rootView.findViewById(id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.view_area;
            FrameLayout viewArea = (FrameLayout) rootView.findViewById(id);
            if (viewArea == null) {
                break missingId;
            }

            id = R.id.view_banner;
            FrameLayout viewBanner = (FrameLayout) rootView.findViewById(id);
            if (viewBanner == null) {
                break missingId;
            }

            id = R.id.view_connect;
            LinearLayout viewConnect = (LinearLayout) rootView.findViewById(id);
            if (viewConnect == null) {
                break missingId;
            }

            id = R.id.view_disconnect;
            LinearLayout viewDisconnect = (LinearLayout) rootView.findViewById(id);
            if (viewDisconnect == null) {
                break missingId;
            }

            id = R.id.view_line;
            FrameLayout viewLine = (FrameLayout) rootView.findViewById(id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.view_operate;
            RelativeLayout viewOperate = (RelativeLayout) rootView.findViewById(id);
            if (viewOperate == null) {
                break missingId;
            }

            return new ViewChangeIpBinding((CoordinatorLayout) rootView, flLogo, ivAd,
                    ivBannerClose, ivConnect, mainLayout, tvArea, tvExpireTime, tvIpNow,
                    tvPlaceNow, tvState, viewArea, viewBanner, viewConnect, viewDisconnect,
                    viewLine, viewOperate);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its full
        // resource name. So if tv_area were absent, the message would end with that resource's
        // name rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
