/*
 * Gives typed access to the views of the act_product layout. These are the check images, the
 * paired jia and jian image views for device count and for time, the text views for product name,
 * description, money, account and payment, and the FrameLayout containers named for each payment
 * choice and for time. Callers get an instance by inflating through either inflate overload, which
 * ends in bind, or by calling bind on a root already inflated. bind resolves twenty child views by
 * ID in declaration order and casts the root as mainLayout. The first lookup that returns null
 * aborts with a NullPointerException naming that ID, so a constructed binding always has every
 * field non-null.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ActProductBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value of getRoot; it is the very object also stored as
   * mainLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivCheckPoints;

  @NonNull
  public final ImageView ivCheckWx;

  @NonNull
  public final ImageView ivCheckZfb;

  @NonNull
  public final ImageView ivDeviceCountJia;

  @NonNull
  public final ImageView ivDeviceCountJian;

  @NonNull
  public final ImageView ivTimeJia;

  @NonNull
  public final ImageView ivTimeJian;

  /**
   * Not a separate child: bind casts the root view and stores it here as well as in rootView.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvDeviceCount;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPayPoints;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserAccount;

  @NonNull
  public final FrameLayout viewPayPoints;

  @NonNull
  public final FrameLayout viewPayWx;

  @NonNull
  public final FrameLayout viewPayZfb;

  @NonNull
  public final FrameLayout viewTime;

  private ActProductBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ivCheckPoints,
      @NonNull ImageView ivCheckWx, @NonNull ImageView ivCheckZfb,
      @NonNull ImageView ivDeviceCountJia, @NonNull ImageView ivDeviceCountJian,
      @NonNull ImageView ivTimeJia, @NonNull ImageView ivTimeJian,
      @NonNull CoordinatorLayout mainLayout, @NonNull TextView tvChange, @NonNull TextView tvDes,
      @NonNull TextView tvDeviceCount, @NonNull TextView tvMoney, @NonNull TextView tvPay,
      @NonNull TextView tvPayPoints, @NonNull TextView tvProductName, @NonNull TextView tvTime,
      @NonNull TextView tvUserAccount, @NonNull FrameLayout viewPayPoints,
      @NonNull FrameLayout viewPayWx, @NonNull FrameLayout viewPayZfb,
      @NonNull FrameLayout viewTime) {
    this.rootView = rootView;
    this.ivCheckPoints = ivCheckPoints;
    this.ivCheckWx = ivCheckWx;
    this.ivCheckZfb = ivCheckZfb;
    this.ivDeviceCountJia = ivDeviceCountJia;
    this.ivDeviceCountJian = ivDeviceCountJian;
    this.ivTimeJia = ivTimeJia;
    this.ivTimeJian = ivTimeJian;
    this.mainLayout = mainLayout;
    this.tvChange = tvChange;
    this.tvDes = tvDes;
    this.tvDeviceCount = tvDeviceCount;
    this.tvMoney = tvMoney;
    this.tvPay = tvPay;
    this.tvPayPoints = tvPayPoints;
    this.tvProductName = tvProductName;
    this.tvTime = tvTime;
    this.tvUserAccount = tvUserAccount;
    this.viewPayPoints = viewPayPoints;
    this.viewPayWx = viewPayWx;
    this.viewPayZfb = viewPayZfb;
    this.viewTime = viewTime;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching; the root's own layout attributes get no
   * container to build params from.
   */
  @NonNull
  public static ActProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but a real parent lets the inflater derive layout params from
    // that parent while still returning the layout root; the optional addView then attaches it. A
    // true attachToParent with a null parent would reach addView on null, so callers pass a parent
    // whenever they ask to attach.
    View root = inflater.inflate(R.layout.act_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActProductBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out of this block leaves the failing ID in it.
    // Example: with tv_pay missing, the seven image lookups and tv_change, tv_des, tv_device_count
    // and tv_money succeed, id is R.id.tv_pay, and the exception message ends with that resource's
    // name. Each findViewById result is cast to its declared type on assignment, so a view whose
    // ID matches but whose class does not raises ClassCastException.
    missingId: {
      id = R.id.iv_check_points;
      ImageView ivCheckPoints = rootView.findViewById(id);
      if (ivCheckPoints == null) {
        break missingId;
      }

      id = R.id.iv_check_wx;
      ImageView ivCheckWx = rootView.findViewById(id);
      if (ivCheckWx == null) {
        break missingId;
      }

      id = R.id.iv_check_zfb;
      ImageView ivCheckZfb = rootView.findViewById(id);
      if (ivCheckZfb == null) {
        break missingId;
      }

      id = R.id.iv_device_count_jia;
      ImageView ivDeviceCountJia = rootView.findViewById(id);
      if (ivDeviceCountJia == null) {
        break missingId;
      }

      id = R.id.iv_device_count_jian;
      ImageView ivDeviceCountJian = rootView.findViewById(id);
      if (ivDeviceCountJian == null) {
        break missingId;
      }

      id = R.id.iv_time_jia;
      ImageView ivTimeJia = rootView.findViewById(id);
      if (ivTimeJia == null) {
        break missingId;
      }

      id = R.id.iv_time_jian;
      ImageView ivTimeJian = rootView.findViewById(id);
      if (ivTimeJian == null) {
        break missingId;
      }

      // Cast placed among the lookups, so a root that is not a CoordinatorLayout fails here after
      // the image lookups have already run.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.tv_change;
      TextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_device_count;
      TextView tvDeviceCount = rootView.findViewById(id);
      if (tvDeviceCount == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_points;
      TextView tvPayPoints = rootView.findViewById(id);
      if (tvPayPoints == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_account;
      TextView tvUserAccount = rootView.findViewById(id);
      if (tvUserAccount == null) {
        break missingId;
      }

      id = R.id.view_pay_points;
      FrameLayout viewPayPoints = rootView.findViewById(id);
      if (viewPayPoints == null) {
        break missingId;
      }

      id = R.id.view_pay_wx;
      FrameLayout viewPayWx = rootView.findViewById(id);
      if (viewPayWx == null) {
        break missingId;
      }

      id = R.id.view_pay_zfb;
      FrameLayout viewPayZfb = rootView.findViewById(id);
      if (viewPayZfb == null) {
        break missingId;
      }

      id = R.id.view_time;
      FrameLayout viewTime = rootView.findViewById(id);
      if (viewTime == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as mainLayout, matching the
      // constructor's parameter order; swapping arguments of the same type here would compile but
      // bind the wrong views.
      return new ActProductBinding((CoordinatorLayout) rootView, ivCheckPoints, ivCheckWx,
          ivCheckZfb, ivDeviceCountJia, ivDeviceCountJian, ivTimeJia, ivTimeJian, mainLayout,
          tvChange, tvDes, tvDeviceCount, tvMoney, tvPay, tvPayPoints, tvProductName, tvTime,
          tvUserAccount, viewPayPoints, viewPayWx, viewPayZfb, viewTime);
    }
    // Only the first missing ID is reported; getResourceName turns the integer into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
