/*
 * Binds the user-info layout, whose root is a CoordinatorLayout, to typed fields. inflate inflates
 * the layout and passes the root to bind. bind looks up ivVip and the nine text views by id in
 * order and throws naming the first id that is absent. The root is exposed twice, through getRoot
 * and as mainLayout.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ViewUserInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivVip;

  /**
   * Always the same object as rootView; bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final TextView tvChange;

  /**
   * tvChangePwd, tvPhone and tvUser share ids with fields of ViewUserBinding; each binding
   * searches only its own root, so the shared ids do not clash.
   */
  @NonNull
  public final TextView tvChangePwd;

  @NonNull
  public final TextView tvConUsed;

  @NonNull
  public final TextView tvLastUsedIp;

  @NonNull
  public final TextView tvMaxCon;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRegTime;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvVipLevel;

  private ViewUserInfoBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ivVip,
      @NonNull CoordinatorLayout mainLayout, @NonNull TextView tvChange,
      @NonNull TextView tvChangePwd, @NonNull TextView tvConUsed, @NonNull TextView tvLastUsedIp,
      @NonNull TextView tvMaxCon, @NonNull TextView tvPhone, @NonNull TextView tvRegTime,
      @NonNull TextView tvUser, @NonNull TextView tvVipLevel) {
    this.rootView = rootView;
    this.ivVip = ivVip;
    this.mainLayout = mainLayout;
    this.tvChange = tvChange;
    this.tvChangePwd = tvChangePwd;
    this.tvConUsed = tvConUsed;
    this.tvLastUsedIp = tvLastUsedIp;
    this.tvMaxCon = tvMaxCon;
    this.tvPhone = tvPhone;
    this.tvRegTime = tvRegTime;
    this.tvUser = tvUser;
    this.tvVipLevel = tvVipLevel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind then casts to
    // CoordinatorLayout; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.view_user_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw after this block, with id still holding the value
    // that failed.
    missingId: {
      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      // No lookup or null check is needed for the root. This cast throws ClassCastException at
      // once if the layout root is not a CoordinatorLayout, before any later ids are checked.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.tv_change;
      TextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_change_pwd;
      TextView tvChangePwd = rootView.findViewById(id);
      if (tvChangePwd == null) {
        break missingId;
      }

      id = R.id.tv_con_used;
      TextView tvConUsed = rootView.findViewById(id);
      if (tvConUsed == null) {
        break missingId;
      }

      id = R.id.tv_last_used_ip;
      TextView tvLastUsedIp = rootView.findViewById(id);
      if (tvLastUsedIp == null) {
        break missingId;
      }

      id = R.id.tv_max_con;
      TextView tvMaxCon = rootView.findViewById(id);
      if (tvMaxCon == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_reg_time;
      TextView tvRegTime = rootView.findViewById(id);
      if (tvRegTime == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = rootView.findViewById(id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.tv_vip_level;
      TextView tvVipLevel = rootView.findViewById(id);
      if (tvVipLevel == null) {
        break missingId;
      }

      return new ViewUserInfoBinding((CoordinatorLayout) rootView, ivVip, mainLayout, tvChange,
          tvChangePwd, tvConUsed, tvLastUsedIp, tvMaxCon, tvPhone, tvRegTime, tvUser, tvVipLevel);
    }
    // Resolves the failed id to its resource name for the message; for example, a missing
    // tv_vip_level is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
