/*
 * Profile completion screen. LoginActivity opens it with a LoginBean as the "user" extra when the
 * account status is 1. The screen prefills the avatar and nickname from that bean, and the user
 * can pick a new avatar from the gallery. On submit, the image at filePath is uploaded through
 * QiNiuUpImageUtil first. Only when that upload completes is the returned key posted with nickname
 * and gender to UPDATEUSERINFO. The reply replaces the current user and is persisted, and then the
 * main screen opens.
 */
package com.example.jtxx.login.acitivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.MainActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.ImageUrlUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.TopView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 设置：注册成功完善上传信息
 */
public class RegisterSuccessInfoActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.img_head)
    private ImageView img_head;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.rg_sex)
    private RadioGroup rg_sex;
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    public static final int ALBUM_REQUEST_CODE = 1001;
    /**
     * Null until a picture is chosen; passed unchanged to the upload on submit.
     */
    private String filePath;
    /**
     * Starts as the bean from the "user" extra and is replaced by the update reply in handler.
     */
    private LoginBean loginBean;
    /**
     * Handles the UPDATEUSERINFO reply: on what 0 the bean becomes the application user, is saved
     * under USERINFO, and MainActivity is brought to the top.
     */
    MyHandler handler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loginBean = (LoginBean) msg.obj;
                    MyApplication.setUser(loginBean);
                    try {
                        getSharedPreferenceUtil().setObject(IContants.USERINFO, loginBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_success_info;
    }

    @Override
    protected void initValues() {
        try {
            // Without extras getExtras() returns null and the call throws; the catch leaves
            // loginBean null, which selects the placeholder avatar below.
            loginBean = (LoginBean) getIntent().getExtras().getSerializable("user");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The placeholder is shown both when no bean was passed and when the bean has no account
        // info; otherwise the avatar and nickname come from that account info.
        if (loginBean == null) {
            Glide.with(getContext()).load(R.mipmap.register_uploadavatar_icon_3x).transform(new GlideCircleTransform(getContext())).into(img_head);
        } else if (loginBean.getResult().getAccountInfo() != null) {
            Glide.with(getContext()).load(loginBean.getResult().getAccountInfo().getAvatar()).transform(new GlideCircleTransform(getContext())).into(img_head);
            // A null nickname becomes an empty field rather than the text "null".
            et_name.setText(loginBean.getResult().getAccountInfo().getNickName() == null ? "" : loginBean.getResult().getAccountInfo().getNickName());
        } else {
            Glide.with(getContext()).load(R.mipmap.register_uploadavatar_icon_3x).transform(new GlideCircleTransform(getContext())).into(img_head);
        }

    }

    @Override
    protected void ininListener() {
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onBack() {
                RegisterSuccessInfoActivity.this.finish();
            }

            @Override
            public void onSearch() {

            }

            @Override
            public void onInfo() {
                // The info button skips profile completion and goes straight to the main screen.
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.img_head:
                // Opens the gallery; the chosen image's Uri comes back through onActivityResult
                // with ALBUM_REQUEST_CODE.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, ALBUM_REQUEST_CODE);
                break;
            case R.id.but_comment:
                // Read before the upload starts, so the nickname sent is the one shown at the
                // moment of the tap.
                final String name = et_name.getText().toString();
                QiNiuUpImageUtil.uploadImage(getContext(), filePath, new QiNiuUpImageUtil.OnFileCompleted() {
                    @Override
                    public void onComplete(String key) {
                        Map<String, Object> map = new HashMap<>();
                        // Opened without a "user" extra, the screen completes the logged-in account.
                        map.put("accountId", loginBean == null ? MyApplication.getCurrentUserId() : loginBean.getResult().getAccount().getAccountId());
                        map.put("avatar", key);
                        // These profile fields are not collected on this screen and are sent as
                        // empty strings.
                        map.put("birthdate", "");
                        map.put("companyName", "");
                        map.put("fullname", "");
                        // Male maps to 1; any other state, including no selection, maps to 2.
                        map.put("gender", rg_sex.getCheckedRadioButtonId() == R.id.rb_male ? 1 : 2);
                        map.put("nickName", name);
                        map.put("profession", "");
                        Http.post(getContext(), CallUrls.UPDATEUSERINFO, map, handler, LoginBean.class);
                    }

                    @Override
                    public void onError() {
                        toast("上传图片失败，请重试！");
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                // data is null when the gallery is closed without a choice, so filePath keeps its
                // previous value.
                if (data != null) {
                    Uri uri = data.getData();
                    // The picked Uri is turned into a file path, which both the upload and this
                    // preview use.
                    filePath = ImageUrlUtil.getImageAbsolutePath(this, uri);
                    Glide.with(getContext()).load(filePath).transform(new GlideCircleTransform(getContext())).into(img_head);
                }
                break;
            default:
                break;
        }
    }

}
