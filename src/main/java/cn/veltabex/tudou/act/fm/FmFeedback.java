/*
 * Collects a problem description typed by the user. On submit with non-empty text, it reports the
 * text through UmUtils together with the connection log built by ComUtils. It then shows a
 * thank-you dialog that closes the fragment.
 */
package cn.veltabex.tudou.act.fm;

import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ViewFeedbackBinding;

import com.lt.common.StringUtils;
import com.xy.vpnsdk.l.OnDialogClickListener;
import com.xy.vpnsdk.util.ComUtils;
import com.xy.vpnsdk.util.UmUtils;

/**
 * 更多->联系反馈,问题反馈
 */
public class FmFeedback extends BaseActFm<ActFm, ViewFeedbackBinding> {

    @Override
    protected View getLayoutView() {
        binding = ViewFeedbackBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    protected void init() {
        getTopBarHelper().setTitle(R.string.feedback);
        binding.btOperate.setOnClickListener((v) -> {
            clickSubmit();
        });
    }

    @Override
    protected void receiveMessage(Message msg) {

    }

    //---------------------------------------------------

    public void clickSubmit() {
        String description = binding.etDes.getText().toString();
        // An empty description shows the input_problem prompt and returns, so nothing is reported.
        if (StringUtils.isEmpty(description)) {
            showMsg(R.string.input_problem);
            return;
        }
        // The text is read again from the field rather than reusing description; both hold the same
        // content here.
        UmUtils.reportError(getActivity(), null,
                ComUtils.getConnectLog(getActivity(),
                        binding.etDes.getText().toString()));
        // All three dialog callbacks call finish, so the fragment closes whichever way the dialog
        // is dismissed.
        showDialogTips(R.string.thank_feedback, new OnDialogClickListener() {
            @Override
            public void onClickLeftButton() {
                finish();
            }

            @Override
            public void onClickRightButton() {
                finish();
            }

            @Override
            public void onClose() {
                finish();
            }
        });
    }
}
