/*
 * Callback for a countdown dialog: timer expiry, the left and right buttons, and closing.
 */
package com.xy.vpnsdk.l;

public interface onDialogCountDownListener {
    /**
     * 时间到
     */
    void onTimeOver();
    /**
     * 左键
     */
     void onClickLeftButton();
    /**
     * 右键
     */
     void onClickRightButton();
    /**
     * cancel
     */
     void onClose();
}
