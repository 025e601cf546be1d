/*
 * Gives typed access to the three TextViews of the item_recharge_history layout (tv_id, tv_name
 * and tv_recharge_money) under a FrameLayout root. inflate creates a fresh view tree and bind
 * wraps one that already exists. bind looks the views up in that order and stops at the first one
 * that is absent, so when two are missing only the earlier one is named in the exception.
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

public final class ItemRechargeHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRechargeMoney;

  private ItemRechargeHistoryBinding(@NonNull FrameLayout rootView, @NonNull TextView tvId,
      @NonNull TextView tvName, @NonNull TextView tvRechargeMoney) {
    this.rootView = rootView;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvRechargeMoney = tvRechargeMoney;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recharge_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path; id is reassigned
    // before each lookup, so after a break it names the view that was not found.
    missingId: {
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

      // The root is cast to FrameLayout only after all three lookups pass, so a root of another
      // type raises ClassCastException rather than the missing-view error.
      return new ItemRechargeHistoryBinding((FrameLayout) rootView, tvId, tvName,
          tvRechargeMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
