/*
 * Bottom-anchored dialog that shows a version name and release notes, then tracks a file download
 * in a progress bar. Call show first; updateView, start and complete then update the bar, and each
 * writes to the views only while the dialog is showing.
 */
package cn.veltabex.tudou.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.DialogFileDownBinding;

import com.lt.base.BaseDialog;
import com.lt.common.ConvertHelper;
import com.lt.common.StringUtils;
import com.lt.phone.ScreenHelper;
import com.xy.vpnsdk.l.onDialogCountDownListener;

public class DialogFileDown extends BaseDialog {

    private onDialogCountDownListener listener;
    private DialogFileDownBinding binding;
    /**
     * Size of the file, captured from the first updateView call; 0 means it is not yet known.
     */
    private long totalSize;
    int progress;

    /**
     * 构造
     */
    public DialogFileDown(Activity activity) {
        super(activity, R.style.dialog_my);
        totalSize = 0;
        progress = 0;
        listener = null;
        mActivity = activity;
    }

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        binding = DialogFileDownBinding.inflate(getLayoutInflater());
        getWindow().setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getAttributes();
        int width = ScreenHelper.getScreenWidth();
        // The height keeps a 420:300 width-to-height ratio, so a 1080-pixel-wide screen gives 771.
        int height = width*300/420;
        setDialogSize(width, height);

    }


    /**
     * 显示
     *
     */
    public void show(String versionName, String content, onDialogCountDownListener listener) {
        if (showDialog()) {

            // An empty version name or empty notes fall back to a fixed placeholder text.
            if (StringUtils.isEmpty(versionName)) {
                binding.tvVersion.setText("未知");
            } else {
                binding.tvVersion.setText(versionName);
            }
            if (StringUtils.isEmpty(content)) {
                binding.tvContent.setText("未知");
            } else {
                binding.tvContent.setText(content);
            }
            this.listener = listener;
        }
    }

    /**
     * percent is offset*100/fileSize, so 512 of 2048 bytes gives 25. The bar is set only when the
     * percent changes, and a fileSize of 0 skips it to avoid dividing by zero. The size label is
     * set once, while totalSize is still 0.
     */
    public void updateView(long offset,long fileSize){
        if (!isShow()) {
            return;
        }
        if(totalSize == 0) {
            totalSize = fileSize;
            if (isShowing()) {
                binding.tvSize.setText(ConvertHelper.getInstance().simpleFormatSize(fileSize));
            }
        }
        if(fileSize != 0){
            int percent = (int) (offset * 100 / fileSize);
            if(progress != percent){
                progress = percent;
                if (isShowing()){
                    binding.progressbar.setProgress(progress);
                }
            }
        }
    }

    public void start(){
        if (isShowing()) {
            binding.progressbar.setProgress(0);
        }
    }

    public void complete(){
        if (isShowing()) {
            binding.progressbar.setProgress(100);
        }
    }

}
