/*
 * Gson target for the order list: the result holds a list of per-shop order parts, each with its
 * pay order and shop ids, state, paid price, delivery address, creation time and the goods bought
 * from that shop. Each goods entry has the fields parsed from the reply plus a second group
 * (shopId, shopName, state, pay_total_price_count, types, sumCount, isFirst) with setters, so
 * values can be written into a row after parsing. Every nested class is Serializable, so entries
 * can travel as Intent extras.
 */
package com.example.jtxx.order.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表 (filled by GETORDERLIST)
 */
public class AllOrderBean extends BaseBean {

    /**
     * Null when the reply has no result, which includes the failure bean Http builds through
     * newInstance.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        /**
         * Gson leaves this null, not empty, when the JSON omits shopList, so callers should check
         * for null as well as for an empty list.
         */
        private List<ShopListBean> shopList;

        public List<ShopListBean> getShopList() {
            return shopList;
        }

        /**
         * One shop's part of a pay order; Intents carry it, so it and its goods are Serializable.
         */
        public static class ShopListBean implements Serializable {
            private long payOrderId;
            /**
             * GoodsListBean has a field of the same name, which lets a goods row be matched
             * against this entry.
             */
            private long payOrderShopId;
            private long shopId;
            private String shopName;
            /**
             * A raw int; a missing state parses as 0, the int default.
             */
            private int state;
            /**
             * A long amount; AmountUtils.changeF2Y shows such fen values as yuan, e.g. 12345 gives
             * "123.45".
             */
            private long payPrice;
            /**
             * The address comes as six separate strings (name, phone, province, city, district or
             * county, detailed line); any part the JSON omits stays null.
             */
            private String addressName;
            private String addressPhone;
            private String addressProvince;
            private String addressCity;
            private String addressDistrictOrCounty;
            private String addressDetailed;
            private List<GoodsListBean> goodsList;
            /**
             * Kept as the string sent; nothing here parses it into a date.
             */
            private String createTime;

            public long getPayOrderId() {
                return payOrderId;
            }

            public long getPayOrderShopId() {
                return payOrderShopId;
            }

            public long getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public int getState() {
                return state;
            }

            public long getPayPrice() {
                return payPrice;
            }

            public String getAddressName() {
                return addressName;
            }

            public String getAddressPhone() {
                return addressPhone;
            }

            public String getAddressProvince() {
                return addressProvince;
            }

            public String getAddressCity() {
                return addressCity;
            }

            public String getAddressDistrictOrCounty() {
                return addressDistrictOrCounty;
            }

            public String getAddressDetailed() {
                return addressDetailed;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public String getCreateTime() {
                return createTime;
            }

            /**
             * One bought item; its fields are stored exactly as parsed or set, and nothing here
             * computes payTotalPrice from payNum or the reverse.
             */
            public static class GoodsListBean implements Serializable {
                private long payOrderShopId;
                private long payTotalPrice;
                private int payNum;
                private String shopGoodsName;
                private String shopGoodsHomeImg;
                /**
                 * Keeps its snake_case name so Gson matches the JSON key by field name without an
                 * annotation.
                 */
                private String user_message;
                // set on the client from the shop (AllOrderFragment)
                private long shopId;
                private String shopName;
                private int state;
                /**
                 * Same long type as payTotalPrice, so it holds amounts in the same whole-number
                 * form.
                 */
                private long pay_total_price_count;
                private int types;
                /**
                 * types, sumCount and isFirst are 0 unless the JSON or a setter supplies a value.
                 */
                private int sumCount;
                /**
                 * Has a setter but no getter; Gson output and Java serialization still include it.
                 */
                private int isFirst;

                public long getPayOrderShopId() {
                    return payOrderShopId;
                }

                public long getPayTotalPrice() {
                    return payTotalPrice;
                }

                public int getPayNum() {
                    return payNum;
                }

                public String getShopGoodsName() {
                    return shopGoodsName;
                }

                public String getShopGoodsHomeImg() {
                    return shopGoodsHomeImg;
                }

                public String getUser_message() {
                    return user_message;
                }

                public long getShopId() {
                    return shopId;
                }

                /**
                 * Nothing in this class keeps these setter-filled values in step with the
                 * enclosing ShopListBean; they change only when set.
                 */
                public void setShopId(long shopId) {
                    this.shopId = shopId;
                }

                public String getShopName() {
                    return shopName;
                }

                public void setShopName(String shopName) {
                    this.shopName = shopName;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public long getPay_total_price_count() {
                    return pay_total_price_count;
                }

                public void setPay_total_price_count(long pay_total_price_count) {
                    this.pay_total_price_count = pay_total_price_count;
                }

                public int getTypes() {
                    return types;
                }

                public void setTypes(int types) {
                    this.types = types;
                }

                public int getSumCount() {
                    return sumCount;
                }

                public void setSumCount(int sumCount) {
                    this.sumCount = sumCount;
                }

                public void setIsFirst(int isFirst) {
                    this.isFirst = isFirst;
                }
            }
        }
    }
}
