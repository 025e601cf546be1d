/*
 * Holds typed references to the views of the act_login layout, so callers can reach its buttons,
 * phone and key inputs, image views and text without looking each one up again. Callers get an
 * instance in one of two ways: they inflate the layout through one of the inflate overloads, which
 * both end in bind, or they pass an already inflated root straight to bind. bind looks up each
 * required view by ID in a fixed order. The first one that is absent stops the process and raises
 * a NullPointerException naming its ID. Otherwise every reference is stored once in a final field
 * and never changes.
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

public final class ActLoginBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind passes this same object as mainLayout
   * too.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btOperate;

  @NonNull
  public final Button btReg;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivPwdCheck;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child with
   * this name.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final LinearLayout viewCheck;

  private ActLoginBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btOperate,
      @NonNull Button btReg, @NonNull EditText etKey, @NonNull EditText etPhone,
      @NonNull ImageView ivEye, @NonNull ImageView ivPwdCheck,
      @NonNull CoordinatorLayout mainLayout, @NonNull ScrollView scrollView,
      @NonNull TextView tvForget, @NonNull LinearLayout viewCheck) {
    this.rootView = rootView;
    this.btOperate = btOperate;
    this.btReg = btReg;
    this.etKey = etKey;
    this.etPhone = etPhone;
    this.ivEye = ivEye;
    this.ivPwdCheck = ivPwdCheck;
    this.mainLayout = mainLayout;
    this.scrollView = scrollView;
    this.tvForget = tvForget;
    this.viewCheck = viewCheck;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while
    // attaching stays false; this makes root the inflated layout itself, and addView below does
    // the attaching. When attachToParent is true, parent must be non-null, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.act_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLoginBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error path, and id always holds
    // the ID just tried. Example: if et_phone were absent, bt_operate, bt_reg and et_key resolve,
    // id becomes R.id.et_phone, the break fires, and the message ends with a name of the form
    // package:id/et_phone.
    missingId: {
      id = R.id.bt_operate;
      Button btOperate = rootView.findViewById(id);
      if (btOperate == null) {
        break missingId;
      }

      id = R.id.bt_reg;
      Button btReg = rootView.findViewById(id);
      if (btReg == null) {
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

      id = R.id.iv_eye;
      ImageView ivEye = rootView.findViewById(id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.iv_pwd_check;
      ImageView ivPwdCheck = rootView.findViewById(id);
      if (ivPwdCheck == null) {
        break missingId;
      }

      // The root itself must be a CoordinatorLayout; any other root type fails here with
      // ClassCastException instead of the missing-ID error.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      TextView tvForget = rootView.findViewById(id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.view_check;
      LinearLayout viewCheck = rootView.findViewById(id);
      if (viewCheck == null) {
        break missingId;
      }

      return new ActLoginBinding((CoordinatorLayout) rootView, btOperate, btReg, etKey, etPhone,
          ivEye, ivPwdCheck, mainLayout, scrollView, tvForget, viewCheck);
    }
    // Reached only through a break, so id is the first required view not found, and views after it
    // were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
