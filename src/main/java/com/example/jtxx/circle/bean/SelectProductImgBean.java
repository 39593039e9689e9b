/*
 * Response bean for one page of products in a subcategory. Each item has only the product id and a
 * home image, which ReleaseModelActivity turns into a URL with QiNiuUpImageUtil.getUrl after
 * receiving the item as the Serializable extra "product".
 */
package com.example.jtxx.circle.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * GETSORTPRODUCTS 返回：某个二级分类下的商品（分页）
 */
public class SelectProductImgBean extends BaseBean {

    private List<SelectProductImgItem> result = new ArrayList<>();

    public List<SelectProductImgItem> getResult() {
        return result;
    }

    public static class SelectProductImgItem implements Serializable {
        private long shopGoodsId;
        private String homeImg;

        public long getShopGoodsId() {
            return shopGoodsId;
        }

        public String getHomeImg() {
            return homeImg;
        }
    }
}
