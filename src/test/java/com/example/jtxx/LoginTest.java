/*
 * Tests the login flow by driving real activities through AppDriver, starting each screen with no
 * current user. The verification code is read from what the app prints to System.out while a code
 * is requested. The tests cover phone-number checks, area codes, third-party login, profile
 * completion, a session restored from preferences and the entries on the "my" tab. Two accounts
 * come from outside the code shown: account 1001, behind 13800138000 and the saved preference
 * user, and the new accounts that random numbers register.
 */
package com.example.jtxx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.widget.*;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.example.jtxx.enums.*;
import com.example.jtxx.login.acitivity.*;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.main.activity.NotificationActivity;
import com.example.jtxx.my.activity.*;
import com.example.jtxx.order.activity.ApplyForSaleActivity;
import com.example.jtxx.util.*;
import com.google.gson.Gson;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.*;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Replaced on every start call, so each helper acts on the driver of the latest launch.
     */
    AppDriver d;

    /**
     * Clears the current user before building a new driver, so each launch begins logged out even
     * after an earlier login in the same test.
     */
    void start(Class<? extends android.app.Activity> c) {
        MyApplication.setUser(null);
        d = new AppDriver();
        d.launch(c, null);
    }

    String text(String id) {
        return ((TextView) d.view(id)).getText().toString();
    }

    void at(Class<?> c) {
        // The class's simple name is the failure message, so a wrong screen shows which class was
        // expected.
        assertTrue(c.getSimpleName(), d.until(() -> c.isInstance(d.top())));
    }

    void toast(String t) {
        // Checks only the latest toast, so an earlier toast with the same text does not count.
        assertTrue(t, d.until(() -> t.equals(ShadowToast.getTextOfLatestToast())));
    }

    String phone() {
        // Adds 10000000 to a value in 0..89999999, so there are always eight digits after 137 and
        // eleven in all; a draw of 0 gives "13710000000".
        return "137" + (10000000 + new Random().nextInt(90000000));
    }

    SharedPreferenceUtil prefs() {
        return SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Swaps System.out for a buffer only while the code is requested, and restores it in finally
     * even when at() fails. It returns the digits of the first "[sms] <phone> code N" line, or
     * "none" when no line matches, which the login then rejects as a wrong code.
     */
    String ask(String phone) {
        var out = System.out;
        var captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            d.type("et_phoneNumBer", phone);
            d.tap("yzm_bt", 0);
            at(VerificationCodeActivity.class);
        } finally {
            System.setOut(out);
        }
        var m = Pattern.compile("\\[sms\\] " + phone + " code (\\d+)").matcher(captured.toString());
        return m.find() ? m.group(1) : "none";
    }

    void login(String phone, Class<?> to) {
        d.type("et_code", ask(phone));
        d.tap("but_login", 0);
        at(to);
    }

    /**
     * Stores a parsed LoginBean under USERINFO: account 1001, status 3 and gender "2", with a
     * nickname and an avatar key.
     */
    void saveUser() throws Exception {
        prefs().setObject(IContants.USERINFO, new Gson().fromJson("{code:0,result:{account:{accountId:1001,status:3},"
                + "accountInfo:{nickName:'小雅',avatar:'seed/a1001.png',gender:'2'}}}", LoginBean.class));
    }

    @Test
    public void phoneLogin() throws Exception {
        start(LoginActivity.class);
        // Ten digits leave the code button disabled.
        d.type("et_phoneNumBer", "1380013800");
        assertFalse(d.view("yzm_bt").isEnabled());
        // Eleven spaces enable the button, yet tapping it gives the empty-number toast, so the
        // enabled state and the number check do not test the same thing.
        d.type("et_phoneNumBer", "           ");
        assertTrue(d.view("yzm_bt").isEnabled());
        d.tap("yzm_bt", 0);
        toast("请输入手机号");
        d.type("et_phoneNumBer", "12345678901");
        d.tap("yzm_bt", 0);
        toast("请输入正确手机号");
        // ask leaves the app on VerificationCodeActivity, whose tv_phone ends with the "+86 "
        // prefix and the number.
        String phone = phone(), code = ask(phone);
        assertTrue(text("tv_phone").endsWith("+86 " + phone));
        d.type("et_code", "1");
        d.tap("but_login", 0);
        toast("验证码错误");
        d.type("et_code", code);
        d.tap("but_login", 0);
        at(RegisterSuccessInfoActivity.class);
        // The new account arrives as the "user" extra; status 1 marks it as not yet completed.
        var account = ((LoginBean) d.top().getIntent().getSerializableExtra("user")).getResult().getAccount();
        assertEquals(1, account.getStatus());
        assertEquals(MyApplication.getCurrentUserId(), "" + account.getAccountId());
        start(LoginActivity.class);
        // This number logs straight into MainActivity, and the stored account is 1001.
        login("13800138000", MainActivity.class);
        assertEquals(1001, prefs().getObject(IContants.USERINFO, LoginBean.class).getResult().getAccount().getAccountId());
    }

    @Test
    public void countryCode() {
        start(LoginActivity.class);
        d.tap("relative", 0);
        at(CountryListActivity.class);
        // Row 1 of the country list is expected to be HK with area code +852.
        d.tap("lv_country", 1);
        assertEquals("HK", text("cn"));
        assertEquals("+852", text("tv_areaCode"));
        // Swaps the leading 1 for 2, so 13712345678 becomes 23712345678.
        String phone = "2" + phone().substring(1), code = ask(phone);
        assertTrue(text("tv_phone").endsWith("+852 " + phone));
        d.type("et_code", code);
        d.tap("but_login", 0);
        // the code is kept under the area code the captcha request sent
        at(RegisterSuccessInfoActivity.class);
    }

    @Test
    public void thirdPartyLogin() throws Exception {
        start(LoginActivity.class);
        // Requests go to the AppDriver proxy, and the later check on AppDriver.sent depends on
        // this.
        CallUrls.rootUrl = AppDriver.proxy();
        // Each entry holds the button suffix, the loginId suffix and thirdType; "sina sinaweibo 2"
        // taps img_sina and expects {"loginId":"test-sinaweibo","thirdType":2} in the sent bodies.
        for (String s : new String[]{"wechat wechat 6", "sina sinaweibo 2", "faceBook facebook 4"}) {
            String[] p = s.split(" ");
            d.tap("img_" + p[0], 0);
            assertTrue(d.until(() -> !(d.top() instanceof LoginActivity)));
            assertTrue(AppDriver.sent.contains("{\"loginId\":\"test-" + p[1] + "\",\"thirdType\":" + p[2] + "}"));
            // Status 1 must land on the profile screen, and any other status on MainActivity.
            boolean fresh = MyApplication.getCurrentUser().getResult().getAccount().getStatus() == 1;
            assertEquals(fresh ? RegisterSuccessInfoActivity.class : MainActivity.class, d.top().getClass());
            d.back();
        }
    }

    @Test
    public void completeProfile() throws Exception {
        String phone = phone();
        start(LoginActivity.class);
        login(phone, RegisterSuccessInfoActivity.class);
        // Submitting before a head image is chosen must fail with the upload toast.
        d.tap("but_comment", 0);
        toast("上传图片失败，请重试！");
        d.tap("img_head", 0);
        var f = File.createTempFile("head", ".png");
        f.deleteOnExit();
        // The decoded bytes go into a temporary .png that the picker returns.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        Files.write(f.toPath(), png);
        d.pick(f);
        d.type("et_name", "阿南");
        d.tap("rb_female", 0);
        d.tap("but_comment", 0);
        at(MainActivity.class);
        var info = prefs().getObject(IContants.USERINFO, LoginBean.class).getResult().getAccountInfo();
        assertEquals("阿南", info.getNickName());
        assertEquals("2", info.getGender());
        // The stored avatar key is turned into a URL, and the downloaded bytes must match the file
        // that was picked.
        assertArrayEquals(png, new URL(QiNiuUpImageUtil.getUrl(info.getAvatar())).openStream().readAllBytes());
        // the account stays complete
        start(LoginActivity.class);
        login(phone, MainActivity.class);
    }

    @Test
    public void profileWithoutUserExtraCompletesTheLoggedInAccount() throws Exception {
        start(LoginActivity.class);
        login(phone(), RegisterSuccessInfoActivity.class);
        // A second launch with no intent, and so no "user" extra, must still save the profile to
        // the logged-in account.
        d.launch(RegisterSuccessInfoActivity.class, null);
        d.tap("img_head", 0);
        d.pick(PublishTest.png());
        d.type("et_name", "阿北");
        d.tap("but_comment", 0);
        at(MainActivity.class);
        assertEquals("阿北", prefs().getObject(IContants.USERINFO, LoginBean.class).getResult().getAccountInfo().getNickName());
    }

    @Test
    public void sessionRestored() throws Exception {
        start(MainActivity.class);
        // Logged out, tab 5 opens LoginActivity instead of the "my" page.
        d.tap("ll_main_tab_5", 0);
        at(LoginActivity.class);
        saveUser();
        // start clears the in-memory user, so staying on MainActivity shows that the user is
        // restored from the saved preferences.
        start(MainActivity.class);
        d.tap("ll_main_tab_5", 0);
        assertEquals(MainActivity.class, d.top().getClass());
        assertEquals("小雅", text("tv_name"));
    }

    @Test
    public void myTab() throws Exception {
        saveUser();
        start(MainActivity.class);
        d.tap("ll_main_tab_5", 0);
        assertEquals("小雅", text("tv_name"));
        // Gender "2" from saveUser must give the female icon.
        assertEquals(R.mipmap.general_female_icon, shadowOf(((ImageView) d.view("img_sex")).getDrawable()).getCreatedFromResId());
        assertTrue(d.until(() -> ((ImageView) d.view("img_head")).getDrawable() instanceof GlideDrawable));
        // ll_top starts fully transparent and becomes mostly opaque after scrolling.
        assertEquals(0f, d.view("ll_top").getAlpha(), 0);
        d.scroll("nestedScrollView");
        assertTrue(d.view("ll_top").getAlpha() > 0.5);
        // The five order shortcuts open the order tabs at positions 0 to 4 in this order.
        for (int i = 0; i < 5; i++) {
            d.tap("all_order dfk dfh dsh dpj".split(" ")[i], 0);
            assertEquals(i, ((TabLayout) d.view("tab_layout")).getSelectedTabPosition());
            d.back();
        }
        // A class entry expects that activity on top, and a string entry expects that page title.
        Object[][] entries = {{"ll_setting", MySettingActivity.class}, {"ll_message", NotificationActivity.class},
                {"collection", MyCollectionActivity.class}, {"coupon", MyCouponActivity.class},
                {"img_head", PersonalDataActivity.class}, {"thtk", ApplyForSaleActivity.class},
                {"tv_info", "关注"}, {"fance", "粉丝"}};
        for (Object[] e : entries) {
            d.tap((String) e[0], 0);
            assertEquals(e[1], e[1] instanceof String ? text("topView_title") : d.top().getClass());
            d.back();
        }
    }
}
