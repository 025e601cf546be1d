/*
 * Holds direct references to the views of the user screen layout so callers can skip repeated
 * lookups. Either inflate variant inflates the layout and hands its root to bind. bind looks up
 * each required child by id in a fixed order and builds the instance only when every lookup
 * succeeds; the first absent id aborts with an exception naming that id. The root must be a
 * FrameLayout, because bind casts it without checking.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ViewUserBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvChangePwd;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final FrameLayout viewAbout;

  @NonNull
  public final FrameLayout viewBuyHistory;

  /**
   * Unlike the other view_ rows, this one is a LinearLayout, so its lookup in bind must stay typed
   * to match the layout.
   */
  @NonNull
  public final LinearLayout viewDevice;

  @NonNull
  public final FrameLayout viewLogout;

  @NonNull
  public final FrameLayout viewMyService;

  @NonNull
  public final FrameLayout viewRecharge;

  @NonNull
  public final FrameLayout viewRenew;

  @NonNull
  public final FrameLayout viewSet;

  @NonNull
  public final FrameLayout viewSystemMsg;

  @NonNull
  public final FrameLayout viewUpgrade;

  @NonNull
  public final FrameLayout viewUseHistory;

  @NonNull
  public final FrameLayout viewUseInfo;

  /**
   * Private so that instances only come from bind, which has already confirmed that every argument
   * is non-null.
   */
  private ViewUserBinding(@NonNull FrameLayout rootView, @NonNull TextView tvChangePwd,
      @NonNull TextView tvExpireTime, @NonNull TextView tvPhone, @NonNull TextView tvUser,
      @NonNull TextView tvVersion, @NonNull FrameLayout viewAbout,
      @NonNull FrameLayout viewBuyHistory, @NonNull LinearLayout viewDevice,
      @NonNull FrameLayout viewLogout, @NonNull FrameLayout viewMyService,
      @NonNull FrameLayout viewRecharge, @NonNull FrameLayout viewRenew, @NonNull FrameLayout viewSet,
      @NonNull FrameLayout viewSystemMsg, @NonNull FrameLayout viewUpgrade,
      @NonNull FrameLayout viewUseHistory, @NonNull FrameLayout viewUseInfo) {
    this.rootView = rootView;
    this.tvChangePwd = tvChangePwd;
    this.tvExpireTime = tvExpireTime;
    this.tvPhone = tvPhone;
    this.tvUser = tvUser;
    this.tvVersion = tvVersion;
    this.viewAbout = viewAbout;
    this.viewBuyHistory = viewBuyHistory;
    this.viewDevice = viewDevice;
    this.viewLogout = viewLogout;
    this.viewMyService = viewMyService;
    this.viewRecharge = viewRecharge;
    this.viewRenew = viewRenew;
    this.viewSet = viewSet;
    this.viewSystemMsg = viewSystemMsg;
    this.viewUpgrade = viewUpgrade;
    this.viewUseHistory = viewUseHistory;
    this.viewUseInfo = viewUseInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, which is
    // what bind expects; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_user, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so callers passing true must also pass a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the error path after any break can report exactly
    // which id was absent.
    int id;
    // A labeled block replaces nested ifs: each failed lookup breaks out to the throw below, and
    // full success returns from inside the block.
    missingId: {
      id = R.id.tv_change_pwd;
      // findViewById searches rootView and all its descendants, so each child may sit at any depth
      // in the layout.
      TextView tvChangePwd = rootView.findViewById(id);
      if (tvChangePwd == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      TextView tvExpireTime = rootView.findViewById(id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = rootView.findViewById(id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view_about;
      FrameLayout viewAbout = rootView.findViewById(id);
      if (viewAbout == null) {
        break missingId;
      }

      id = R.id.view_buy_history;
      FrameLayout viewBuyHistory = rootView.findViewById(id);
      if (viewBuyHistory == null) {
        break missingId;
      }

      id = R.id.view_device;
      LinearLayout viewDevice = rootView.findViewById(id);
      if (viewDevice == null) {
        break missingId;
      }

      id = R.id.view_logout;
      FrameLayout viewLogout = rootView.findViewById(id);
      if (viewLogout == null) {
        break missingId;
      }

      id = R.id.view_my_service;
      FrameLayout viewMyService = rootView.findViewById(id);
      if (viewMyService == null) {
        break missingId;
      }

      id = R.id.view_recharge;
      FrameLayout viewRecharge = rootView.findViewById(id);
      if (viewRecharge == null) {
        break missingId;
      }

      id = R.id.view_renew;
      FrameLayout viewRenew = rootView.findViewById(id);
      if (viewRenew == null) {
        break missingId;
      }

      id = R.id.view_set;
      FrameLayout viewSet = rootView.findViewById(id);
      if (viewSet == null) {
        break missingId;
      }

      id = R.id.view_system_msg;
      FrameLayout viewSystemMsg = rootView.findViewById(id);
      if (viewSystemMsg == null) {
        break missingId;
      }

      id = R.id.view_upgrade;
      FrameLayout viewUpgrade = rootView.findViewById(id);
      if (viewUpgrade == null) {
        break missingId;
      }

      id = R.id.view_use_history;
      FrameLayout viewUseHistory = rootView.findViewById(id);
      if (viewUseHistory == null) {
        break missingId;
      }

      id = R.id.view_use_info;
      FrameLayout viewUseInfo = rootView.findViewById(id);
      if (viewUseInfo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with
      // ClassCastException, after all the lookups have passed.
      return new ViewUserBinding((FrameLayout) rootView, tvChangePwd, tvExpireTime, tvPhone, tvUser,
          tvVersion, viewAbout, viewBuyHistory, viewDevice, viewLogout, viewMyService, viewRecharge,
          viewRenew, viewSet, viewSystemMsg, viewUpgrade, viewUseHistory, viewUseInfo);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing tv_phone is
    // reported by a name ending in id/tv_phone rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
