/*
 * Callback reporting the position of an item that became checked.
 */
package com.xy.vpnsdk.l;

public interface OnItemCheckedListener {
    public void onChecked(int position);
}
