/*
 * Opens a shop's page through an outside start of `MainActivity` and checks the head, follow
 * button, scrolling top bars, header margin and four tabs against the server's data for shops 2001
 * to 2003. `open` sets the user, launches, and waits for the shop name before anything is read.
 * Each test calls it first, and calls it again to see what the server kept after a change. The
 * helpers read texts, parse the fan count, wait for images and send touch drags, all through the
 * shared driver `d`.
 */
package com.example.jtxx;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jtxx.classification.activity.ShopDetailActivity;
import com.example.jtxx.classification.fragment.ShopCircleFragment;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.util.SharedPreferenceUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private AppDriver d;

    /**
     * Signs in account 1001, or signs out when `in` is false, writing the same user (or null) both
     * to the application and to shared preferences under `USERINFO`. It then launches
     * `MainActivity` with `activity_code` "yes", type 4 and the shop as `advisorId`, which must
     * lead to `ShopDetailActivity`, and waits until `tv_name` has text.
     */
    private void open(long shop, boolean in) throws Exception {
        LoginBean u = in ? new Gson().fromJson("{result:{account:{accountId:1001,status:3}}}", LoginBean.class) : null;
        MyApplication.setUser(u);
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setObject(IContants.USERINFO, u);
        d = new AppDriver();
        d.launch(MainActivity.class, new Intent().putExtra("activity_code", "yes").putExtra("type", 4).putExtra("advisorId", shop));
        assertTrue(d.top() instanceof ShopDetailActivity);
        assertTrue(d.until(() -> t("tv_name").length() > 0));
    }

    private String t(String id) {
        return ((TextView) d.view(id)).getText().toString();
    }

    /**
     * Drops the first three characters of the fan-count text and parses the rest, so a text of
     * three label characters then "12" gives 12; anything else there fails to parse.
     */
    private int fans() {
        return Integer.parseInt(t("tv_fanceCount").substring(3));
    }

    private boolean img(View v) {
        return d.until(() -> ((ImageView) v).getDrawable() != null);
    }

    private RecyclerView list(String id) {
        return (RecyclerView) d.view(id);
    }

    /**
     * Reads from the row's child view, that is, from laid-out rows counted from the first one on
     * screen, not from adapter positions.
     */
    private String t(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void shopHeadShowsAndFollowToggles() throws Exception {
        open(2002, true);
        assertEquals("Mono Lab", t("tv_name"));
        assertEquals("极简主义服饰", t("tv_about"));
        assertTrue(img(d.view("img_logo")));
        // Works from whichever state the server holds. It toggles once, checks the button and a
        // fan count changed by one (+1 when following, -1 when unfollowing), reopens to see the
        // change kept, then toggles back to the starting count `n`.
        boolean was = t("tv_guanzhu").equals("已关注");
        if (!was) assertEquals("+ 关注", t("tv_guanzhu"));
        int n = fans();
        d.tap("tv_guanzhu", 0);
        assertEquals(was ? "+ 关注" : "已关注", t("tv_guanzhu"));
        assertEquals(n + (was ? -1 : 1), fans());
        open(2002, true);
        assertEquals(was ? "+ 关注" : "已关注", t("tv_guanzhu"));
        assertEquals(n + (was ? -1 : 1), fans());
        d.tap("tv_guanzhu", 0);
        assertEquals(n, fans());
        assertEquals(was ? "已关注" : "+ 关注", t("tv_guanzhu"));
    }

    @Test
    public void followRefusedOrFailedToastsAndKeepsState() throws Exception {
        // Signed out, the tap only toasts 请先登录 and leaves the count and the button unchanged.
        open(2003, false);
        int n = fans();
        d.tap("tv_guanzhu", 0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(n, fans());
        assertEquals("+ 关注", t("tv_guanzhu"));
        open(2003, true);
        n = fans();
        String was = t("tv_guanzhu"), root = CallUrls.rootUrl;
        // Binds a free port and closes it at once, so requests to that port are expected to fail
        // and the follow call reports 关注失败.
        ServerSocket s = new ServerSocket(0);
        s.close();
        try {
            CallUrls.rootUrl = "http://127.0.0.1:" + s.getLocalPort();
            d.tap("tv_guanzhu", 0);
            assertTrue(d.until(() -> "关注失败".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            // Restored in `finally` so later opens, here and in other tests, reach the normal
            // server even if the wait fails.
            CallUrls.rootUrl = root;
        }
        assertEquals(n, fans());
        assertEquals(was, t("tv_guanzhu"));
        // Reopening shows the server's count also unchanged after the failed call.
        open(2003, true);
        assertEquals(n, fans());
    }

    /**
     * Sends five events at time `t`: DOWN for i = 0, UP for i = 4, MOVE otherwise. y moves by
     * thirds and holds at `toY` from i = 3, so 300 to 250 gives 300, 283.3, 266.7, 250, 250.
     */
    private void drag(View c, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 4; i++)
            c.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? 0 : i == 4 ? 1 : 2, 100, fromY + (toY - fromY) * Math.min(i, 3) / 3f, 0));
        d.settle();
    }

    @Test
    public void scrollFadesTopBarsAndTopButtonsClose() throws Exception {
        open(2002, false);
        View top = d.view("ll_top"), bar = d.view("ll_top_top"), c = d.view("container");
        // A 50 px drag up must give a scroll between 0 and 200. The bars fade over 200 px: at y =
        // 50, `bar` alpha is 0.25 and `top` alpha 0.75.
        drag(c, 300, 250);
        int y = c.getScrollY();
        assertTrue(y > 0 && y < 200);
        assertEquals(y / 200f, bar.getAlpha(), 0.001f);
        assertEquals(1 - y / 200f, top.getAlpha(), 0.001f);
        d.scroll("container");
        assertEquals(1f, bar.getAlpha(), 0.001f);
        assertEquals(0f, top.getAlpha(), 0.001f);
        // Two 350 px drags down return the scroll to 0, with the bar alphas reversed.
        drag(c, 100, 450);
        drag(c, 100, 450);
        assertEquals(0, c.getScrollY());
        assertEquals(0f, bar.getAlpha(), 0.001f);
        assertEquals(1f, top.getAlpha(), 0.001f);
        // Each of the three buttons must end on `MainActivity`. The shop is reopened whenever the
        // previous button left `MainActivity` on top.
        for (String b : new String[]{"ll_back", "ll_shopCar", "ll_other"}) {
            if (d.top() instanceof MainActivity) open(2002, false);
            d.tap(b, 0);
            assertTrue(b, d.top() instanceof MainActivity);
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xxhdpi")
    public void headerOffsetAddsThePaddingOnce() throws Exception {
        open(2002, false);
        // The explicit focus call checks that the margin holds `frame.top` plus a single 30 px
        // padding, rather than one more 30 px each time focus is reported.
        d.top().onWindowFocusChanged(true);
        android.graphics.Rect frame = new android.graphics.Rect();
        d.top().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        View second = d.top().findViewById(R.id.ll_second);
        // padding_def is 10dp, 30 px at density 3
        assertEquals(frame.top + 30, ((android.view.ViewGroup.MarginLayoutParams) second.getLayoutParams()).topMargin);
    }

    @Test
    public void homeTabShowsBrandsBannerCardsAndGoods() throws Exception {
        open(2001, false);
        RecyclerView logos = list("rv_logo");
        // With two brands, only the second row's `view_right` is visible.
        assertTrue(d.until(() -> logos.getChildCount() == 2));
        assertEquals(View.GONE, logos.getChildAt(0).findViewById(R.id.view_right).getVisibility());
        assertEquals(View.VISIBLE, logos.getChildAt(1).findViewById(R.id.view_right).getVisibility());
        assertTrue(img(logos.getChildAt(1).findViewById(R.id.img_logo)));
        assertTrue(d.view("banner").isShown());
        assertEquals(10, list("rv_discountCard").getAdapter().getItemCount());
        assertEquals(4, list("rv_producks").getAdapter().getItemCount());
    }

    @Test
    public void goodsTabListsShopGoodsInYuan() throws Exception {
        open(2003, false);
        d.tap("tab_layout", 1);
        RecyclerView rv = list("rv_products");
        // Waits for the 6 goods of shop 2003. Prices show two decimals, as in 159.00.
        assertTrue(d.until(() -> rv.getAdapter().getItemCount() == 6));
        assertEquals("宽松卫衣T", t(rv, 0, R.id.tv_title));
        assertEquals("落肩", t(rv, 0, R.id.tv_series));
        assertEquals("159.00", t(rv, 0, R.id.tv_price));
        assertEquals("89.00", t(rv, 1, R.id.tv_price));
        assertTrue(img(rv.getChildAt(0).findViewById(R.id.img_spring)));
    }

    @Test
    public void designersTabListsShopDesigners() throws Exception {
        open(2002, false);
        d.tap("tab_layout", 2);
        RecyclerView rv = list("rv_designers");
        assertTrue(d.until(() -> rv.getChildCount() == 1));
        assertEquals("陈一", t(rv, 0, R.id.tv_name));
        assertEquals("来自北京", t(rv, 0, R.id.tv_from));
        assertEquals("商品 2", t(rv, 0, R.id.tv_productCount));
        assertTrue(img(rv.getChildAt(0).findViewById(R.id.img_head)));
    }

    @Test
    public void circleTabOpens() throws Exception {
        open(2002, false);
        d.tap("tab_layout", 3);
        // The tab counts as open when any attached `ShopCircleFragment` has a view that is shown.
        boolean shown = false;
        for (Fragment f : ((FragmentActivity) d.top()).getSupportFragmentManager().getFragments())
            shown |= f instanceof ShopCircleFragment && f.getView() != null && f.getView().isShown();
        assertTrue(shown);
    }
}
