// Stand-in for Glide's Transition: no transitions are run, so targets always receive null.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
