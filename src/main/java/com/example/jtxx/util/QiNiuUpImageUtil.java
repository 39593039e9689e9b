package com.example.jtxx.util;

import android.content.Context;
import android.os.Message;

import com.example.jtxx.BaseBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 七牛云图片上传：先向后台取上传 token，再把文件以表单上传到 upHost，成功后回调文件的 key。
 * Images are shown from imageHost + key. Both hosts are settings, not constants, so the start and
 * the tests can point them at another server.
 */
public class QiNiuUpImageUtil {

    /**
     * Upload host, "host[:port]" or a URL ("http://host:port").
     */
    public static String upHost = "up.store.example";

    /**
     * Prefix that turns a stored key into an image URL.
     */
    public static String imageHost = "https://img.store.example/";

    public interface OnFileCompleted {
        void onComplete(String key);

        void onError();
    }

    /**
     * 七牛云 key → 图片地址. A value that is already a URL is returned as it is.
     */
    public static String getUrl(String key) {
        if (key != null && key.startsWith("http")) {
            return key;
        }
        return imageHost + key;
    }

    /**
     * Uploads the local file and calls back on the main thread with its key, or onError (also for
     * a null path, a refused token request or a failed upload).
     */
    public static void uploadImage(Context context, final String filePath, final OnFileCompleted onFileCompleted) {
        if (filePath == null) {
            onFileCompleted.onError();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        Http.post(context, CallUrls.QINIUGETTOKEN, map, new MyHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0 && msg.obj instanceof TokenBean && ((TokenBean) msg.obj).getResult() != null) {
                    upload(filePath, ((TokenBean) msg.obj).getResult(), onFileCompleted);
                } else {
                    onFileCompleted.onError();
                }
            }
        }, TokenBean.class);
    }

    private static void upload(String filePath, String token, final OnFileCompleted onFileCompleted) {
        // No upload statistics are recorded or sent to Qiniu's log host.
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;

        String host = upHost;
        boolean https = host.startsWith("https://");
        host = host.replaceFirst("^https?://", "");
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(https)
                // always a single form upload, never chunked
                .putThreshhold(Integer.MAX_VALUE)
                .build();

        String suffix = "";
        int dot = filePath.lastIndexOf('.');
        if (dot > filePath.lastIndexOf('/')) {
            suffix = filePath.substring(dot);
        }
        String key = "img/" + UUID.randomUUID().toString().replace("-", "") + suffix;

        new UploadManager(config).put(filePath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    onFileCompleted.onComplete(key);
                } else {
                    onFileCompleted.onError();
                }
            }
        }, null);
    }

    /**
     * Answer of QINIUGETTOKEN: result is the upload token.
     */
    public static class TokenBean extends BaseBean {
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
