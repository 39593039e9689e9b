/*
 * Gson target for a shop's goods response; the result list holds one entry per item, with its
 * image, name, description and price.
 */
package com.example.jtxx.main.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺商品 (filled by GETSHOPDESC)
 */
public class DesignerShopBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Serializable, which lets an entry be put into an Intent or Bundle as an extra.
     */
    public static class ResultBean implements Serializable {
        private String homeImg;
        private String name;
        private String about;
        /**
         * A whole-number long; AmountUtils.changeF2Y turns fen amounts like this into a yuan
         * string.
         */
        private long priceFen;

        public String getHomeImg() {
            return homeImg;
        }

        public String getName() {
            return name;
        }

        public String getAbout() {
            return about;
        }

        public long getPriceFen() {
            return priceFen;
        }
    }
}
