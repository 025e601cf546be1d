// Stand-in for Glide (com.bumptech.glide): this stand-in keeps no memory or disk cache, so there is
// nothing for the clear calls to remove.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    private static Glide sGlide;

    public static synchronized Glide get(Context context) {
        if (sGlide == null) {
            sGlide = new Glide();
        }
        return sGlide;
    }

    public void clearMemory() {
    }

    public void clearDiskCache() {
    }
}
