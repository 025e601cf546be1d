/*
 * Binds the act_listview layout, a CoordinatorLayout root holding one ListView with id listView.
 * bind checks that single child and throws a NullPointerException naming the id when it is absent.
 * The root is returned by getRoot and also exposed as mainLayout.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ActListviewBinding implements ViewBinding{
    private final CoordinatorLayout rootView;
    /**
     * Never null after construction; bind rejects layouts that lack it.
     */
    public final ListView listView;
    public final CoordinatorLayout mainLayout;

    private ActListviewBinding(CoordinatorLayout rootView, ListView listView, CoordinatorLayout mainLayout) {
        this.rootView = rootView;
        this.listView = listView;
        this.mainLayout = mainLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ActListviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static ActListviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent only supplies layout params; the view is added only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.act_listview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActListviewBinding bind(View rootView) {
        // The only lookup, so its id goes straight into the error message without a tracking
        // variable.
        ListView listView = (ListView)rootView.findViewById(R.id.listView);
        if (listView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.listView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            // The root is cast twice to fill both rootView and mainLayout; a root of another class
            // throws ClassCastException.
            return new ActListviewBinding((CoordinatorLayout)rootView, listView, (CoordinatorLayout)rootView);
        }
    }
}
