/*
 * Turns the server's WeChat order into a PayReq and passes it to the WeChat app through the open
 * SDK.
 */
package com.example.jtxx.wxapi;

import android.content.Context;

import com.example.jtxx.shoppingbag.bean.PayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class WXPay {

    /**
     * Sends the server's WeChat order to WeChat through the SDK.
     */
    public static void weChatPay(Context context, PayBean.ResultBean.RespWxOrderObjectBean order) {
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.packageValue = order.getPackageValue();
        req.sign = order.getSign();
        // The API object is created and registered with the order's own app id; registering before
        // sendReq makes the request go out under that id.
        IWXAPI api = WXAPIFactory.createWXAPI(context, order.getAppid());
        api.registerApp(order.getAppid());
        // The method returns once the request is handed over; the payment outcome does not come
        // back here.
        api.sendReq(req);
    }
}
