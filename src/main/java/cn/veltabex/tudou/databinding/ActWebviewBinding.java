/*
 * Binds the act_webview layout: a FrameLayout root holding a ProgressBar and a WebView of the
 * com.tencent.smtt.sdk class, not android.webkit.WebView. inflate inflates the layout and passes
 * the root to bind, which looks up both children. bind stops with a NullPointerException naming
 * the first one missing.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

import com.tencent.smtt.sdk.WebView;

public final class ActWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView tbsWebView;

  private ActWebviewBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull WebView tbsWebView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tbsWebView = tbsWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only guides layout params; attaching is done by addView, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.act_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The progress bar is checked first; if both views are absent, only progressBar appears in
      // the error.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tbsWebView;
      WebView tbsWebView = rootView.findViewById(id);
      if (tbsWebView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root other than FrameLayout fails
      // here with ClassCastException.
      return new ActWebviewBinding((FrameLayout) rootView, progressBar, tbsWebView);
    }
    // id holds whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
