/*
 * Wires up a shared title bar inside a given view: a left image, a right image and a title text.
 * The constructor looks up the three children and registers itself as the click listener for both
 * images. The setters then change the title, colours, images and visibility, and each does nothing
 * if the bar was never found. A left click calls the registered callback or, when none is set,
 * finishes the activity; a right click does nothing without a callback.
 */
package cn.veltabex.tudou.plug;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veltabex.tudou.R;

public class TopBarHelper implements View.OnClickListener {
    private Activity mActivity;
    private View mView;
    private ImageView iv_bar_left,iv_bar_right;
    private TextView tv_bar_title;
    public TopBarHelper(Activity act,View view){
       mActivity=act;
        init(view);
    }
    /**
     * A null view leaves every field null, which turns all later setters into no-ops.
     */
    private void init(View view) {
        if (view != null) {
            mView=view;
            iv_bar_left = (ImageView) view.findViewById(R.id.iv_bar_left);
            iv_bar_right = (ImageView) view.findViewById(R.id.iv_bar_right);
            tv_bar_title = (TextView) view.findViewById(R.id.tv_bar_title);
            iv_bar_left.setOnClickListener(this);
            iv_bar_right.setOnClickListener(this);
        }

    }

    /**
     * An Integer is treated as a string resource id and anything else is shown through
     * String.valueOf. For example, a string resource id loads that text, while 5L shows the text 5
     * because a Long is not an Integer.
     */
    public void setTitle(Object obj) {
        if (tv_bar_title != null && obj != null) {
            if (obj instanceof Integer) {
                tv_bar_title.setText((int) obj);
            } else {
                tv_bar_title.setText(String.valueOf(obj));
            }
        }
    }

public void setTitleColor(int color){
    if(tv_bar_title!=null){

        tv_bar_title.setTextColor(color);
    }
}
    private onBarClickBack mBarClickBack;

    public void setCallBack(onBarClickBack listener){
        mBarClickBack = listener;
    }

    public void setLeftVisibility(int visibility){
        if(iv_bar_left!=null){
            iv_bar_left.setVisibility(visibility);
        }
    }
    public void setRightVisibility(int visibility){
        if(iv_bar_right!=null){
            iv_bar_right.setVisibility(visibility);
        }
    }
    public void setLeftImage(int resId){
        if(iv_bar_left!=null){
            iv_bar_left.setImageResource(resId);
        }}
    /**
     * Unlike setLeftImage, this also makes the right image visible, so setting an icon is enough
     * to show it.
     */
    public void setRightImage(int resId){
        if(iv_bar_right!=null){
            iv_bar_right.setVisibility(View.VISIBLE);
            iv_bar_right.setImageResource(resId);
        }}

    public void setBg(int color){
        if(mView!=null){
            mView.setBackgroundColor(color);
        }
    }
    @Override
    public void onClick(View view) {
        // Dispatch is by view id and matches the two images that init registered this listener on.
        switch (view.getId()) {
            case R.id.iv_bar_left:
                if (mBarClickBack == null) {
                    mActivity.finish();
                } else {
                    mBarClickBack.onLeft();
                }
                break;
            case R.id.iv_bar_right:
                if (mBarClickBack != null) {
                    mBarClickBack.onRight();
                }
                break;
            default:
                break;
        }
    }


    public interface onBarClickBack {
        void onLeft();
        void onRight();
    }
}
