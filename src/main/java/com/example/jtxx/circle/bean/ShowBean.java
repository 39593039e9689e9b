/*
 * Response bean for a page of posts. Each entry holds the post's id, type and time, its like and
 * comment counts, the poster's nickname and avatar, its labels and a content block. The content
 * block carries the text and product ids, plus pictures in three forms (a list, a single image and
 * a cover). Its own comment gives the rule for which picture form a list row shows.
 */
package com.example.jtxx.circle.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * GETCIRCLEDETAILLIST / GETHOMEJINGXUANCIRCLE 返回：帖子列表（分页），type 2 为文章
 */
public class ShowBean extends BaseBean {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private long circleContentId;
        private int type;
        private String createTime;
        private int likeNum;
        private int commentNum;
        private String nickName;
        private String avatar;
        /**
         * Unlike result and goodsIds, labelList has no empty-list default, so callers should allow
         * for null.
         */
        private List<String> labelList;
        private ContentBean content;

        public long getCircleContentId() {
            return circleContentId;
        }

        public int getType() {
            return type;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<String> getLabelList() {
            return labelList;
        }

        public ContentBean getContent() {
            return content;
        }

        /**
         * images 为 null 时列表用 image 这一张图；文章（type 2）只显示 coverImage
         */
        public static class ContentBean implements Serializable {
            private String content;
            /**
             * Product ids are boxed Longs here, while product records elsewhere use a primitive
             * long shopGoodsId.
             */
            private List<Long> goodsIds = new ArrayList<>();
            /**
             * images has no default, which is what lets null mark a post that has only the single
             * image.
             */
            private List<String> images;
            private String image;
            private String coverImage;

            public String getContent() {
                return content;
            }

            public List<Long> getGoodsIds() {
                return goodsIds;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public String getImage() {
                return image;
            }

            public String getCoverImage() {
                return coverImage;
            }
        }
    }
}
