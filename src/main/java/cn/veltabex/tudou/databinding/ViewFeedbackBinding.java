/*
 * Gives typed access to the two required children of the view_feedback layout, a Button and an
 * EditText, under a CoordinatorLayout root. inflate builds the view tree and delegates to bind.
 * bind finds both children by ID and builds the immutable binding only if both exist; otherwise it
 * throws a NullPointerException naming the missing resource.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ViewFeedbackBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button btOperate;

    @NonNull
    public final EditText etDes;

    private ViewFeedbackBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btOperate,
            @NonNull EditText etDes) {
        this.rootView = rootView;
        this.btOperate = btOperate;
        this.etDes = etDes;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the returned view is the layout root. When attachToParent is
        // true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.view_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFeedbackBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run bt_operate, then et_des. id is set before each search, so a break leaves the
        // missing view's ID for the error message; if both are absent, only bt_operate is
        // reported.
        missingId: {
            id = R.id.bt_operate;
            Button btOperate = (Button) rootView.findViewById(id);
            if (btOperate == null) {
                break missingId;
            }

            id = R.id.et_des;
            EditText etDes = (EditText) rootView.findViewById(id);
            if (etDes == null) {
                break missingId;
            }

            return new ViewFeedbackBinding((CoordinatorLayout) rootView, btOperate, etDes);
        }
        // Converts the numeric ID to its resource name for the message. A view of the wrong type
        // fails earlier, at its cast, with ClassCastException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
