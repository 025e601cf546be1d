/*
 * Binds the view_bill_detail layout, a CoordinatorLayout root with eight TextViews: tv_begin_time,
 * tv_buy_time, tv_device_count, tv_expire_time, tv_id, tv_name, tv_recharge_money and
 * tv_surplus_time. bind searches for them in that alphabetical order, and the first one missing
 * ends the search with an exception naming its ID. Unlike the about binding, no field here is
 * another name for the root; every exposed view comes from a lookup.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ViewBillDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView tvBeginTime;

  @NonNull
  public final TextView tvBuyTime;

  @NonNull
  public final TextView tvDeviceCount;

  @NonNull
  public final TextView tvExpireTime;

  /**
   * tvId, tvName and tvRechargeMoney use the same R.id values as the recharge-history row; each is
   * resolved only within this binding's own root.
   */
  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRechargeMoney;

  @NonNull
  public final TextView tvSurplusTime;

  private ViewBillDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView tvBeginTime, @NonNull TextView tvBuyTime,
      @NonNull TextView tvDeviceCount, @NonNull TextView tvExpireTime, @NonNull TextView tvId,
      @NonNull TextView tvName, @NonNull TextView tvRechargeMoney,
      @NonNull TextView tvSurplusTime) {
    this.rootView = rootView;
    this.tvBeginTime = tvBeginTime;
    this.tvBuyTime = tvBuyTime;
    this.tvDeviceCount = tvDeviceCount;
    this.tvExpireTime = tvExpireTime;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvRechargeMoney = tvRechargeMoney;
    this.tvSurplusTime = tvSurplusTime;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so this path never attaches; the result has no layout parameters until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_bill_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBillDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records the ID before searching, so a break leaves id pointing at the absent view;
    // reordering these steps changes which ID is reported when several are missing.
    missingId: {
      id = R.id.tv_begin_time;
      TextView tvBeginTime = rootView.findViewById(id);
      if (tvBeginTime == null) {
        break missingId;
      }

      id = R.id.tv_buy_time;
      TextView tvBuyTime = rootView.findViewById(id);
      if (tvBuyTime == null) {
        break missingId;
      }

      id = R.id.tv_device_count;
      TextView tvDeviceCount = rootView.findViewById(id);
      if (tvDeviceCount == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      TextView tvExpireTime = rootView.findViewById(id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_recharge_money;
      TextView tvRechargeMoney = rootView.findViewById(id);
      if (tvRechargeMoney == null) {
        break missingId;
      }

      id = R.id.tv_surplus_time;
      TextView tvSurplusTime = rootView.findViewById(id);
      if (tvSurplusTime == null) {
        break missingId;
      }

      // Casting rootView here, after the lookups, means a root that is not a CoordinatorLayout
      // passes every check and then throws ClassCastException instead of the missing-view error.
      return new ViewBillDetailBinding((CoordinatorLayout) rootView, tvBeginTime, tvBuyTime,
          tvDeviceCount, tvExpireTime, tvId, tvName, tvRechargeMoney, tvSurplusTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
