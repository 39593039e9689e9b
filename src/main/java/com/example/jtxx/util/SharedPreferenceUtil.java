/*
 * Wraps the app's private preferences file "jtxx". Booleans and ints are stored directly. Any
 * Serializable object is written with Java serialization, Base64-encoded and saved as a string,
 * then decoded and cast back on read. Each getInstance call builds a new wrapper, but they all
 * share the same file.
 */
package com.example.jtxx.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 的封装，对象以序列化后的 Base64 字符串保存
 */
public class SharedPreferenceUtil {

    private final SharedPreferences preferences;

    private SharedPreferenceUtil(Context context) {
        // The application context is used so that a wrapper kept longer than an activity does not
        // hold on to that activity.
        preferences = context.getApplicationContext().getSharedPreferences("jtxx", Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtil getInstance(Context context) {
        return new SharedPreferenceUtil(context);
    }

    public void setObject(String key, Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // value must be Serializable, together with everything it refers to, or writeObject throws
        // NotSerializableException, which is an IOException.
        out.writeObject(value);
        out.close();
        // apply() writes to disk in the background, but a getObject call right after it already
        // sees the new string in memory.
        preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    }

    /**
     * 没有保存过时返回 null
     */
    public <T> T getObject(String key, Class<T> cls) throws IOException, ClassNotFoundException {
        String value = preferences.getString(key, null);
        if (value == null) {
            return null;
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
        try {
            // Throws ClassCastException when the stored object is not a cls.
            return cls.cast(in.readObject());
        } finally {
            in.close();
        }
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getIntValue(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void setIntValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
