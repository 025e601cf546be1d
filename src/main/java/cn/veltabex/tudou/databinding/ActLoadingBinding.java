/*
 * Binds the act_loading layout to typed fields. inflate builds the tree, and bind looks up an
 * ImageView iv_bg and a LinearLayout view_main under a CoordinatorLayout root that doubles as
 * mainLayout. The first missing view ends the lookups with a NullPointerException naming its id.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ActLoadingBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final ImageView ivBg;
    public final CoordinatorLayout mainLayout;
    /**
     * Found by id view_main; never null once construction succeeds.
     */
    public final LinearLayout viewMain;

    private ActLoadingBinding(CoordinatorLayout rootView, ImageView ivBg, CoordinatorLayout mainLayout, LinearLayout viewMain) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.mainLayout = mainLayout;
        this.viewMain = viewMain;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ActLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent only supplies layout params; attaching happens only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.act_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActLoadingBinding bind(View rootView) {
        // id is updated before each lookup, so the throw at the end names the view that was
        // missing. Example: if iv_bg is present but view_main is not, id holds R.id.view_main when
        // the ifs fall through.
        int id = R.id.iv_bg;
        ImageView ivBg = (ImageView) rootView.findViewById(R.id.iv_bg);
        if (ivBg != null) {
            // The root is cast, not looked up, so it needs no null check; a root of another class
            // throws ClassCastException here.
            CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;
            id = R.id.view_main;
            LinearLayout viewMain = (LinearLayout) rootView.findViewById(R.id.view_main);
            if (viewMain != null) {
                return new ActLoadingBinding((CoordinatorLayout) rootView, ivBg, mainLayout, viewMain);
            }
        }

        // Reached only when one of the two lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
