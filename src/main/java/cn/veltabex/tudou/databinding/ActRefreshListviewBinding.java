/*
 * Binds the act_refresh_listview layout, whose CoordinatorLayout root holds a
 * PullToRefreshListView from the com.lt.pullrefresh library. The inflate overloads inflate the
 * layout and pass the root to bind. bind casts the root as mainLayout and looks up the list by ID.
 * If the list is absent, bind fails with a NullPointerException naming refreshListView.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

import com.lt.pullrefresh.PullToRefreshListView;

public final class ActRefreshListviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final PullToRefreshListView refreshListView;

  private ActRefreshListviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout mainLayout, @NonNull PullToRefreshListView refreshListView) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.refreshListView = refreshListView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRefreshListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRefreshListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_refresh_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRefreshListviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException here
      // and never reaches the missing-ID message.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.refreshListView;
      PullToRefreshListView refreshListView = rootView.findViewById(id);
      if (refreshListView == null) {
        break missingId;
      }

      return new ActRefreshListviewBinding((CoordinatorLayout) rootView, mainLayout, refreshListView);
    }
    // Only one lookup can break out, so this message always names refreshListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
