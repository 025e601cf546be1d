/*
 * Binds the view_help layout: a FrameLayout root holding an ImageView, a ProgressBar, a WebView
 * from the imported SDK and a FrameLayout, all four required. Control runs from inflate through
 * bind. bind checks each child in turn and constructs the binding only when all are present. The
 * children are then exposed as final fields.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

import com.tencent.smtt.sdk.WebView;

public final class ViewHelpBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBarLeft;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * This is the imported SDK's WebView class, not android.webkit.WebView. The view under the
     * tbsWebView ID must be of this class, or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final WebView tbsWebView;

    @NonNull
    public final FrameLayout viewBar;

    private ViewHelpBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBarLeft,
            @NonNull ProgressBar progressBar, @NonNull WebView tbsWebView,
            @NonNull FrameLayout viewBar) {
        this.rootView = rootView;
        this.ivBarLeft = ivBarLeft;
        this.progressBar = progressBar;
        this.tbsWebView = tbsWebView;
        this.viewBar = viewBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the returned view is the layout root that bind expects. If
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.view_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHelpBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Checks run in the order iv_bar_left, progressBar, tbsWebView, view_bar. With two views
        // absent, only the earlier one is reported, because the first break leaves the block.
        missingId: {
            id = R.id.iv_bar_left;
            ImageView ivBarLeft = (ImageView) rootView.findViewById(id);
            if (ivBarLeft == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tbsWebView;
            WebView tbsWebView = (WebView) rootView.findViewById(id);
            if (tbsWebView == null) {
                break missingId;
            }

            id = R.id.view_bar;
            FrameLayout viewBar = (FrameLayout) rootView.findViewById(id);
            if (viewBar == null) {
                break missingId;
            }

            return new ViewHelpBinding((FrameLayout) rootView, ivBarLeft, progressBar, tbsWebView,
                    viewBar);
        }
        // Runs only after a break, when id still holds the ID of the failed lookup; the message
        // shows its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
