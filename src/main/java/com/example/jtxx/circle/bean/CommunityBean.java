/*
 * Response bean for the community home page: one result holding the banner images and the listed
 * circles, each circle with an id, a name and a follower count. Both lists start empty, so a
 * response lacking one still gives an empty list, not null.
 */
package com.example.jtxx.circle.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * GETHOMECIRLE 返回：社区首页的轮播图和推荐圈子
 */
public class CommunityBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<BannersBean> banners = new ArrayList<>();
        private List<CirclesBean> circles = new ArrayList<>();

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<CirclesBean> getCircles() {
            return circles;
        }

        public static class BannersBean implements Serializable {
            /**
             * A banner carries nothing but its image.
             */
            private String image;

            public String getImage() {
                return image;
            }
        }

        public static class CirclesBean implements Serializable {
            /**
             * circleId is a long, as in CirlieListBean, so ids from both beans compare directly.
             */
            private long circleId;
            private String name;
            private int followerNum;

            public long getCircleId() {
                return circleId;
            }

            public String getName() {
                return name;
            }

            public int getFollowerNum() {
                return followerNum;
            }
        }
    }
}
