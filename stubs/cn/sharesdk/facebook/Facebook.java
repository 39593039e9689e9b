// Stand-in for ShareSDK's Facebook platform: its NAME, signing in the local test identity (see Platform).
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {

    public static final String NAME = "Facebook";

    public Facebook() {
        super(NAME);
    }
}
