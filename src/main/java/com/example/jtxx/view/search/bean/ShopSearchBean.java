/*
 * Response body for a shop search. On top of BaseBean it carries a result whose shop field is a
 * list of entries of the shop-list response type.
 */
package com.example.jtxx.view.search.bean;

import com.example.jtxx.BaseBean;
import com.example.jtxx.classification.bean.ShopListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// SEARCHINHOME（type 1：搜店铺）的返回
public class ShopSearchBean extends BaseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * Starts as an empty list, so getShop returns non-null until setShop stores something
         * else.
         */
        private List<ShopListBean.ResultBean> shop = new ArrayList<>();

        public List<ShopListBean.ResultBean> getShop() {
            return shop;
        }

        public void setShop(List<ShopListBean.ResultBean> shop) {
            this.shop = shop;
        }
    }
}
