package cn.veltabex.tudou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The older wheel view, replaced by the contrarywind WheelView. Only the unused WheelViewBinding
 * refers to it, so it is just an inflatable view.
 */
public class WheelViewOld extends View {
    public WheelViewOld(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
