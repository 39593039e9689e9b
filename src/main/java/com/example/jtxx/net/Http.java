/*
 * Sends a map of parameters as a JSON POST on a new thread, parses the reply into the caller's
 * bean class with Gson and posts the result to the caller's Handler. request does the HTTP
 * exchange and failure builds the error bean; one shared Gson does the conversions both ways.
 */
package com.example.jtxx.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.jtxx.BaseBean;
import com.example.jtxx.enums.CallUrls;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 网络请求：参数以 JSON 发送，返回的 JSON 解析为 bean 后交给 handler（what 为 0，是否成功看 bean 的 code）。
 * 请求失败时 what 为 1，obj 仍是该类的实例（带非 0 的 code 和 msg）。
 * arg1 为调用者的 tag，原始返回放在 data 的 "result" 里。
 */
public class Http {

    public static int PageSize = 10;

    /**
     * One Gson shared by every request thread; Gson instances may be used from several threads at
     * once.
     */
    private static final Gson gson = new Gson();

    public static void post(Context context, CallUrls url, Map<String, Object> params, Handler handler, Class<?> cls) {
        // With no tag given, the reply's arg1 is 0.
        post(context, url, params, handler, cls, 0);
    }

    public static void post(Context context, final CallUrls url, final Map<String, Object> params, final Handler handler, final Class<?> cls, final int tag) {
        // Each call gets its own thread, so replies can arrive in any order; the tag tells them
        // apart.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Object bean;
                // Stays 1 unless both the request and the parse finish.
                int what = 1;
                try {
                    body = request(url.getUrl(), gson.toJson(params));
                    // A body that does not fit cls throws and takes the failure path; an empty
                    // body makes Gson return null, so a handler can get what 0 with a null obj.
                    bean = gson.fromJson(body, cls);
                    what = 0;
                } catch (Exception e) {
                    // The failure bean has code -1 and the exception text as msg; if cls cannot be
                    // built, obj is null.
                    bean = failure(cls, e.toString());
                }
                // arg1 carries the caller's tag and arg2 is always 0.
                Message msg = handler.obtainMessage(what, tag, 0, bean);
                Bundle data = new Bundle();
                // body stays null when request throws, including on a non-200 status, so "result"
                // can hold null.
                data.putString("result", body);
                msg.setData(data);
                // Delivered on the handler's looper thread, which is the main thread for
                // MyHandler.
                handler.sendMessage(msg);
            }
        }).start();
    }

    private static String request(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 10 s to connect and 20 s per read; a timeout throws and becomes a failure message.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        OutputStream out = connection.getOutputStream();
        // getOutputStream opens the connection; closing the stream ends the request body.
        out.write(json.getBytes("UTF-8"));
        out.close();
        // Any status other than 200 fails, even other 2xx codes, and the error body is never read.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + connection.getResponseCode());
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Reads in 4 KB chunks until end of stream, holding the whole body in memory.
        byte[] bytes = new byte[4096];
        int n;
        while ((n = in.read(bytes)) != -1) {
            buffer.write(bytes, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }

    private static Object failure(Class<?> cls, String message) {
        try {
            // Needs an accessible no-argument constructor; without one, the exception is caught
            // and null is returned.
            Object bean = cls.newInstance();
            // Only BaseBean subclasses get the code and message; any other class comes back as a
            // blank instance.
            if (bean instanceof BaseBean) {
                ((BaseBean) bean).setCode(-1);
                ((BaseBean) bean).setMsg(message);
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }
}
