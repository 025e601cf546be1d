package cn.veltabex.tudou.act.fm;

import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.act.BaseActivityMy;
import cn.veltabex.tudou.act.BaseFragmentMy;

public abstract class BaseActFm<A extends BaseActivityMy, T extends ViewBinding>
        extends BaseFragmentMy<A, T> {

    /**
     * 处理 对输入框的 弹出/收回 处理
     * 为此Activity的Fragment提供 操作数据
     * 来处理, 键盘事件
     *
     * @param views edit view
     */
    protected void setEditViews(EditText[] views) {
        // Casts without checking, so this fragment must only be hosted by ActFm; another host
        // activity throws ClassCastException.
        if (getActivity() != null) {
            ActFm fm = (ActFm) getActivity();
            fm.setEditViews(views);
        }
    }

}
