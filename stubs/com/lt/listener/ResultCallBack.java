// Stand-in for the com.lt base library: success or failure of a one-shot action.
package com.lt.listener;

public interface ResultCallBack {
    void onSuccess();

    void onFail(Exception e);
}
