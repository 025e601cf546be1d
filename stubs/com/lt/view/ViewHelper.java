// Stand-in for the com.lt base library: small view utilities.
package com.lt.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHelper {
    private static final ViewHelper sInstance = new ViewHelper();

    public static ViewHelper getInstance() {
        return sInstance;
    }

    /** Whether the touch lies inside the view's rectangle on screen. */
    public boolean inRangeOfView(View view, MotionEvent ev) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= loc[0] && x < loc[0] + view.getWidth()
                && y >= loc[1] && y < loc[1] + view.getHeight();
    }

    /** Margins in px; the view must already have MarginLayoutParams. */
    public void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /** An Integer is a string resource id, a CharSequence is shown as is, anything else as String.valueOf. */
    public void setTextView(TextView tv, Object text) {
        if (text instanceof Integer) {
            tv.setText((Integer) text);
        } else if (text instanceof CharSequence) {
            tv.setText((CharSequence) text);
        } else {
            tv.setText(String.valueOf(text));
        }
    }
}
