/*
 * Builds the path for a new camera photo: a jpg named by timestamp inside the shared public
 * Pictures directory, which it makes sure exists.
 */
package com.example.mylibrary.util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照用的图片文件
 */
public class FileUtils {

    /**
     * 返回相册目录下一个以时间命名的新 jpg 文件（只建目录，不建文件），供相机写入。
     */
    public static File createImageFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Second-precision, 24-hour timestamp; Locale.CHINA only fixes the locale used for
        // formatting.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        return new File(dir, name);
    }
}
