// Stand-in for Glide's Transformation: accepted by requests, not applied (see RequestBuilder).
package com.bumptech.glide.load;

public interface Transformation<T> {
}
