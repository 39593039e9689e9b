/*
 * Response bean for the detail of one post. Its result holds the poster's avatar and nickname; the
 * post body with text, images and article blocks; the labels; and short records of products. The
 * lists start empty, so a response without them reads as empty rather than null. Every nested type
 * is Serializable, so a result can be put into an Intent or Bundle.
 */
package com.example.jtxx.circle.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * GETCIRCLECONTENTDETAIL 返回：一条帖子的详情（发帖人、内容、图片、标签、文章块、文章里的商品）
 */
public class CircleContentDetailsBean extends BaseBean {

    /**
     * result is a single object, not a list, since it describes exactly one post.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private AccountInfoSimpleBean accountInfoSimple;
        private ContentBean content;
        private List<String> labelList = new ArrayList<>();
        private List<GoodSimplesBean> goodsSimples = new ArrayList<>();

        public AccountInfoSimpleBean getAccountInfoSimple() {
            return accountInfoSimple;
        }

        public ContentBean getContent() {
            return content;
        }

        public List<String> getLabelList() {
            return labelList;
        }

        public List<GoodSimplesBean> getGoodsSimples() {
            return goodsSimples;
        }

        public static class AccountInfoSimpleBean implements Serializable {
            private String avatar;
            private String nickName;

            public String getAvatar() {
                return avatar;
            }

            public String getNickName() {
                return nickName;
            }
        }

        public static class ContentBean implements Serializable {
            private String content;
            /**
             * Pictures come in two fields: images as a list and image as a single one.
             */
            private List<String> images = new ArrayList<>();
            private String image;
            private List<ArticleBodyBean> articleBody = new ArrayList<>();

            public String getContent() {
                return content;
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

            public List<ArticleBodyBean> getArticleBody() {
                return articleBody;
            }

            /**
             * 文章的一块：type 0 文字（contenet 为文字），1 图片（contenet 为图片 key），2 商品（goodsId）
             */
            public static class ArticleBodyBean implements Serializable {
                /**
                 * type chooses which of the other two fields is meaningful. With type 1, contenet
                 * holds an image key; with type 2, goodsId names the product.
                 */
                private int type;
                private String contenet;
                private long goodsId;

                public int getType() {
                    return type;
                }

                public String getContenet() {
                    return contenet;
                }

                public long getGoodsId() {
                    return goodsId;
                }
            }
        }

        /**
         * Short product record holding an id, a home image, a name and an about text.
         */
        public static class GoodSimplesBean implements Serializable {
            private long shopGoodsId;
            private String homeImg;
            private String name;
            private String about;

            public long getShopGoodsId() {
                return shopGoodsId;
            }

            public String getHomeImg() {
                return homeImg;
            }

            public String getName() {
                return name;
            }

            public String getAbout() {
                return about;
            }
        }
    }
}
