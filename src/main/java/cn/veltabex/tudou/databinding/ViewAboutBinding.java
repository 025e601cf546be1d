/*
 * Binds the view_about layout, whose root is a CoordinatorLayout, and exposes the logo ImageView,
 * the phone and version TextViews and seven FrameLayout rows. bind resolves each child ID in
 * declaration order and stops at the first missing one with an exception that names it. mainLayout
 * is not looked up but is the root itself, so getRoot and mainLayout refer to one object. Both
 * inflate overloads end in bind, so a layout change that drops any of the ten child IDs shows up
 * as soon as the layout is inflated.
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

public final class ViewAboutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  /**
   * The root CoordinatorLayout under a second name, not a separate child view.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvVersion;

  /**
   * This field and the six FrameLayout fields after it are found by ID; bind checks only that each
   * one exists and is a FrameLayout, not what it contains.
   */
  @NonNull
  public final FrameLayout viewCompanyName;

  @NonNull
  public final FrameLayout viewContactUs;

  @NonNull
  public final FrameLayout viewFeedback;

  @NonNull
  public final FrameLayout viewOfficialWeb;

  @NonNull
  public final FrameLayout viewOnline;

  @NonNull
  public final FrameLayout viewUserAgreement;

  @NonNull
  public final FrameLayout viewUserPrivacy;

  private ViewAboutBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ivLogo,
      @NonNull CoordinatorLayout mainLayout, @NonNull TextView tvPhone, @NonNull TextView tvVersion,
      @NonNull FrameLayout viewCompanyName, @NonNull FrameLayout viewContactUs,
      @NonNull FrameLayout viewFeedback, @NonNull FrameLayout viewOfficialWeb,
      @NonNull FrameLayout viewOnline, @NonNull FrameLayout viewUserAgreement,
      @NonNull FrameLayout viewUserPrivacy) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.mainLayout = mainLayout;
    this.tvPhone = tvPhone;
    this.tvVersion = tvVersion;
    this.viewCompanyName = viewCompanyName;
    this.viewContactUs = viewContactUs;
    this.viewFeedback = viewFeedback;
    this.viewOfficialWeb = viewOfficialWeb;
    this.viewOnline = viewOnline;
    this.viewUserAgreement = viewUserAgreement;
    this.viewUserPrivacy = viewUserPrivacy;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so parent only lends layout parameters. With
    // attachToParent true the view is added afterwards, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.view_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      // This cast runs before tv_phone and the later lookups, so a root that is not a
      // CoordinatorLayout throws ClassCastException even when those IDs are also missing.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view_company_name;
      FrameLayout viewCompanyName = rootView.findViewById(id);
      if (viewCompanyName == null) {
        break missingId;
      }

      id = R.id.view_contact_us;
      FrameLayout viewContactUs = rootView.findViewById(id);
      if (viewContactUs == null) {
        break missingId;
      }

      id = R.id.view_feedback;
      FrameLayout viewFeedback = rootView.findViewById(id);
      if (viewFeedback == null) {
        break missingId;
      }

      id = R.id.view_official_web;
      FrameLayout viewOfficialWeb = rootView.findViewById(id);
      if (viewOfficialWeb == null) {
        break missingId;
      }

      id = R.id.view_online;
      FrameLayout viewOnline = rootView.findViewById(id);
      if (viewOnline == null) {
        break missingId;
      }

      id = R.id.view_user_agreement;
      FrameLayout viewUserAgreement = rootView.findViewById(id);
      if (viewUserAgreement == null) {
        break missingId;
      }

      id = R.id.view_user_privacy;
      FrameLayout viewUserPrivacy = rootView.findViewById(id);
      if (viewUserPrivacy == null) {
        break missingId;
      }

      return new ViewAboutBinding((CoordinatorLayout) rootView, ivLogo, mainLayout, tvPhone,
          tvVersion, viewCompanyName, viewContactUs, viewFeedback, viewOfficialWeb, viewOnline,
          viewUserAgreement, viewUserPrivacy);
    }
    // id holds whichever lookup failed. For example, if view_online is absent, the seven lookups
    // before it succeeded, view_user_agreement and view_user_privacy are never searched, and the
    // message names view_online.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
