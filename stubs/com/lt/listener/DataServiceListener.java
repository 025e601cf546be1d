// Stand-in for the com.lt base library: receiver of request results (called on any thread).
package com.lt.listener;

import android.os.Message;

public interface DataServiceListener {
    void sendMessage(Message msg);
}
