/*
 * Holds typed references to the views of the dialog_common layout, so callers can reach them
 * without their own id lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each required child by id and hands all of them to the private constructor. A
 * caller that already has the tree can call bind directly. Every reference is final, so one
 * binding stays tied to the single tree it was built from.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class DialogCommonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout line;

    /**
     * This is the root view itself, not a child: bind fills it by casting rootView, so llMain and
     * getRoot() return the same object.
     */
    @NonNull
    public final FrameLayout llMain;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final FrameLayout viewLeft;

    @NonNull
    public final FrameLayout viewRight;

    private DialogCommonBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout line,
            @NonNull FrameLayout llMain, @NonNull TextView tvContent, @NonNull TextView tvLeft,
            @NonNull TextView tvRight, @NonNull TextView tvTitle, @NonNull FrameLayout viewLeft,
            @NonNull FrameLayout viewRight) {
        this.rootView = rootView;
        this.line = line;
        this.llMain = llMain;
        this.tvContent = tvContent;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
        this.viewLeft = viewLeft;
        this.viewRight = viewRight;
    }

    /**
     * Meets the ViewBinding contract by returning the root that was stored at construction; no
     * lookup is done here.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from parent without
        // attaching the root. Attaching happens just below, only on request. With attachToParent
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with its id for the error below.
        int id;
        // The lookups run in a fixed order and the first null one ends the block. If tv_left and
        // tv_right are both absent, the error names only tv_left.
        missingId: {
            id = R.id.line;
            RelativeLayout line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            // The cast runs after the line lookup. So a root that is not a FrameLayout throws
            // ClassCastException only once line has been found; a missing line is reported first.
            FrameLayout llMain = (FrameLayout) rootView;

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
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

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_left;
            FrameLayout viewLeft = rootView.findViewById(id);
            if (viewLeft == null) {
                break missingId;
            }

            id = R.id.view_right;
            FrameLayout viewRight = rootView.findViewById(id);
            if (viewRight == null) {
                break missingId;
            }

            return new DialogCommonBinding((FrameLayout) rootView, line, llMain, tvContent, tvLeft,
                    tvRight, tvTitle, viewLeft, viewRight);
        }
        // getResourceName turns the int id into its full resource name for the message, e.g. one
        // ending in id/tv_title when tvTitle was null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
