// Stand-in for the com.lt base library: short toasts through android.widget.Toast.
package com.lt.system;

import android.content.Context;
import android.widget.Toast;

public class ToastFactory {
    private final Context mContext;
    private Toast mToast;

    public ToastFactory(Context context) {
        mContext = context;
    }

    /** A new toast replaces the one still showing. */
    public void show(int resId) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, resId, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
