/*
 * Binds the dialog_file_down layout, whose RelativeLayout root holds a progress bar and three text
 * views, into one object with typed fields. inflate creates the tree and delegates to bind. bind
 * resolves the children by id and fails fast with the name of the first one it cannot find.
 * Nothing here reads or updates the progress bar; the binding only exposes it.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class DialogFileDownBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progressbar;

    /**
     * Same object as the root: bind assigns it by casting rootView rather than by a child lookup.
     */
    @NonNull
    public final RelativeLayout rlMain;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvVersion;

    private DialogFileDownBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar progressbar, @NonNull RelativeLayout rlMain,
            @NonNull TextView tvContent, @NonNull TextView tvSize, @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.progressbar = progressbar;
        this.rlMain = rlMain;
        this.tvContent = tvContent;
        this.tvSize = tvSize;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFileDownBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form passes a null parent and false, so it is only a shortcut for a
        // detached inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFileDownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params during inflation; addView below
        // attaches the root when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_file_down, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFileDownBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with its id for the error below.
        int id;
        // The progressbar lookup comes first, so when several ids are absent the error reports
        // progressbar before any text view.
        missingId: {
            id = R.id.progressbar;
            ProgressBar progressbar = rootView.findViewById(id);
            if (progressbar == null) {
                break missingId;
            }

            // If the root is not a RelativeLayout, this throws ClassCastException, but only after
            // progressbar was found.
            RelativeLayout rlMain = (RelativeLayout) rootView;

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextView tvSize = rootView.findViewById(id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = rootView.findViewById(id);
            if (tvVersion == null) {
                break missingId;
            }

            return new DialogFileDownBinding((RelativeLayout) rootView, progressbar, rlMain,
                    tvContent, tvSize, tvVersion);
        }
        // Reached only through a break, with id still set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
