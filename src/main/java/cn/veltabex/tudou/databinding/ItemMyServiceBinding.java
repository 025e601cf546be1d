/*
 * Gives typed access to the item_my_service layout: a FrameLayout root, seven text views and a
 * LinearLayout. inflate creates the tree and calls bind. bind resolves the eight children one by
 * one, in declaration order, and passes them to the constructor. The first child that cannot be
 * found stops binding with a NullPointerException naming its id. Unlike several other bindings
 * here, no field aliases the root, so the root is reached only through getRoot.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ItemMyServiceBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvDeviceCount;

    @NonNull
    public final TextView tvExpireTime;

    @NonNull
    public final TextView tvId;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRenew;

    @NonNull
    public final TextView tvRenewDetail;

    @NonNull
    public final TextView tvSurplusTime;

    /**
     * Typed LinearLayout, so the view under view_opt must be one, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout viewOpt;

    /**
     * Called only from bind after all eight lookups succeeded, so every field is non-null.
     */
    private ItemMyServiceBinding(@NonNull FrameLayout rootView, @NonNull TextView tvDeviceCount,
            @NonNull TextView tvExpireTime, @NonNull TextView tvId, @NonNull TextView tvName,
            @NonNull TextView tvRenew, @NonNull TextView tvRenewDetail,
            @NonNull TextView tvSurplusTime, @NonNull LinearLayout viewOpt) {
        this.rootView = rootView;
        this.tvDeviceCount = tvDeviceCount;
        this.tvExpireTime = tvExpireTime;
        this.tvId = tvId;
        this.tvName = tvName;
        this.tvRenew = tvRenew;
        this.tvRenewDetail = tvRenewDetail;
        this.tvSurplusTime = tvSurplusTime;
        this.viewOpt = viewOpt;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMyServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMyServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params during inflation. Attaching happens
        // in the branch below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_my_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMyServiceBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with its id for the error below.
        int id;
        // The order is tv_device_count first and view_opt last. For a tree missing tv_renew and
        // view_opt, the error names tv_renew.
        missingId: {
            id = R.id.tv_device_count;
            TextView tvDeviceCount = rootView.findViewById(id);
            if (tvDeviceCount == null) {
                break missingId;
            }

            id = R.id.tv_expire_time;
            TextView tvExpireTime = rootView.findViewById(id);
            if (tvExpireTime == null) {
                break missingId;
            }

            id = R.id.tv_id;
            TextView tvId = rootView.findViewById(id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_renew;
            TextView tvRenew = rootView.findViewById(id);
            if (tvRenew == null) {
                break missingId;
            }

            // tv_renew_detail is a separate id from tv_renew, so each needs its own view in the
            // layout.
            id = R.id.tv_renew_detail;
            TextView tvRenewDetail = rootView.findViewById(id);
            if (tvRenewDetail == null) {
                break missingId;
            }

            id = R.id.tv_surplus_time;
            TextView tvSurplusTime = rootView.findViewById(id);
            if (tvSurplusTime == null) {
                break missingId;
            }

            id = R.id.view_opt;
            LinearLayout viewOpt = rootView.findViewById(id);
            if (viewOpt == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after all eight lookups, so a wrong root type
            // shows up as ClassCastException here.
            return new ItemMyServiceBinding((FrameLayout) rootView, tvDeviceCount, tvExpireTime,
                    tvId, tvName, tvRenew, tvRenewDetail, tvSurplusTime, viewOpt);
        }
        // Expands the failing id to a name such as one ending in id/tv_surplus_time for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
