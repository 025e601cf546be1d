/*
 * Shows the list of choices for one setting, chosen by the "optKey" extra that ActSet sends.
 * "key_con_mode" gets the connection-mode title and adapter, and "key_reconnect_retry" gets the
 * reconnect-retry title and adapter. A blank key shows an app-error toast and closes the screen.
 * Any other key leaves the default title and an empty list.
 */
package cn.veltabex.tudou.act.set;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.BaseActivityMy;
import cn.veltabex.tudou.adapter.AdapterConMode;
import cn.veltabex.tudou.adapter.AdapterDisconRetry;
import cn.veltabex.tudou.databinding.ActListviewBinding;

import com.lt.bean.RequestResult;
import com.lt.common.StringUtils;

public class ActSetSelect extends BaseActivityMy {

    /**
     * Holds the optKey extra read in init; it is set once and not reset.
     */
    String mType;
    private ActListviewBinding binding;

    @Override
    protected void receiveMessage(Message msg) {
        if (msg.what > 10000) {
            RequestResult result = (RequestResult) msg.obj;
            if (result == null) {
                showToast(R.string.bad_request);
            }
        }
    }

    @Override
    protected View getLayoutView() {
        binding = ActListviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void init() {
        mType = getIntent().getStringExtra("optKey");
        // finish does not stop init, so the return is needed to skip setting up the list.
        if (StringUtils.isBlank(mType)) {
            showToast(R.string.error_app);
            finish();
            return;
        }

        binding.listView.setCacheColorHint(Color.TRANSPARENT);
        // A divider height of zero hides the divider between choices; the transparent cache hint
        // avoids a coloured background while scrolling.
        binding.listView.setDividerHeight(0);
        // Unmatched keys fall through with no adapter and no title change.
        switch (mType) {
            case "key_con_mode": {
                getTopBarHelper().setTitle(R.string.con_mode);
                binding.listView.setAdapter(new AdapterConMode(this));
                break;
            }
            case "key_reconnect_retry": {
                getTopBarHelper().setTitle(R.string.discon_retry);
                binding.listView.setAdapter(new AdapterDisconRetry(this));
                break;
            }
        }
    }

}
