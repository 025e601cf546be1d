/*
 * Binds the wheel_view layout: the inflate methods build the view tree and pass its root to bind,
 * which looks up the required WheelViewOld child and wraps the root and that child in an immutable
 * holder.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.view.WheelViewOld;

public final class WheelViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelViewOld wheelViewWv;

  private WheelViewBinding(@NonNull LinearLayout rootView, @NonNull WheelViewOld wheelViewWv) {
    this.rootView = rootView;
    this.wheelViewWv = wheelViewWv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wheel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelViewBinding bind(@NonNull View rootView) {
    WheelViewOld wheelViewWv = rootView.findViewById(R.id.wheel_view_wv);
    // A layout without this id fails at once with the id's resource name instead of producing a
    // holder with a null field; the root must also be a LinearLayout or the cast below throws.
    if (wheelViewWv == null) {
      String missingId = rootView.getResources().getResourceName(R.id.wheel_view_wv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new WheelViewBinding((LinearLayout) rootView, wheelViewWv);
  }
}
