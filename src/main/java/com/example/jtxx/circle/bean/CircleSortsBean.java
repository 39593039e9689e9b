/*
 * Response bean for circle categories; CircleCategoryActivity makes one tab per entry, titled with
 * name, and hands circleSortsId to that tab's page.
 */
package com.example.jtxx.circle.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * GETCIRCLESORTS 返回：圈子的分类
 */
public class CircleSortsBean extends BaseBean {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private int circleSortsId;
        private String name;

        public int getCircleSortsId() {
            return circleSortsId;
        }

        public String getName() {
            return name;
        }
    }
}
