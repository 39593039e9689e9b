/*
 * Wraps a list of shops, each with an avatar, a name and about text; every field has a setter, so
 * entries can be built or edited in code as well as parsed.
 */
package com.example.jtxx.classification.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 店铺列表；每个店铺（ResultBean）也是 SEARCHINHOME 返回的 result.shop 的元素
public class ShopListBean extends BaseBean {
    /**
     * Starts as an empty list, so getResult can be iterated even when nothing has been assigned;
     * setResult replaces it with whatever is passed, null included.
     */
    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String avatar;
        private String name;
        private String about;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }
    }
}
