/*
 * Keeps the Application instance, set in onCreate, and the logged-in user, set through setUser, in
 * static fields so any class can reach them without a Context.
 */
package com.example.jtxx;

import android.app.Application;

import com.example.jtxx.login.bean.LoginBean;

/**
 * 应用入口，保存当前登录的用户
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static LoginBean user;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static void setUser(LoginBean loginBean) {
        user = loginBean;
    }

    /**
     * 未登录时为 null
     */
    public static LoginBean getCurrentUser() {
        return user;
    }

    /**
     * 当前用户的 accountId，未登录时为 null
     */
    public static String getCurrentUserId() {
        // Each link of the chain can be missing, for example a login result with no account, and
        // any null along it gives null instead of a crash.
        if (user == null || user.getResult() == null || user.getResult().getAccount() == null) {
            return null;
        }
        return String.valueOf(user.getResult().getAccount().getAccountId());
    }
}
