/*
 * Binds the view_reset_pwd layout: a CoordinatorLayout root with a Button, five EditTexts, a
 * TextView and an ImageView, all required. inflate creates the tree, and bind looks up each child
 * in order, throwing on the first one absent. Only when every lookup succeeds are the results
 * handed to the private constructor. mainLayout is not a separate child but the root itself, so it
 * and getRoot return the same object.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ViewResetPwdBinding implements ViewBinding {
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
    public final EditText etVc;

    /**
     * Same object as rootView: bind assigns it from the root cast rather than from a findViewById
     * lookup.
     */
    @NonNull
    public final CoordinatorLayout mainLayout;

    @NonNull
    public final TextView tvGetSms;

    @NonNull
    public final ImageView vCode;

    /**
     * Private, so instances exist only after bind has confirmed that every child reference is
     * non-null.
     */
    private ViewResetPwdBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btOperate,
            @NonNull EditText etKey, @NonNull EditText etPhone, @NonNull EditText etPwd,
            @NonNull EditText etPwdC, @NonNull EditText etVc,
            @NonNull CoordinatorLayout mainLayout, @NonNull TextView tvGetSms,
            @NonNull ImageView vCode) {
        this.rootView = rootView;
        this.btOperate = btOperate;
        this.etKey = etKey;
        this.etPhone = etPhone;
        this.etPwd = etPwd;
        this.etPwdC = etPwdC;
        this.etVc = etVc;
        this.mainLayout = mainLayout;
        this.tvGetSms = tvGetSms;
        this.vCode = vCode;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewResetPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so root is the layout's own top view. With attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.view_reset_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewResetPwdBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id holds the ID of the lookup in progress. The order is bt_operate, et_key, et_phone,
        // et_pwd, et_pwd_c, et_vc, tv_get_sms, v_code, and a break after any of them reports that
        // one.
        missingId: {
            id = R.id.bt_operate;
            Button btOperate = (Button) rootView.findViewById(id);
            if (btOperate == null) {
                break missingId;
            }

            id = R.id.et_key;
            EditText etKey = (EditText) rootView.findViewById(id);
            if (etKey == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = (EditText) rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.et_pwd;
            EditText etPwd = (EditText) rootView.findViewById(id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.et_pwd_c;
            EditText etPwdC = (EditText) rootView.findViewById(id);
            if (etPwdC == null) {
                break missingId;
            }

            id = R.id.et_vc;
            EditText etVc = (EditText) rootView.findViewById(id);
            if (etVc == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout, or this cast throws ClassCastException before
            // tv_get_sms and v_code are searched.
            CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

            id = R.id.tv_get_sms;
            TextView tvGetSms = (TextView) rootView.findViewById(id);
            if (tvGetSms == null) {
                break missingId;
            }

            // The cast accepts an ImageView or a subclass. A view of another type under v_code
            // throws ClassCastException rather than being treated as missing.
            id = R.id.v_code;
            ImageView vCode = (ImageView) rootView.findViewById(id);
            if (vCode == null) {
                break missingId;
            }

            return new ViewResetPwdBinding((CoordinatorLayout) rootView, btOperate, etKey, etPhone,
                    etPwd, etPwdC, etVc, mainLayout, tvGetSms, vCode);
        }
        // Reached only through a break. For example, if et_pwd_c were absent, id would hold its
        // ID, and the message would end with its resource name from getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
