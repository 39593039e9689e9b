/*
 * Implementers act on setImageCount, which takes no arguments and returns nothing.
 */
package com.example.mylibrary.adapter;

/**
 * 发布页面照片删除后的回调：还可以再选的张数加一
 */
public interface IImageCount {
    void setImageCount();
}
