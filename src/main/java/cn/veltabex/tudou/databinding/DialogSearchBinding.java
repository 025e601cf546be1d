/*
 * Exposes the dialog_search layout's AppCompat button and edit text, plus its RelativeLayout root,
 * through typed final fields. inflate creates the tree and passes its root to bind. bind finds the
 * two children by id and then aliases the root as rlMain before building the binding. A missing
 * child ends in a NullPointerException naming its id.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class DialogSearchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton btSearch;

    @NonNull
    public final AppCompatEditText etSearch;

    /**
     * Refers to the root itself, the same object getRoot() returns, not to a separate child.
     */
    @NonNull
    public final RelativeLayout rlMain;

    private DialogSearchBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatButton btSearch, @NonNull AppCompatEditText etSearch,
            @NonNull RelativeLayout rlMain) {
        this.rootView = rootView;
        this.btSearch = btSearch;
        this.etSearch = etSearch;
        this.rlMain = rlMain;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the full overload with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout params during inflation. addView below attaches only
        // when attachToParent is true, which then requires that parent.
        View root = inflater.inflate(R.layout.dialog_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSearchBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with its id for the error below.
        int id;
        missingId: {
            // bt_search is looked up before et_search, so with both absent the message names
            // bt_search.
            id = R.id.bt_search;
            AppCompatButton btSearch = rootView.findViewById(id);
            if (btSearch == null) {
                break missingId;
            }

            id = R.id.et_search;
            AppCompatEditText etSearch = rootView.findViewById(id);
            if (etSearch == null) {
                break missingId;
            }

            // The cast comes after both lookups, so a root of another type fails with
            // ClassCastException only once both children exist.
            RelativeLayout rlMain = (RelativeLayout) rootView;

            return new DialogSearchBinding((RelativeLayout) rootView, btSearch, etSearch, rlMain);
        }
        // Only a break from the block reaches here, with id naming the child that was null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
