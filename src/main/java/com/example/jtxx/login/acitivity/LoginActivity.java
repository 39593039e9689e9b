/*
 * Phone-number login screen that also offers third-party login. The phone path works like this:
 * the user optionally picks a country in CountryListActivity, which fills `news`. The user then
 * types a number, and login() posts the area code and number for a captcha. On code 0, myHandler
 * opens VerificationCodeActivity with the same area code and number. The third-party path
 * authorizes through ShareSDK and posts the platform user id with a numeric type to THIRDLOGIN.
 * thirdLoginHandler then stores the result as the current user and routes by account status.
 */
package com.example.jtxx.login.acitivity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MainActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.wuliu.News;
import com.example.jtxx.view.ClearableEditText;
import com.example.jtxx.view.TopView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 设置：登录页面
 */
public class LoginActivity extends BaseActivity {
    /**
     * These values are sent as "thirdType"; registShareSDK maps only the QQ, Sina, WeChat and
     * Facebook names to a value, so LinkedinType and TencentWeiboType are not read in this class.
     */
    public static int QQType = 1;                                   // qq平台第三方登陆type值
    public static int WeChatType = 6;                               //微信平台第三方登陆type值
    public static int SinaType = 2;                                 //新浪平台第三方登陆type值
    public static int FaceBookType = 4;                             //facebook平台第三方登陆type值
    public static int LinkedinType = 5;                             //linedin平台第三方登陆type值
    public static int TencentWeiboType = 3;                         //腾讯平台第三方登陆type值
    /**
     * Passed as the "ActivityID" extra so VerificationCodeActivity can tell which screen sent the
     * user.
     */
    public static String ActivityID = "LoginActivity";
    /**
     * Request code for the country picker; onActivityResult matches it to read the returned "news"
     * extra.
     */
    private final static int GETCOUNTRYCODE = 1;                         //国家区号
    @ViewInject(R.id.topView)
    private TopView topView;                                        //顶部控件
    @ViewInject(R.id.yzm_bt)
    private Button yzm_bt;                                          //获取验证码按钮
    @ViewInject(R.id.cn)
    private TextView cn;
    @ViewInject(R.id.tv_areaCode)
    private TextView tv_areaCode;                                   //国家区号
    @ViewInject(R.id.relative)
    private RelativeLayout relative;
    @ViewInject(R.id.xy_text)
    private TextView xy_text;                                    //软件服务协议
    @ViewInject(R.id.mailboxlogin)
    private TextView mailboxlogin;                                  //邮箱登录
    @ViewInject(R.id.et_phoneNumBer)
    private ClearableEditText et_phoneNumBer;                       //登录电话

    /**
     * Set by login() and read later by myHandler, so the verification screen gets the exact
     * trimmed number that was posted, not whatever the field holds when the reply arrives.
     */
    private String phoneNumber;
    /**
     * Null until a country is picked; both login() and myHandler treat null as area code "86".
     */
    private News news;

