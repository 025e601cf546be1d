/*
 * Binds the view_online_clients layout: a CoordinatorLayout root with a pull-to-refresh list and
 * two TextViews. inflate creates the tree and forwards it to bind. bind requires all three
 * children and builds the binding from them. If any child is absent, bind ends in a
 * NullPointerException that names the resource.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

import com.lt.pullrefresh.PullToRefreshListView;

public final class ViewOnlineClientsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final PullToRefreshListView refreshListView;

    @NonNull
    public final TextView tvDeviceMax;

    @NonNull
    public final TextView tvDeviceUse;

    private ViewOnlineClientsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull PullToRefreshListView refreshListView, @NonNull TextView tvDeviceMax,
            @NonNull TextView tvDeviceUse) {
        this.rootView = rootView;
        this.refreshListView = refreshListView;
        this.tvDeviceMax = tvDeviceMax;
        this.tvDeviceUse = tvDeviceUse;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewOnlineClientsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewOnlineClientsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the layout root. If attachToParent is true,
        // parent must be non-null because addView is called on it next.
        View root = inflater.inflate(R.layout.view_online_clients, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewOnlineClientsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups go refreshListView, tv_device_max, tv_device_use. Setting id first means a break
        // reports precisely the lookup that returned null.
        missingId: {
            id = R.id.refreshListView;
            // The cast requires the view under this ID to be a PullToRefreshListView. A plain
            // ListView here throws ClassCastException.
            PullToRefreshListView refreshListView = (PullToRefreshListView) rootView.findViewById(id);
            if (refreshListView == null) {
                break missingId;
            }

            id = R.id.tv_device_max;
            TextView tvDeviceMax = (TextView) rootView.findViewById(id);
            if (tvDeviceMax == null) {
                break missingId;
            }

            id = R.id.tv_device_use;
            TextView tvDeviceUse = (TextView) rootView.findViewById(id);
            if (tvDeviceUse == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded. The root cast still throws
            // ClassCastException if the top view is not a CoordinatorLayout.
            return new ViewOnlineClientsBinding((CoordinatorLayout) rootView, refreshListView,
                    tvDeviceMax, tvDeviceUse);
        }
        // Only reachable via break. The resource name of id makes the message identify the absent
        // view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
