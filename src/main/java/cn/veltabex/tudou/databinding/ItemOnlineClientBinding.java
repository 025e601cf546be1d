/*
 * Binds the item_online_client layout, a FrameLayout root holding one image and two text views,
 * into typed fields. inflate builds the tree and passes it to bind. bind looks up img_device_type,
 * tv_ip and tv_time in order, then constructs the binding. It throws a NullPointerException with
 * the id's resource name for the first lookup that returns null.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ItemOnlineClientBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed ImageView, so the view under img_device_type must be an ImageView or a subclass;
     * otherwise bind's assignment throws ClassCastException.
     */
    @NonNull
    public final ImageView imgDeviceType;

    @NonNull
    public final TextView tvIp;

    @NonNull
    public final TextView tvTime;

    private ItemOnlineClientBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView imgDeviceType, @NonNull TextView tvIp, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.imgDeviceType = imgDeviceType;
        this.tvIp = tvIp;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOnlineClientBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOnlineClientBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent shapes the root's layout params without attaching it. The addView call
        // below does the attaching, and throws if parent is null.
        View root = inflater.inflate(R.layout.item_online_client, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOnlineClientBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with its id for the error below.
        int id;
        // img_device_type is checked first, so an item lacking both it and tv_ip reports
        // img_device_type.
        missingId: {
            id = R.id.img_device_type;
            ImageView imgDeviceType = rootView.findViewById(id);
            if (imgDeviceType == null) {
                break missingId;
            }

            id = R.id.tv_ip;
            TextView tvIp = rootView.findViewById(id);
            if (tvIp == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            // Casting the root to FrameLayout after the three lookups means a wrong root type
            // fails only when all children exist.
            return new ItemOnlineClientBinding((FrameLayout) rootView, imgDeviceType, tvIp, tvTime);
        }
        // Reached only by a break, so id always names the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
