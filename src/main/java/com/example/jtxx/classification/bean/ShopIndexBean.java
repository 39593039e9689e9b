/*
 * Models the shop home response as a chain result → shop → brands, where each brand carries only a
 * logo, so one logo is reached with getResult().getShop().getBrands().get(i).getLogo().
 */
package com.example.jtxx.classification.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺首页 (filled by GETSHOPINDEX)
 */
public class ShopIndexBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private ShopBean shop;

        public ShopBean getShop() {
            return shop;
        }

        /**
         * Every level implements Serializable, so the whole chain can be handed on as one value.
         */
        public static class ShopBean implements Serializable {
            private List<BrandsBean> brands;

            public List<BrandsBean> getBrands() {
                return brands;
            }

            public static class BrandsBean implements Serializable {
                private String logo;

                public String getLogo() {
                    return logo;
                }
            }
        }
    }
}
