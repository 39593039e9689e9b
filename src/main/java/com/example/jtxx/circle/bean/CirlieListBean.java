/*
 * Response bean for one page of circles in a category. Each entry has the circle's id, name,
 * follower count and content count. result starts empty, so a page with no circles reads as an
 * empty list.
 */
package com.example.jtxx.circle.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * GETCIRCLESORTSCIRCLELIST 返回：某个分类下的圈子（分页）
 */
public class CirlieListBean extends BaseBean {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private long circleId;
        private String name;
        private int followerNum;
        private int contentNum;

        public long getCircleId() {
            return circleId;
        }

        public String getName() {
            return name;
        }

        public int getFollowerNum() {
            return followerNum;
        }

        public int getContentNum() {
            return contentNum;
        }
    }
}
