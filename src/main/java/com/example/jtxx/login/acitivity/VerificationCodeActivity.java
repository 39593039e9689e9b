/*
 * Logs in with the phone number and area code passed in the Intent, plus the code the user types.
 * Tapping but_login posts PHONELOGIN with these three values, and the reply reaches handler. On
 * code 0 the handler stores the LoginBean in MyApplication and in SharedPreferences under
 * USERINFO, then chooses the next screen by account status. A non-zero code, or any what other
 * than 0, only shows the server message as a toast.
 */
package com.example.jtxx.login.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MainActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.view.TopView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 设置：输入短信验证码登录（PHONELOGIN），之后和 LoginActivity 一样按账号状态跳转
 */
public class VerificationCodeActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;                                      //验证码发送到的手机号
    @ViewInject(R.id.et_code)
    private EditText et_code;                                       //验证码

    private String areaCode;
    private String phoneNumber;

    MyHandler handler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    LoginBean loginBean = (LoginBean) msg.obj;
                    if (loginBean.getCode() == 0) {
                        MyApplication.setUser(loginBean);
                        try {
                            // A failure to serialize is only printed, and the routing below still
                            // runs.
                            getSharedPreferenceUtil().setObject(IContants.USERINFO, loginBean);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Status 1 opens RegisterSuccessInfoActivity with the whole LoginBean
                        // under "user", and status 3 opens MainActivity; any other status stays on
                        // this screen after the user has been saved.
                        if (loginBean.getResult().getAccount().getStatus() == 1) {
                            Intent it = new Intent(getContext(), RegisterSuccessInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("user", loginBean);
                            it.putExtras(bundle);
                            startActivity(it);
                        } else if (loginBean.getResult().getAccount().getStatus() == 3) {
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP finishes the activities stacked above an
                            // existing MainActivity in the task, so the login screens above it are
                            // removed when one is already there.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    } else {
                        toast(loginBean.getMsg());
                    }
                    break;
                default:
                    // 请求失败时 obj 仍是带着服务器提示的 LoginBean
                    toast(((LoginBean) msg.obj).getMsg());
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void initValues() {
        // Both extras come from the previous screen; if either is missing, the label shows "null"
        // in its place.
        areaCode = getIntent().getStringExtra("areaCode");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        topView.setTitle("输入验证码");
        // The plus sign is added here, so for an areaCode of "44" the label reads "验证码已发送至 +44 "
        // followed by the number.
        tv_phone.setText("验证码已发送至 +" + areaCode + " " + phoneNumber);
    }

    @Override
    protected void ininListener() {
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onSearch() {

            }

            @Override
            public void onInfo() {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.but_login:
                Map<String, Object> map = new HashMap<>();
                map.put("phone", phoneNumber);
                map.put("areaCode", areaCode);
                // trim drops spaces around the typed code; an empty field is not checked here and
                // is posted as an empty string.
                map.put("code", et_code.getText().toString().trim());
                Http.post(getContext(), CallUrls.PHONELOGIN, map, handler, LoginBean.class);
                break;
            default:
                break;
        }
    }
}
