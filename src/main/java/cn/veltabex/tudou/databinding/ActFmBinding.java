/*
 * Binds the act_fm layout. inflate creates the tree, and bind requires a FrameLayout with id
 * fragment_holder inside a CoordinatorLayout root, which is reused as mainLayout. A missing holder
 * throws a NullPointerException that names the id.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ActFmBinding implements ViewBinding{
    private final CoordinatorLayout rootView;
    /**
     * Found by id fragment_holder; it is never null once construction succeeds.
     */
    public final FrameLayout fragmentHolder;
    public final CoordinatorLayout mainLayout;

    private ActFmBinding(CoordinatorLayout rootView, FrameLayout fragmentHolder, CoordinatorLayout mainLayout) {
        this.rootView = rootView;
        this.fragmentHolder = fragmentHolder;
        this.mainLayout = mainLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ActFmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static ActFmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and only added to parent when attachToParent is true, so a
        // null parent is allowed only with false.
        View root = inflater.inflate(R.layout.act_fm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActFmBinding bind(View rootView) {
        // This is the only child looked up, so its id is used directly in the error message.
        FrameLayout fragmentHolder = (FrameLayout)rootView.findViewById(R.id.fragment_holder);
        if (fragmentHolder == null) {
            String missingId = rootView.getResources().getResourceName(R.id.fragment_holder);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            // The same root object is passed twice, as rootView and as mainLayout.
            return new ActFmBinding((CoordinatorLayout)rootView, fragmentHolder, (CoordinatorLayout)rootView);
        }
    }
}
