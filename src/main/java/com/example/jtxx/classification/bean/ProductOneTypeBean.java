/*
 * Response bean for the two-level product category tree: each first-level entry has a name and its
 * second-level entries, and each of those has an id and a name. ExSelectProductAdapter shows the
 * tree as groups and children, indexing these lists by position.
 */
package com.example.jtxx.classification.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * GETONETWOSORTS 返回：商品一级分类，各带其二级分类
 */
public class ProductOneTypeBean extends BaseBean {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String name;
        /**
         * Starts empty, so a first-level category without subcategories becomes a group with no
         * children.
         */
        private List<GoodsTwoSortsBean> goodsTwoSorts = new ArrayList<>();

        public String getName() {
            return name;
        }

        public List<GoodsTwoSortsBean> getGoodsTwoSorts() {
            return goodsTwoSorts;
        }

        public static class GoodsTwoSortsBean implements Serializable {
            private int shopGoodsSortsId;
            private String name;

            public int getShopGoodsSortsId() {
                return shopGoodsSortsId;
            }

            public String getName() {
                return name;
            }
        }
    }
}
