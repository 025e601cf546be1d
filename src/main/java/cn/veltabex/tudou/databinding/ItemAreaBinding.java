/*
 * Binds the item_area layout into a FrameLayout root with a text view and two inner frames.
 * inflate creates the tree and calls bind. bind checks line, tv_text and view_main in that order.
 * It builds the binding only when all three are found, and otherwise names the first one missing.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ItemAreaBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Here line is a FrameLayout, not a RelativeLayout as in the dialog bindings, so a view with
     * this id in item_area must be a FrameLayout.
     */
    @NonNull
    public final FrameLayout line;

    @NonNull
    public final TextView tvText;

    /**
     * Found by a lookup under view_main, so it is a separate view from the root, not an alias of
     * it.
     */
    @NonNull
    public final FrameLayout viewMain;

    private ItemAreaBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout line,
            @NonNull TextView tvText, @NonNull FrameLayout viewMain) {
        this.rootView = rootView;
        this.line = line;
        this.tvText = tvText;
        this.viewMain = viewMain;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater) {
        // The no-parent form always inflates detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root the parent's layout params.
        // When attachToParent is true, addView needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAreaBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with its id for the error below.
        int id;
        // Because line is checked first, a tree lacking line and tv_text reports line.
        missingId: {
            id = R.id.line;
            FrameLayout line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = rootView.findViewById(id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.view_main;
            FrameLayout viewMain = rootView.findViewById(id);
            if (viewMain == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here, after all lookups have passed.
            return new ItemAreaBinding((FrameLayout) rootView, line, tvText, viewMain);
        }
        // Resolves the numeric id of the failed lookup to its resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
