/*
 * Response bean for a shop's signed designers: each entry has a photo, a name, an about text and a
 * shopGoods number.
 */
package com.example.jtxx.classification.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺签约设计师 (filled by GETSHOPDESINER)
 */
public class ShopDesignerBean extends BaseBean {

    /**
     * result has no empty-list default, unlike the other list beans here, so callers should allow
     * for null.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String photo;
        private String name;
        private String about;
        private int shopGoods;

        public String getPhoto() {
            return photo;
        }

        public String getName() {
            return name;
        }

        public String getAbout() {
            return about;
        }

        public int getShopGoods() {
            return shopGoods;
        }
    }
}
