/*
 * Holds the shop header response: one nested ResultBean with the avatar, name, about text,
 * follower count and follow flag, alongside whatever BaseBean adds.
 */
package com.example.jtxx.classification.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;

/**
 * 店铺头部信息 (filled by GETSHOPHEAD)
 */
public class ShopHeadBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Serializable, so a header can be put into a Bundle; only followNum and follow have setters,
     * so they are the only fields a screen can change after parsing.
     */
    public static class ResultBean implements Serializable {
        private String avatar;
        private String name;
        private String about;
        private int followNum;
        private boolean follow;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getAbout() {
            return about;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }
    }
}
