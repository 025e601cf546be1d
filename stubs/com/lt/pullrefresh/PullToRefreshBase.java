// Stand-in for the com.lt base library's pull-to-refresh container: the refreshable view sits
// between a header and a footer line; a pull down at its top or up at its end calls the listener.
package com.lt.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        /** Pulled down at the top: reload from the first page. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** Pulled up or scrolled to the end: load the next page. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private OnRefreshListener<T> mListener;
    private boolean mScrollLoadEnabled;
    private boolean mHasMoreData = true;
    private boolean mPullDownRefreshing;
    private boolean mPullUpRefreshing;
    private float mDownY;
    /** 1 while a pull down is tracked, -1 for a pull up, 0 otherwise. */
    private int mPull;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = createLine(context, "正在刷新...");
        mFooter = createLine(context, "正在加载...");
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createLine(Context context, String text) {
        TextView tv = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        tv.setPadding(0, pad, 0, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setVisibility(GONE);
        return tv;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The content is at its top, so a downward pull means refresh. */
    protected abstract boolean isReadyForPullDown();

    /** The content is at its end, so an upward pull means load more. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    /** Loading the next page on reaching the end; off while the list is empty. */
    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    /** Without more data the end of the list no longer loads. */
    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
    }

    public void onPullDownRefreshComplete() {
        mPullDownRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        mPullUpRefreshing = false;
        mFooter.setVisibility(GONE);
    }

    protected void startPullDownRefresh() {
        if (mPullDownRefreshing || mListener == null) {
            return;
        }
        mPullDownRefreshing = true;
        mHeader.setVisibility(VISIBLE);
        mListener.onPullDownToRefresh(this);
    }

    /** Loads the next page when load-more is on, more data exists and no load is running. */
    protected void startPullUpRefresh() {
        if (!mScrollLoadEnabled || !mHasMoreData || mPullUpRefreshing || mListener == null) {
            return;
        }
        mPullUpRefreshing = true;
        mFooter.setVisibility(VISIBLE);
        mListener.onPullUpToRefresh(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return true;
    }

    /**
     * Follows one gesture; returns true once it is a pull, so the container takes the rest of it.
     * The refresh starts when the finger is lifted after moving more than three touch slops.
     */
    private boolean trackPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0 && dy > mTouchSlop && isReadyForPullDown()) {
                    mPull = 1;
                } else if (mPull == 0 && dy < -mTouchSlop && isReadyForPullUp()) {
                    mPull = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPull == 1 && dy > 3 * mTouchSlop) {
                    startPullDownRefresh();
                } else if (mPull == -1 && dy < -3 * mTouchSlop) {
                    startPullUpRefresh();
                }
                mPull = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                mPull = 0;
                break;
            default:
                break;
        }
        return mPull != 0;
    }
}
