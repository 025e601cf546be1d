/*
 * Builds a typed handle over the dialog_notice layout, whose FrameLayout root holds an image and
 * text pair along with left and right text views inside their own frames. inflate creates the tree
 * and calls bind. bind looks up eight children in turn and passes them, with the root, to the
 * constructor. Any absent id stops binding with a NullPointerException that names the first id
 * that was not found.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class DialogNoticeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final RelativeLayout line;

    /**
     * Not a child lookup: bind casts the root itself into this field, so it always equals
     * getRoot().
     */
    @NonNull
    public final FrameLayout llMain;

    @NonNull
    public final TextView tvCheck;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final FrameLayout viewLeft;

    @NonNull
    public final FrameLayout viewRight;

    /**
     * Only bind calls this, and only after every lookup has returned a non-null view, so no field
     * is ever null.
     */
    private DialogNoticeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCheck,
            @NonNull RelativeLayout line, @NonNull FrameLayout llMain, @NonNull TextView tvCheck,
            @NonNull TextView tvContent, @NonNull TextView tvLeft, @NonNull TextView tvRight,
            @NonNull FrameLayout viewLeft, @NonNull FrameLayout viewRight) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.line = line;
        this.llMain = llMain;
        this.tvCheck = tvCheck;
        this.tvContent = tvContent;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.viewLeft = viewLeft;
        this.viewRight = viewRight;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, leaving the root free for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false gives the root the parent's layout params; the
        // explicit addView below adds it only when asked. A null parent with attachToParent true
        // throws.
        View root = inflater.inflate(R.layout.dialog_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNoticeBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with its id for the error below.
        int id;
        // iv_check is looked up first and view_right last. For a tree missing both iv_check and
        // line, the message names iv_check.
        missingId: {
            id = R.id.iv_check;
            ImageView ivCheck = rootView.findViewById(id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.line;
            RelativeLayout line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            // This cast sits between the line and tv_check lookups. A non-FrameLayout root
            // therefore fails with ClassCastException only after iv_check and line are both found.
            FrameLayout llMain = (FrameLayout) rootView;

            id = R.id.tv_check;
            TextView tvCheck = rootView.findViewById(id);
            if (tvCheck == null) {
                break missingId;
            }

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

            return new DialogNoticeBinding((FrameLayout) rootView, ivCheck, line, llMain, tvCheck,
                    tvContent, tvLeft, tvRight, viewLeft, viewRight);
        }
        // The label and this local share the name missingId but are separate: the label marks the
        // block, and the local holds the resolved name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
