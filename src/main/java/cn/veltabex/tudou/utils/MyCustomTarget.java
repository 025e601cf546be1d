/*
 * Glide target that shows a loaded drawable in an ImageView and resizes the view's height so the
 * image keeps its aspect ratio at a given width.
 */
package cn.veltabex.tudou.utils;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class MyCustomTarget extends CustomTarget<Drawable> {
    ImageView mView;
    /**
     * Target width in pixels; 0 means the view's current width is used at load time.
     */
    int mWidth;

    public MyCustomTarget(ImageView imageView) {
        mView = imageView;
        mWidth = 0;
    }

    public MyCustomTarget(ImageView imageView, int width) {
        mView = imageView;
        mWidth = width;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        int imgWidth = resource.getIntrinsicWidth(); //获取图片的宽
        int imgHeight = resource.getIntrinsicHeight(); //获取图片的高


        int width = mWidth;
        if (width == 0) {
            width = mView.getWidth();      //获取控件的宽
        }

        // The height follows the image's ratio at the chosen width. For example, a 400x300 image
        // in a 1080-wide view gets a height of 1080*300/400 = 810.
        int viewHeight = width * imgHeight / imgWidth;
        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        layoutParams.height = viewHeight;
        mView.setLayoutParams(layoutParams);

        mView.setImageDrawable(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // The shown drawable may be recycled once the request is cleared, so the view lets go of it.
        mView.setImageDrawable(placeholder);
    }
}
