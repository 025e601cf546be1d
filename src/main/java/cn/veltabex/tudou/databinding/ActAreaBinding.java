/*
 * Binds the act_area layout to typed fields. inflate builds the view tree, and bind looks up the
 * list view and three text views by id, throwing as soon as one is absent. The root is a
 * CoordinatorLayout that also serves as mainLayout, so bind must be given the layout's root view.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ActAreaBinding implements ViewBinding{
    /**
     * Root of the layout; the same object is also exposed as mainLayout.
     */
    private final CoordinatorLayout rootView;
    public final ListView listView;
    public final CoordinatorLayout mainLayout;
    public final TextView tvLocation;
    public final TextView tvRandom;
    public final TextView tvSure;

    private ActAreaBinding(CoordinatorLayout rootView, ListView listView, CoordinatorLayout mainLayout, TextView tvLocation, TextView tvRandom, TextView tvSure) {
        this.rootView = rootView;
        this.listView = listView;
        this.mainLayout = mainLayout;
        this.tvLocation = tvLocation;
        this.tvRandom = tvRandom;
        this.tvSure = tvSure;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ActAreaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static ActAreaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is always inflated detached, so parent only supplies layout params and
        // attaching follows the caller's flag. When attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.act_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActAreaBinding bind(View rootView) {
        // id always holds the view being looked up, so when a lookup fails the exception names
        // that exact id. Lookups run in a fixed order and the first missing view stops the search.
        int id = R.id.listView;
        ListView listView = (ListView)rootView.findViewById(R.id.listView);
        if (listView != null) {
            // The root is cast directly, so a root that is not a CoordinatorLayout throws
            // ClassCastException and not the missing-view error.
            CoordinatorLayout mainLayout = (CoordinatorLayout)rootView;
            id = R.id.tv_location;
            TextView tvLocation = (TextView)rootView.findViewById(R.id.tv_location);
            if (tvLocation != null) {
                id = R.id.tv_random;
                TextView tvRandom = (TextView)rootView.findViewById(R.id.tv_random);
                if (tvRandom != null) {
                    id = R.id.tv_sure;
                    TextView tvSure = (TextView)rootView.findViewById(R.id.tv_sure);
                    if (tvSure != null) {
                        return new ActAreaBinding((CoordinatorLayout)rootView, listView, mainLayout, tvLocation, tvRandom, tvSure);
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
