/*
 * Shows a bottom-anchored, full-width dialog with a text field and a search button. show stores
 * the callback and opens the keyboard on the field. The button hides the keyboard, passes the
 * typed text to the callback, and closes the dialog.
 */
package cn.veltabex.tudou.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.DialogSearchBinding;

import com.lt.base.BaseDialog;
import com.lt.phone.ScreenHelper;
import com.lt.system.SystemHelper;

public class DialogSearch extends BaseDialog {
    private DialogSearchBinding binding;
    private onSearchBack mOnSearchBack;

    public DialogSearch(Activity mActivity) {
        super(mActivity, R.style.dialog_my);
        this.mActivity = mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        binding = DialogSearchBinding.inflate(getLayoutInflater());
        getWindow().setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.BOTTOM);
        setDialogSize(ScreenHelper.getScreenWidth(), 0);
        binding.btSearch.setOnClickListener(v -> {
            SystemHelper.getInstance().hideInput(mActivity, binding.etSearch);
            if (mOnSearchBack != null) {
                // Null text is sent as an empty string, so the callback always receives a non-null
                // value.
                mOnSearchBack.searchText(binding.etSearch.getText() == null ? "" : binding.etSearch.getText().toString());
            }
            close();
        });
    }

    public void show(onSearchBack mOnSearchBack) {
        if (showDialog()) {
            this.mOnSearchBack = mOnSearchBack;
            // The keyboard is requested 500 ms after showing rather than at once; the callback is
            // only replaced when showDialog returns true.
            postDelayed(() -> SystemHelper.getInstance().openInput(binding.etSearch), 500);
        }
    }

    public interface onSearchBack {
        void searchText(String text);
    }
}
