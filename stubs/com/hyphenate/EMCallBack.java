// Stand-in for the Hyphenate chat SDK (not served; its native library cannot run on the JVM):
// the callback of EMClient.login.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
