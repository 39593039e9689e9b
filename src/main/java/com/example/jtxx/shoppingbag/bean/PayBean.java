/*
 * Gson target for the payment parameters: the result tells which channel was requested and holds
 * an Alipay order string and a WeChat order object whose fields match the keys a WeChat pay
 * request needs.
 */
package com.example.jtxx.shoppingbag.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;

/**
 * 支付信息 (filled by GETPAYORDERMSG)
 */
public class PayBean extends BaseBean {

    /**
     * Null in the failure bean Http builds, since newInstance leaves it unset.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        /**
         * 1 支付宝, 2 微信
         */
        private int reqPayType;
        /**
         * Either response field is null when the JSON omits it, so read reqPayType first and check
         * the chosen field for null.
         */
        private String respAliOrderString;
        private RespWxOrderObjectBean respWxOrderObject;

        public int getReqPayType() {
            return reqPayType;
        }

        public String getRespAliOrderString() {
            return respAliOrderString;
        }

        public RespWxOrderObjectBean getRespWxOrderObject() {
            return respWxOrderObject;
        }

        /**
         * 微信支付参数 (WeChat's order keys; packageValue is the PayReq field, package being a Java keyword)
         */
        public static class RespWxOrderObjectBean implements Serializable {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * A String rather than a number, so the value passes on exactly as received.
             */
            private String timestamp;
            private String packageValue;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
