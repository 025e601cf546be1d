/*
 * Hosts one fragment picked by class. start stores the fragment class in the shared DataHolder
 * under _key and launches this activity, and init reads it back, builds the fragment by reflection
 * and puts it in fragment_holder. If the class is missing, cannot be built or is not a
 * BaseFragmentMy, init shows an error and finishes. Fragments register their input fields through
 * setEditViews so that a touch down outside all of them hides the soft keyboard.
 */
package cn.veltabex.tudou.act.fm;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.BaseActivityMy;
import cn.veltabex.tudou.act.BaseFragmentMy;
import cn.veltabex.tudou.databinding.ActFmBinding;

import com.lt.app.DataHolder;
import com.lt.system.SystemHelper;
import com.lt.view.ViewHelper;
import com.xy.vpnsdk.bean.RequestInfo;

/**
 * 使用Fragment, 由本Activity来展示
 * 结构相同的,各个子页面的Activity,更多的只是define 不同的布局ID而已
 * 从数据的角度上看,各个子页面Activity,只是 { 其展示的Fragment不一样 }
 * 也就是只用containerView不一样
 */
public class ActFm extends BaseActivityMy {
    //---------------------------------------------------
    public static final String _key = "FragmentClass";

    /**
     * DataHolder is keyed only by _key, so init uses whichever class was stored most recently
     * before it runs.
     */
    public static void start(Activity act, Class<?> fmClass) {
        DataHolder.getInstance().setData(_key, fmClass);
        act.startActivity(new Intent(act, ActFm.class));
        act.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
    //---------------------------------------------------

    @Override
    protected void receiveMessage(Message msg) {
        // Codes above 10000 are treated as request replies, and a null obj means the request gave
        // no result.
        if (msg.what > 10000) {
            RequestInfo requestInfo = (RequestInfo) msg.obj;
            if (requestInfo == null) {
                showToast(R.string.bad_request);
            }
        }
    }

    private ActFmBinding binding;

    @Override
    protected View getLayoutView() {
        binding = ActFmBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void init() {
        // A null class makes getFragmentByClass return null, which takes the error path below.
        Class fmClass = (Class) DataHolder.getInstance().getData(_key);
        Fragment fm = getFragmentByClass(fmClass);
        if (fm == null) {
            showToast(R.string.error_app);
            finish();
            return;
        }
        replaceView(fm);
    }

    private void replaceView(Fragment fm) {
        // commitAllowingStateLoss lets the commit go ahead even after the activity state has been
        // saved, but the replacement may then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_holder, fm).commitAllowingStateLoss();
    }

    @Override
    public void showMsg(Object msg) {
        super.showMsg(msg);
    }

    //---------------------------------------------------
    //按下软键盘
    private EditText[] mEditViews;

    /**
     * @param views edit_views
     */
    public void setEditViews(EditText[] views) {
        mEditViews = views;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so move and up events always pass straight through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//touch下
            if (isShouldHideKeyboard(ev)) {
                // The touch is consumed only when hideInput reports success; otherwise it is
                // dispatched as usual.
                if (SystemHelper.getInstance().hideInput(this)) {
                    return true;//自己完全处理touch事件
                }
            }
        }
        //往下传递,自己不处理
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A null or empty array returns false, so the keyboard is never hidden. Otherwise the result
     * is true unless the touch lies inside some non-null view, so an array holding only nulls
     * gives true. Example: with two fields and a tap on the second, isOut becomes false.
     */
    private boolean isShouldHideKeyboard(MotionEvent ev) {
        //点击外部
        boolean isOut = true;
        EditText[] views = mEditViews;
        if (views != null && views.length != 0) {
            for (EditText view : views) {
                if (view != null) {
                    boolean inner = ViewHelper.getInstance().inRangeOfView(view, ev);
                    if (inner) {
                        isOut = false;
                    }
                }
            }
        } else {
            isOut = false;
        }
        return isOut;
    }
    //---------------------------------------------------

    //获取Fragment
    private Fragment getFragmentByClass(Class<?> fmClass) {
        if (fmClass == null) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor. Any exception is printed
            // and ends in null, as does an instance that is not a BaseFragmentMy.
            Object fm = fmClass.newInstance();
            if (fm instanceof BaseFragmentMy) {
                return (Fragment) fm;
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}//Activity
