/*
 * Exposes the single pull-to-refresh list of the view_listview_bar layout alongside its
 * CoordinatorLayout root. inflate passes the new root to bind. bind requires the refreshListView
 * child to exist and to be a PullToRefreshListView before it builds the binding.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

import com.lt.pullrefresh.PullToRefreshListView;

public final class ViewListviewBarBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final PullToRefreshListView refreshListView;

    private ViewListviewBarBinding(@NonNull CoordinatorLayout rootView,
            @NonNull PullToRefreshListView refreshListView) {
        this.rootView = rootView;
        this.refreshListView = refreshListView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewListviewBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewListviewBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root itself. Attaching is done separately below and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_listview_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewListviewBarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // With one lookup there are only two exits: success returns the binding, and failure
        // breaks with id still holding refreshListView's ID.
        missingId: {
            id = R.id.refreshListView;
            PullToRefreshListView refreshListView = (PullToRefreshListView) rootView.findViewById(id);
            if (refreshListView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top view is not a
            // CoordinatorLayout.
            return new ViewListviewBarBinding((CoordinatorLayout) rootView, refreshListView);
        }
        // getResourceName gives the readable resource name of the ID, which is appended to the
        // fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
