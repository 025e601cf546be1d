/*
 * Settings screen that shows the current cache size and reacts to taps on four rows. The
 * connection-mode and reconnect-retry rows open ActSetSelect with an "optKey" extra that picks the
 * option list there. The disconnect-handling row only shows a message. The clear-cache row empties
 * the in-memory data holder, Glide's memory and disk caches and the app caches, then refreshes the
 * size label.
 */
package cn.veltabex.tudou.act.set;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.GlideApp;
import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.BaseActivityMy;
import cn.veltabex.tudou.databinding.ActSetBinding;

import com.lt.app.CacheDataManager;
import com.lt.app.DataHolder;
import com.lt.bean.RequestResult;

public class ActSet extends BaseActivityMy {

    private ActSetBinding binding;

    @Override
    protected void receiveMessage(Message msg) {
        // Only codes above 10000 are treated as request replies; a null obj shows the bad-request
        // toast and a non-null result is ignored here.
        if (msg.what > 10000) {
            RequestResult result = (RequestResult) msg.obj;
            if (result == null) {
                showToast(R.string.bad_request);
            }
        }
    }

    @Override
    protected View getLayoutView() {
        // binding is assigned only here, and init reads it, so this must run before init.
        binding = ActSetBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void init() {
        getTopBarHelper().setTitle(R.string.set);
        binding.viewConMode.setOnClickListener(this::clickView);
        binding.viewDisconHandle.setOnClickListener(this::clickView);
        binding.viewDisconRetry.setOnClickListener(this::clickView);
        binding.viewClearCache.setOnClickListener(this::clickView);
        // The label is filled once here and again only after a cache clear.
        binding.tvCache.setText(CacheDataManager.getTotalCacheSize(this));
    }

    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.view_con_mode: {
                mIntent = new Intent(ActSet.this, ActSetSelect.class);
                // These optKey strings must match the cases in ActSetSelect.init; any other value
                // leaves that screen with no adapter.
                mIntent.putExtra("optKey", "key_con_mode");
                startAct(mIntent);
                break;
            }
            case R.id.view_discon_retry: {
                mIntent = new Intent(ActSet.this, ActSetSelect.class);
                mIntent.putExtra("optKey", "key_reconnect_retry");
                startAct(mIntent);
                break;
            }
            case R.id.view_discon_handle: {
                showMsg(R.string.please_expect);
                break;
            }
            case R.id.view_clear_cache: {
                DataHolder.getInstance().clear();
                GlideApp.get(this).clearMemory();//这个方法必须要在主线程执行。
                // Glide clears its disk cache only off the main thread, so this runs on a new
                // thread and is not awaited.
                new Thread(() -> {
                    GlideApp.get(this).clearDiskCache();
                }).start();
                CacheDataManager.clearAllCache(this);
                // The size is read again one second later because the disk clear runs in parallel;
                // an immediate read could still count files not yet deleted.
                _handler.postDelayed(() -> {
                    binding.tvCache.setText(CacheDataManager.getTotalCacheSize(this));
                }, 1000);
                break;
            }
        }
    }
}
