/*
 * Holds typed references to the views of the act_reg layout: the operate button, the six text
 * inputs, the check and v_code images, the agreement and SMS text views, the scroll view and two
 * LinearLayout containers. The inflate overloads inflate act_reg and hand the root to bind; bind
 * can also be called directly on a root already inflated. bind resolves each child by ID in a
 * fixed order and casts the root to CoordinatorLayout for mainLayout. The first missing view
 * aborts with a NullPointerException naming its ID.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ActRegBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind stores the same object in mainLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btOperate;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etPwdC;

  @NonNull
  public final EditText etUser;

  @NonNull
  public final EditText etVc;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvGetSms;

  @NonNull
  public final ImageView vCode;

  @NonNull
  public final LinearLayout viewCheck;

  @NonNull
  public final LinearLayout viewMain;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found and is
   * non-null.
   */
  private ActRegBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btOperate,
      @NonNull EditText etKey, @NonNull EditText etPhone, @NonNull EditText etPwd,
      @NonNull EditText etPwdC, @NonNull EditText etUser, @NonNull EditText etVc,
      @NonNull ImageView ivCheck, @NonNull CoordinatorLayout mainLayout,
      @NonNull ScrollView scrollView, @NonNull TextView tvAgreement, @NonNull TextView tvGetSms,
      @NonNull ImageView vCode, @NonNull LinearLayout viewCheck, @NonNull LinearLayout viewMain) {
    this.rootView = rootView;
    this.btOperate = btOperate;
    this.etKey = etKey;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.etPwdC = etPwdC;
    this.etUser = etUser;
    this.etVc = etVc;
    this.ivCheck = ivCheck;
    this.mainLayout = mainLayout;
    this.scrollView = scrollView;
    this.tvAgreement = tvAgreement;
    this.tvGetSms = tvGetSms;
    this.vCode = vCode;
    this.viewCheck = viewCheck;
    this.viewMain = viewMain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRegBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only informs layout params during inflation; attaching happens afterwards through
    // addView, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.act_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRegBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id and then breaks on a null result, leaving id pointing at the failure.
    // Example: if et_vc were missing, the six lookups before it succeed, id is R.id.et_vc, and the
    // exception message ends with its resource name; views after it such as iv_check are not
    // checked.
    missingId: {
      id = R.id.bt_operate;
      Button btOperate = rootView.findViewById(id);
      if (btOperate == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = rootView.findViewById(id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd_c;
      EditText etPwdC = rootView.findViewById(id);
      if (etPwdC == null) {
        break missingId;
      }

      id = R.id.et_user;
      EditText etUser = rootView.findViewById(id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.et_vc;
      EditText etVc = rootView.findViewById(id);
      if (etVc == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout; otherwise this cast throws ClassCastException
      // before the remaining lookups run.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_get_sms;
      TextView tvGetSms = rootView.findViewById(id);
      if (tvGetSms == null) {
        break missingId;
      }

      // The assignment casts the found view to ImageView, so a v_code view of another class raises
      // ClassCastException, not the missing-ID error.
      id = R.id.v_code;
      ImageView vCode = rootView.findViewById(id);
      if (vCode == null) {
        break missingId;
      }

      id = R.id.view_check;
      LinearLayout viewCheck = rootView.findViewById(id);
      if (viewCheck == null) {
        break missingId;
      }

      id = R.id.view_main;
      LinearLayout viewMain = rootView.findViewById(id);
      if (viewMain == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly; several share the type EditText, so a
      // reordering would still compile but swap fields.
      return new ActRegBinding((CoordinatorLayout) rootView, btOperate, etKey, etPhone, etPwd,
          etPwdC, etUser, etVc, ivCheck, mainLayout, scrollView, tvAgreement, tvGetSms, vCode,
          viewCheck, viewMain);
    }
    // Reached only by a break, so id is always set and names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
