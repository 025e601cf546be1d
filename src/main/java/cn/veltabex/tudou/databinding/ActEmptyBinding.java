/*
 * Binds the act_empty layout, which exposes no child views, only its CoordinatorLayout root,
 * returned both by getRoot and as mainLayout.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ActEmptyBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final CoordinatorLayout mainLayout;

    private ActEmptyBinding(CoordinatorLayout rootView, CoordinatorLayout mainLayout) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ActEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null here; it only supplies layout params, and the view is added to it
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.act_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActEmptyBinding bind(View rootView) {
        // There are no child lookups, so the explicit null test on the root is the only check. A
        // root of another class fails at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            return new ActEmptyBinding((CoordinatorLayout) rootView, (CoordinatorLayout) rootView);
        }
    }
}
