/*
 * Loads an image path or URL into an ImageView through Glide, as a bitmap delivered to a custom
 * target. A single instance is created on first use and shared across the process.
 */
package com.example.mylibrary.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 把本地图片路径（或网址）加载到 ImageView。
 * 不用 into(ImageView)：Glide 会占用 View 的 tag，而发布页面的适配器自己读写 ImageView 的 tag。
 */
public class CCwantImageLoader {
    private static CCwantImageLoader instance;
    private Context mContext;

    private CCwantImageLoader(Context context) {
        // Keeping only the application context means the static instance holds no activity, and
        // Glide requests follow the application lifecycle.
        mContext = context.getApplicationContext();
    }

    public static CCwantImageLoader getIntance(Context context) {
        if (instance == null) {
            instance = new CCwantImageLoader(context);
        }
        return instance;
    }

    public void ImageLoader(String path, final ImageView imageView) {
        // The 720 by 720 target size lets Glide downsample large photos instead of decoding them
        // at full size; onResourceReady then sets the bitmap by hand.
        Glide.with(mContext).load(path).asBitmap().into(new SimpleTarget<Bitmap>(720, 720) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageView.setImageBitmap(resource);
            }
        });
    }
}
