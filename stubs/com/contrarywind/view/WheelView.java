// Stand-in for the contrarywind WheelView: shows the selected row between two lines with up to two
// rows above and below. Dragging up or down moves by the rows dragged over (at least one); a tap
// selects the row tapped. The listener hears of each change the user makes.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private final int mTouchSlop;
    private WheelAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    private int mCurrentItem;
    private boolean mCyclic;
    private int mTextXOffset;
    private float mDownY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (mPaint.getTextSize() * 2);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether the rows wrap around from the last to the first. */
    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    /** Moves the row text right by this many pixels (left if negative). */
    public void setTextXOffset(int textXOffset) {
        mTextXOffset = textXOffset;
        invalidate();
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        mAdapter = adapter;
        mCurrentItem = 0;
        invalidate();
    }

    /** Selects a row from code; the listener is not called. */
    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float centerX = getWidth() / 2f + mTextXOffset;
        float centerY = getHeight() / 2f;
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2 && count > 0; offset++) {
            int index = mCurrentItem + offset;
            if (mCyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            mPaint.setColor(offset == 0 ? 0xFF2A2A2A : 0xFFA8A8A8);
            float baseline = centerY + offset * mItemHeight - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(mAdapter.getItem(index)), centerX, baseline, mPaint);
        }
        mPaint.setColor(0xFFD5D5D5);
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - mDownY;
            int steps;
            if (Math.abs(dy) > mTouchSlop) {
                // Dragging up brings the following rows into the middle.
                steps = -Math.round(dy / mItemHeight);
                if (steps == 0) {
                    steps = dy < 0 ? 1 : -1;
                }
            } else {
                steps = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
            }
            select(mCurrentItem + steps);
        }
        return true;
    }

    private void select(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        index = mCyclic ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
        if (index != mCurrentItem) {
            mCurrentItem = index;
            invalidate();
            if (mListener != null) {
                mListener.onItemSelected(index);
            }
        }
    }
}
