/*
 * Callback for a dialog's left button, right button and close events.
 */
package com.xy.vpnsdk.l;

public interface  OnDialogClickListener {
    public void onClickLeftButton();
    public void onClickRightButton();
    public void onClose();
}