    /**
     * Handles the captcha reply; msg.obj is cast to BaseBean, matching the class given to
     * Http.post in login().
     */
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if (baseBean.getCode() == 0) {
                        Intent it = new Intent(LoginActivity.this, VerificationCodeActivity.class);
                        // Uses the same null-means-"86" rule as the request map, so the
                        // verification step sees the area code the captcha was sent for.
                        it.putExtra("areaCode", news == null ? "86" : news.getAreaCode());
                        it.putExtra("phoneNumber", phoneNumber);
                        it.putExtra("ActivityID", ActivityID);
                        startActivity(it);
                    } else {
                        toast(baseBean.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handles the THIRDLOGIN reply, parsed as LoginBean.
     */
    MyHandler thirdLoginHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    LoginBean loginBean = (LoginBean) msg.obj;
                    MyApplication.setUser(loginBean);
                    if (loginBean.getCode() == 0) {
                        try {
                            // Persisted under USERINFO; an IOException is only logged, so
                            // navigation below still happens.
                            getSharedPreferenceUtil().setObject(IContants.USERINFO, loginBean);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Status 1 sends the bean as the "user" extra to
                        // RegisterSuccessInfoActivity, which reads that key; status 3 opens the
                        // main screen; any other status stays on this screen.
                        if (loginBean.getResult().getAccount().getStatus() == 1) {
                            Intent it = new Intent(getContext(), RegisterSuccessInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("user", loginBean);
                            it.putExtras(bundle);
                            startActivity(it);
                        } else if (loginBean.getResult().getAccount().getStatus() == 3) {
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            // With CLEAR_TOP, if MainActivity is already in the task, the
                            // activities above it are finished instead of stacking a second copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    } else {
                        toast(loginBean.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initValues() {
        try {
            LoginBean object = getSharedPreferenceUtil().getObject(IContants.USERINFO, LoginBean.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setPaintFlags replaces the paint's flags with just the underline flag.
        xy_text.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
        xy_text.getPaint().setAntiAlias(true);// 抗锯齿

    }

    @Override
    protected void ininListener() {
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onBack() {
                LoginActivity.this.finish();
            }

            @Override
            public void onSearch() {

            }

            @Override
            public void onInfo() {

            }
        });
        yzm_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        mailboxlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, MailboxLoginActivity.class));
            }
        });
        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(LoginActivity.this, CountryListActivity.class), GETCOUNTRYCODE);
            }
        });
        // Keeps the captcha button enabled only while the field holds exactly 11 characters, e.g.
        // 10 or 12 disables it.
        et_phoneNumBer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is of the untrimmed text, while login() trims before validating.
                if (s.toString().length() == 11) {
                    yzm_bt.setEnabled(true);
                } else {
                    yzm_bt.setEnabled(false);
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {
        // Each third-party icon starts authorization for its platform; other ids are ignored.
        switch (v.getId()) {
            case R.id.img_wechat:
                registShareSDK(Wechat.NAME);
                break;
            case R.id.img_sina:
                registShareSDK(SinaWeibo.NAME);
                break;
            case R.id.img_faceBook:
                registShareSDK(Facebook.NAME);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the picker is closed without a choice, so the previous selection and
        // labels stay.
        if (data != null) {
            switch (requestCode) {
                case GETCOUNTRYCODE:
                    news = (News) data.getExtras().getSerializable("news");
                    cn.setText(news.getAbbreviation());
                    // The label shows getCode(), while requests send getAreaCode().
                    tv_areaCode.setText(news.getCode());
                    break;
                default:
                    break;
            }
        }
    }

    private void login() {
        phoneNumber = et_phoneNumBer.getText().toString().trim();
        // An empty or whitespace-only entry stops here with a toast.
        if (EmptyUtil.isEmpty(phoneNumber)) {
            toast("请输入手机号");
            return;
        } else if ((news == null || "86".equals(news.getAreaCode()))
                && phoneNumber.matches(getResources().getString(R.string.zn_matcher))) {
            toast("请输入正确手机号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", news == null ? "86" : news.getAreaCode());
        map.put("phone", phoneNumber);
        // The reply arrives in myHandler, which opens the verification screen.
        Http.post(getContext(), CallUrls.GETPHONECAPTCHA, map, myHandler, BaseBean.class);

    }

    private void login(final String plat, final String primaryKey, final String nickName, String gender, String headImage) {

    }

    /**
     * Starts login on the named ShareSDK platform; the listener posts the platform identity to the
     * server once authorization completes.
     */
    private void registShareSDK(String name) {
        Platform loginPlatform = ShareSDK.getPlatform(name);
        loginPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                PlatformDb platDB = platform.getDb();//获取数数据
                // Stays 0 if the platform name matches none of the branches below.
                int plat = 0;
                // The platform's user id is the only identity field sent; nickname, gender and
                // icon are read but not posted.
                String primaryKey = platDB.getUserId();
                String nickName = platDB.getUserName();
                String gender = platDB.getUserGender();
                String headImage = platDB.getUserIcon();

                if (platform.getName().equals(QQ.NAME)) {
                    plat = QQType;
                } else if (platform.getName().equals(SinaWeibo.NAME)) {
                    plat = SinaType;
                } else if (platform.getName().equals(Wechat.NAME)) {
                    plat = WeChatType;
                } else if (platform.getName().equals(Facebook.NAME)) {
                    plat = FaceBookType;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("loginId", primaryKey);
                map.put("thirdType", plat);
                // The reply is handled by thirdLoginHandler.
                Http.post(getApplication(), CallUrls.THIRDLOGIN, map, thirdLoginHandler, LoginBean.class);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Shows the platform's error message as a toast.
                toast(throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.i("", "");
            }
        });
        // The listener must be set before these calls, since they are what later call onComplete
        // or onError.
        loginPlatform.authorize();
        loginPlatform.SSOSetting(false);
        loginPlatform.showUser(null);
    }
}
