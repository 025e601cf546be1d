// Stand-in for Glide's MultiTransformation: a list of transformations, accepted but not applied.
package com.bumptech.glide.load;

public class MultiTransformation<T> implements Transformation<T> {
    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformations) {
    }
}
