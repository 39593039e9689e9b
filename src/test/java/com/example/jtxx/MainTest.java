/*
 * Tests the main shell: splash timing, the five bottom tabs and their fragments, the release fan
 * on the community tab, routing from launch extras, the double-back exit, the web page, paged home
 * search and chat sign-in. Each test starts logged out with a new AppDriver, and some tests
 * replace the driver to count only their own launches. MyApplication's user, the preferences and
 * the static Http.PageSize are shared state that the tests set and restore.
 */
package com.example.jtxx;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.*;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.jtxx.circle.activity.*;
import com.example.jtxx.classification.activity.ShopDetailActivity;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.main.activity.DesignerDetailsActivity;
import com.example.jtxx.main.fragment.*;
import com.example.jtxx.net.Http;
import com.example.jtxx.my.fragment.MyFragment;
import com.example.jtxx.shoppingbag.fragment.ShoppingBagFragment;
import com.example.jtxx.util.SharedPreferenceUtil;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.hyphenate.chat.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private AppDriver d;

    @Before
    public void up() {
        MyApplication.setUser(null);
        d = new AppDriver();
    }

    private static SharedPreferenceUtil prefs() {
        return SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Only the account id and status 3 are set, which is enough for the app to treat the user as
     * logged in.
     */
    private static LoginBean user(long id) {
        return new com.google.gson.Gson().fromJson("{result:{account:{accountId:" + id + ",status:3}}}", LoginBean.class);
    }

    private void selected(int tab) {
        // Exactly one icon of the five, the one for the given tab, may be selected.
        for (int i = 1; i <= 5; i++) assertEquals(i == tab, d.view("img_main_tab_" + i).isSelected());
    }

    @Test
    public void laterStartPassesTheAd() {
        // With FIRSTIN set, the splash screen must open ADActivity, and nothing else, after the
        // delay.
        prefs().setBooleanValue(IContants.FIRSTIN, true);
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing starts at 2400 ms, and ADActivity has started by 2500 ms, so the delay falls
        // between the two.
        ShadowLooper.idleMainLooper(2400, MILLISECONDS);
        assertNull(shadowOf(s).getNextStartedActivityForResult());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        Intent next = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(ADActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(s.isFinishing());
        // Launching the ad with the splash intent ends on MainActivity with a depth of 1, so the
        // ad screen does not stay behind it.
        d.launch(ADActivity.class, next);
        assertTrue(d.top() instanceof MainActivity);
        assertEquals(1, d.depth());
    }

    @Test
    public void tabs() {
        FragmentManager fm = d.launch(MainActivity.class, null).getSupportFragmentManager();
        // tags and types are parallel arrays indexed by tab number minus one.
        String[] tags = {"main", "classi", "community", "shoppingBag", "my"};
        Class<?>[] types = {MainFragment.class, ClassificationkFragment.class, CommunityFragment.class, ShoppingBagFragment.class, MyFragment.class};
        Fragment[] seen = new Fragment[5];
        for (int i = 1; i <= 5; i++) {
            // Logged out, tab 5 opens login; going back leaves tab 4 selected, and the user is set
            // before the tab is tried again.
            if (i == 5) {
                d.tap("ll_main_tab_5", 0);
                assertTrue(d.top() instanceof com.example.jtxx.login.acitivity.LoginActivity);
                d.back();
                selected(4);
                MyApplication.setUser(user(1001));
            }
            d.tap("ll_main_tab_" + i, 0);
            selected(i);
            Fragment f = seen[i - 1] = fm.findFragmentByTag(tags[i - 1]);
            assertTrue(types[i - 1].isInstance(f) && f.isVisible());
        }
        // Reselecting tab 2 must reuse the same fragment instances and hide the other four.
        d.tap("ll_main_tab_2", 0);
        selected(2);
        for (int i = 0; i < 5; i++) {
            assertSame(seen[i], fm.findFragmentByTag(tags[i]));
            assertEquals(i == 1, seen[i].isVisible());
        }
    }

    /**
     * Open, the overlay is shown and bars 1 and 2 move a quarter of the display width left and
     * right, while bar 3 moves up 400 px, each within 1 px. On a 1080-px display w is 270, so open
     * bar 1 sits at -270.
     */
    private void fanned(Activity m, boolean open) {
        assertEquals(open, m.findViewById(R.id.view).isShown());
        int w = m.getWindowManager().getDefaultDisplay().getWidth() / 4, o = open ? 1 : 0;
        assertEquals(-w * o, m.findViewById(R.id.main_bar_1).getTranslationX(), 1);
        assertEquals(w * o, m.findViewById(R.id.main_bar_2).getTranslationX(), 1);
        assertEquals(-400 * o, m.findViewById(R.id.main_bar_3).getTranslationY(), 1);
    }

    @Test
    public void releaseFan() {
        Activity m = d.launch(MainActivity.class, null);
        d.tap("ll_main_tab_3", 0);
        d.tap("main_bar_on", 0);
        fanned(m, true);
        d.tap("main_bar_on", 0);
        fanned(m, false);
        d.tap("main_bar_on", 0);
        // Tapping the overlay closes the fan just as the toggle does.
        d.tap("view", 0);
        fanned(m, false);
        Class<?>[] opens = {ReleaseModelActivity.class, ShowActivity.class, ReleaseArticleActivity.class};
        // Each bar opens its own screen, and coming back from it leaves the fan closed.
        for (int i = 0; i < 3; i++) {
            d.tap("main_bar_on", 0);
            d.tap("main_bar_" + (i + 1), 0);
            assertEquals(opens[i], d.top().getClass());
            d.back();
            fanned(m, false);
        }
        d.tap("ll_main_tab_1", 0);
        // After leaving the community tab, no main_bar_on view can be found.
        assertTrue(d.find("main_bar_on").isEmpty());
    }

    @Test
    public void routesByType() {
        String url = "http://a/";
        // Each row holds type, advisorId, the expected activity and the extra that must carry the
        // id, or null when no extra is checked.
        Object[][] routes = {{0, 0L, com.example.jtxx.huodong.HuoDongActivity.class, null},
                {1, 4001L, com.example.jtxx.product.activity.ProductDetailActivity.class, "productID"},
                {4, 2001L, ShopDetailActivity.class, "id"}, {5, 5001L, CircleListDetailsActivity.class, "circleID"},
                {6, 3001L, DesignerDetailsActivity.class, "designerId"}, {7, 0L, WebActivity.class, "url"},
                {2, 1L, MainActivity.class, null}, {9, 1L, MainActivity.class, null}};
        for (Object[] r : routes) {
            // A new driver for each route keeps depth to this one launch: 2 when another screen
            // opens, 1 when the app stays on MainActivity, as for types 2 and 9.
            d = new AppDriver();
            d.launch(MainActivity.class, new Intent().putExtra("activity_code", "yes").putExtra("type", (int) r[0])
                    .putExtra("advisorId", (long) r[1]).putExtra("url", url));
            assertEquals(r[2], d.top().getClass());
            assertEquals(r[2] == MainActivity.class ? 1 : 2, d.depth());
            // The == on "url" compares interned literals, so it matches only the row written with
            // "url"; that row expects the url string, and the others expect the advisorId.
            if (r[3] != null) assertEquals(r[3] == "url" ? url : r[1], d.top().getIntent().getExtras().get((String) r[3]));
        }
        d = new AppDriver();
        // With activity_code "no", even type 1 opens nothing.
        d.launch(MainActivity.class, new Intent().putExtra("activity_code", "no").putExtra("type", 1));
        assertEquals(1, d.depth());
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity m = d.launch(MainActivity.class, null);
        d.back();
        assertEquals("再点击一次退出~", ShadowToast.getTextOfLatestToast());
        // After 3000 ms, the next back toasts again instead of closing, so the first press no
        // longer counts.
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        d.back();
        assertEquals(2, ShadowToast.shownToastCount());
        assertSame(m, d.top());
        // This back follows straight on the last, so the activity closes.
        d.back();
        assertEquals(0, d.depth());
    }

    @Test
    public void webPage() {
        String url = "http://a/p";
        d.launch(WebActivity.class, new Intent().putExtra("url", url));
        WebView web = (WebView) d.view("web_view");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Without a url the page finishes at once and toasts.
        assertTrue(new AppDriver().launch(WebActivity.class, null).isFinishing());
        assertEquals("网址为空", ShadowToast.getTextOfLatestToast());
    }

    private List<Object> names() {
        return d.find("tv_name").stream().map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
    }

    @Test
    @Config(qualifiers = "w320dp-h200dp")
    public void homeSearch() {
        d.launch(MainActivity.class, null);
        d.tap("ll_search", 0);
        assertTrue(d.shownDialog() instanceof com.example.jtxx.view.search.view.MainSearchDialog);
        // -1 is MATCH_PARENT, so the dialog fills the height on this short screen.
        assertEquals(-1, d.shownDialog().getWindow().getAttributes().height);
        RecyclerView shops = (RecyclerView) d.view("rv_shop");
        int size = Http.PageSize;
        try {
            // two shops make a full page: the scroll loads page 2
            Http.PageSize = 2;
            d.type("et_search", "a");
            assertTrue(d.until(() -> shops.getAdapter().getItemCount() == 2 && names().get(0).equals("Mono Lab")));
            ((LRecyclerView) shops).refresh();
            d.settle();
            // A refresh reloads page 1 rather than adding to it.
            assertEquals(2, shops.getAdapter().getItemCount());
            d.scroll("rv_shop");
        } finally {
            Http.PageSize = size;
        }
        // The count stays at 2 after the scroll, so the second page adds no rows.
        assertEquals(2, shops.getAdapter().getItemCount());
        // a new keyword starts again from page 1
        d.type("et_search", "zzz");
        assertEquals(0, shops.getAdapter().getItemCount());
    }

    @Test
    public void chatSignIn() throws Exception {
        // A per-run id, so the chat login uses an account that the app has not used before.
        long id = 800000 + System.nanoTime() % 100000;
        prefs().setObject(IContants.USERINFO, user(id));
        EMClient chat = EMClient.getInstance();
        // A different conversation object for the same id is taken as the sign that another
        // account's conversations were loaded.
        EMConversation earlier = chat.chatManager().getConversation("jtxx_service");
        d.launch(MainActivity.class, null);
        assertEquals("" + id, MyApplication.getCurrentUserId());
        // A one-element array lets the lambda hand the found intent back.
        Intent[] s = new Intent[1];
        assertTrue(d.until(() -> (s[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null));
        assertEquals(com.example.jtxx.service.EMMessageService.class.getName(), s[0].getComponent().getClassName());
        // the new chat account is also logged in: its own conversations
        assertTrue(d.until(() -> chat.chatManager().getConversation("jtxx_service") != earlier
                && chat.chatManager().getConversation("jtxx_service") != null));
        // The next account is created first, so that launching with it in preferences can sign in.
        chat.createAccount("" + (id + 1), "EM_PASSWORD_PLACEHOLDER");
        EMConversation before = chat.chatManager().getConversation("jtxx_service");
        prefs().setObject(IContants.USERINFO, user(id + 1));
        new AppDriver().launch(MainActivity.class, null);
        assertTrue(d.until(() -> chat.chatManager().getConversation("jtxx_service") != before
                && chat.chatManager().getConversation("jtxx_service") != null));
    }
}
