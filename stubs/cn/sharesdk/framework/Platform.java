// Stand-in for ShareSDK's platform (no third-party service here): authorize() signs in a local test
// identity, user id "test-" + the platform name in lower case, and reports onComplete from a background
// thread as the SDK does; showUser() signs in (and reports) only if that has not happened yet.
// Only the members this project calls.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Locale;

public abstract class Platform {

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;
    private boolean mAuthorized;

    protected Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** Whether to sign in through the platform's own app; the stand-in has none, so it is ignored. */
    public void SSOSetting(boolean disable) {
    }

    public void authorize() {
        mAuthorized = true;
        report(ACTION_AUTHORIZING);
    }

    /** account null: the signed-in user. */
    public void showUser(String account) {
        if (!mAuthorized) {
            mAuthorized = true;
            report(ACTION_USER_INFOR);
        }
    }

    private void report(final int action) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = "test-" + mName.toLowerCase(Locale.ROOT);
                mDb.set(userId, userId, "m", "");
                HashMap<String, Object> res = new HashMap<>();
                res.put("id", userId);
                res.put("nickname", userId);
                if (mListener != null) {
                    mListener.onComplete(Platform.this, action, res);
                }
            }
        }).start();
    }
}
