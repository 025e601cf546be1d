// Stand-in for Glide's RequestManager: starts a request for a model in the given context.
package com.bumptech.glide;

import android.content.Context;

import java.io.File;

public class RequestManager {
    private final Context mContext;

    public RequestManager(Context context) {
        mContext = context;
    }

    /** An http(s) URL or a file path. */
    public RequestBuilder load(String url) {
        return new RequestBuilder(mContext, url);
    }

    public RequestBuilder load(int resourceId) {
        return new RequestBuilder(mContext, resourceId);
    }

    public RequestBuilder load(File file) {
        return new RequestBuilder(mContext, file);
    }
}
