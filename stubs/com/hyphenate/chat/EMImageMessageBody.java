// Stand-in for the Hyphenate chat SDK's image body: the thumbnail address, a local path
// (empty when the image was never downloaded) and the size in pixels.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {

    private final String mThumbnailUrl;
    private final String mLocalUrl;
    private final int mWidth;
    private final int mHeight;

    EMImageMessageBody(String thumbnailUrl, String localUrl, int width, int height) {
        mThumbnailUrl = thumbnailUrl;
        mLocalUrl = localUrl;
        mWidth = width;
        mHeight = height;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public String getLocalUrl() {
        return mLocalUrl;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
