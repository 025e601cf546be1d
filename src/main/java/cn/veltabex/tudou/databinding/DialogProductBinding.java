/*
 * Gives typed access to the dialog_product layout: a LinearLayout root with left and right text
 * views, two frames and a WheelView from the com.contrarywind library. inflate builds the tree and
 * hands its root to bind. bind checks six ids in order and returns the binding only when all are
 * present. Unlike some other bindings here, no field aliases the root; the root is reachable only
 * through getRoot.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

import com.contrarywind.view.WheelView;

public final class DialogProductBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout line;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final FrameLayout viewCancel;

    @NonNull
    public final FrameLayout viewSure;

    /**
     * findViewById is generic, so this assignment casts its result. A view under wheel_view that
     * is not this WheelView type throws ClassCastException rather than taking the missing-id path.
     */
    @NonNull
    public final WheelView wheelView;

    private DialogProductBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout line,
            @NonNull TextView tvLeft, @NonNull TextView tvRight, @NonNull FrameLayout viewCancel,
            @NonNull FrameLayout viewSure, @NonNull WheelView wheelView) {
        this.rootView = rootView;
        this.line = line;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.viewCancel = viewCancel;
        this.viewSure = viewSure;
        this.wheelView = wheelView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProductBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here; attaching is left to the check
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProductBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with its id for the error below.
        int id;
        // The order is line, tv_left, tv_right, view_cancel, view_sure, wheel_view, and the first
        // null result decides the id named in the error.
        missingId: {
            id = R.id.line;
            RelativeLayout line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tv_left;
            TextView tvLeft = rootView.findViewById(id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = rootView.findViewById(id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.view_cancel;
            FrameLayout viewCancel = rootView.findViewById(id);
            if (viewCancel == null) {
                break missingId;
            }

            id = R.id.view_sure;
            FrameLayout viewSure = rootView.findViewById(id);
            if (viewSure == null) {
                break missingId;
            }

            id = R.id.wheel_view;
            WheelView wheelView = rootView.findViewById(id);
            if (wheelView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after every lookup passed. A root of the
            // wrong type therefore surfaces as ClassCastException after all six children were
            // found.
            return new DialogProductBinding((LinearLayout) rootView, line, tvLeft, tvRight,
                    viewCancel, viewSure, wheelView);
        }
        // Converts the failing int id to its resource name, so the message reads like one ending
        // in id/wheel_view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
