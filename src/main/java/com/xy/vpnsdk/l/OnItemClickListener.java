/*
 * Callback reporting a clicked item, passed as an untyped object.
 */
package com.xy.vpnsdk.l;

public interface OnItemClickListener {
    public void onClickItem(Object obj);
}
