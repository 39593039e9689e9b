package com.example.jtxx.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付
 */
public class AliPay {

    /**
     * what of the message carrying the PayTask answer; arg1 stays 0, so the caller's
     * request cases (arg1 1..3) never take it.
     */
    public static final int SDK_PAY_FLAG = 1;

    /**
     * PayTask blocks, so it runs on its own thread; the answer (resultStatus "9000" = paid)
     * goes to handler as obj.
     */
    public static void pay(final Handler handler, final Activity activity, final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }
}
