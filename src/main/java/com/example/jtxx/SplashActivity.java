/*
 * Shows the launch screen for 2.5 seconds, then opens ADActivity when the stored FIRSTIN flag is
 * true or FirstLoadActivity otherwise, finishing itself in both cases. A delayed handler message
 * carries this hand-off, and onCreate only logs the accountId and goodsId query parameters of a
 * launching URI.
 */
package com.example.jtxx;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.example.jtxx.enums.IContants;

import org.xutils.view.annotation.ViewInject;

public class SplashActivity extends BaseActivity {

    @ViewInject(R.id.img_frame)
    private ImageView img_frame;
    private AnimationDrawable frameAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getData()!=null) {
            Uri uri = getIntent().getData();
            String accountId = uri.getQueryParameter("accountId");
            String goodsId = uri.getQueryParameter("goodsId");
            Log.e("name",accountId+":"+goodsId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initValues() {
        // Queues message 2, the hand-off to the next screen, 2500 ms ahead.
        handler.sendEmptyMessageDelayed(2, 2500);
    }

    @Override
    protected void ininListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }

    @Override
    protected void onDestroy() {
        // Back or a destroy within the wait drops the pending hand-off.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 sets the frame image's background to the drawable id in obj, which
                    // must be an Integer.
                    img_frame.setBackgroundResource((Integer) msg.obj);
                    break;
                case 2:
                    // A missing flag reads as false and leads to FirstLoadActivity.
                    if (getSharedPreferenceUtil().getBooleanValue(IContants.FIRSTIN, false)) {
                        Intent intent = new Intent(getContext(), ADActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getContext(), FirstLoadActivity.class);
                        startActivity(intent);
                        finish();

                    }
                    break;
            }
        }
    };
}
