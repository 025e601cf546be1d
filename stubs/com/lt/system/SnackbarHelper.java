// Stand-in for the com.lt base library's Snackbar wrapper (Material is not available): the message
// is shown as a bar at the bottom of the anchor's CoordinatorLayout or content frame for a short time.
package com.lt.system;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SnackbarHelper {
    /** Same as Snackbar.LENGTH_SHORT. */
    private static final long DURATION_MS = 1500;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /** The bar on screen; a new one replaces it. */
    private static TextView sCurrent;
    private final ViewGroup mParent;
    private final TextView mBar;

    private SnackbarHelper(View anchor, CharSequence text) {
        mParent = findParent(anchor);
        mBar = new TextView(anchor.getContext());
        float density = anchor.getResources().getDisplayMetrics().density;
        int pad = (int) (14 * density + 0.5f);
        mBar.setPadding(pad + pad / 7, pad, pad + pad / 7, pad);
        mBar.setBackgroundColor(0xFF323232);
        mBar.setTextColor(Color.WHITE);
        mBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mBar.setElevation(6 * density);
        mBar.setText(text);
    }

    public static SnackbarHelper make(View anchor, CharSequence text) {
        return new SnackbarHelper(anchor, text);
    }

    public SnackbarHelper messageCenter() {
        mBar.setGravity(Gravity.CENTER);
        mBar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        return this;
    }

    public void show() {
        if (mParent == null) {
            return;
        }
        remove(sCurrent);
        sCurrent = mBar;
        mParent.addView(mBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        sHandler.postDelayed(() -> remove(mBar), DURATION_MS);
    }

    private static void remove(TextView bar) {
        if (bar != null && bar.getParent() instanceof ViewGroup) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        if (bar == sCurrent) {
            sCurrent = null;
        }
    }

    /** The nearest CoordinatorLayout, else the window's content frame, else the outermost FrameLayout. */
    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }
}
