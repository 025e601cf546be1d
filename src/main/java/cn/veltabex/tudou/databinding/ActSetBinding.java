/*
 * Binds the act_set layout: a CoordinatorLayout root, a text view for the cache, and four
 * FrameLayout rows for clearing cache, con mode and the two discon settings. Callers obtain it
 * through inflate, which inflates act_set and calls bind, or by passing an inflated root to bind.
 * bind first casts the root, then resolves the five children in a fixed order. It stops at the
 * first one missing and throws a NullPointerException with that ID's resource name.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ActSetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final FrameLayout viewClearCache;

  @NonNull
  public final FrameLayout viewConMode;

  @NonNull
  public final FrameLayout viewDisconHandle;

  @NonNull
  public final FrameLayout viewDisconRetry;

  /**
   * Private so that only bind, after every lookup succeeded, can create an instance; rootView and
   * mainLayout receive the same object.
   */
  private ActSetBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout mainLayout,
      @NonNull TextView tvCache, @NonNull FrameLayout viewClearCache,
      @NonNull FrameLayout viewConMode, @NonNull FrameLayout viewDisconHandle,
      @NonNull FrameLayout viewDisconRetry) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.tvCache = tvCache;
    this.viewClearCache = viewClearCache;
    this.viewConMode = viewConMode;
    this.viewDisconHandle = viewDisconHandle;
    this.viewDisconRetry = viewDisconRetry;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies layout params only; when attachToParent is true the root is added with
    // addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.act_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast comes first, so a root that is not a CoordinatorLayout fails with ClassCastException
      // before any child lookup.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      // id is set before each lookup so a break leaves the failing ID in it. Example: with
      // view_con_mode absent, tv_cache and view_clear_cache resolve, id becomes
      // R.id.view_con_mode, and the message names it; view_discon_handle and view_discon_retry go
      // unchecked.
      id = R.id.tv_cache;
      TextView tvCache = rootView.findViewById(id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.view_clear_cache;
      FrameLayout viewClearCache = rootView.findViewById(id);
      if (viewClearCache == null) {
        break missingId;
      }

      id = R.id.view_con_mode;
      FrameLayout viewConMode = rootView.findViewById(id);
      if (viewConMode == null) {
        break missingId;
      }

      id = R.id.view_discon_handle;
      FrameLayout viewDisconHandle = rootView.findViewById(id);
      if (viewDisconHandle == null) {
        break missingId;
      }

      id = R.id.view_discon_retry;
      FrameLayout viewDisconRetry = rootView.findViewById(id);
      if (viewDisconRetry == null) {
        break missingId;
      }

      return new ActSetBinding((CoordinatorLayout) rootView, mainLayout, tvCache,
          viewClearCache, viewConMode, viewDisconHandle, viewDisconRetry);
    }
    // getResourceName converts the integer ID into a package:type/entry string so the failure
    // names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
