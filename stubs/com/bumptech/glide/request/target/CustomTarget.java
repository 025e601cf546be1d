// Stand-in for Glide's CustomTarget: a target that is not a view; subclasses take the resource.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public abstract class CustomTarget<T> implements Target<T> {
    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    /** Where the resource must no longer be used; this stand-in never takes one back. */
    public abstract void onLoadCleared(Drawable placeholder);
}
