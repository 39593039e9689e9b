// Replacement for Banner's image loader base: the app's loader shows each image (path as given to
// Banner.setImages) in the ImageView that createImageView made for its page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
