package com.example.jtxx.enums;

/**
 * SharedPreferences 的键
 */
public interface IContants {

    /**
     * 登录用户（序列化的 LoginBean）
     */
    String USERINFO = "userInfo";

    /**
     * 屏幕宽度
     */
    String SCREEN_WIDTH = "screenWidth";

    /**
     * 是否已经打开过应用
     */
    String FIRSTIN = "firstIn";
}
