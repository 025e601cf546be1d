// Stand-in for Glide's RequestOptions: crop and shape options are accepted; the stand-in shows the
// decoded image as it is.
package com.bumptech.glide.request;

public class RequestOptions {
    public RequestOptions centerCrop() {
        return this;
    }

    public RequestOptions centerInside() {
        return this;
    }

    public RequestOptions circleCrop() {
        return this;
    }
}
