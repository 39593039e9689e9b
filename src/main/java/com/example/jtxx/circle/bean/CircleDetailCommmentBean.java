/*
 * Response bean for one page of a post's comments. Each entry carries the sender's avatar and
 * nickname, the text, an image, the creation time, and the like flag and count. result starts as
 * an empty list, so a page without comments reads as empty.
 */
package com.example.jtxx.circle.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * GETCIRCLEDETAILCOMMENT 返回：一条帖子的评论（分页）
 */
public class CircleDetailCommmentBean extends BaseBean {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String sendUserAvatar;
        private String sendUserNickName;
        private String content;
        private String image;
        private String createTime;
        private boolean isLike;
        /**
         * likeNum is a String here, unlike the int likeNum in ShowBean.
         */
        private String likeNum;

        public String getSendUserAvatar() {
            return sendUserAvatar;
        }

        public String getSendUserNickName() {
            return sendUserNickName;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isIsLike() {
            return isLike;
        }

        public String getLikeNum() {
            return likeNum;
        }
    }
}
