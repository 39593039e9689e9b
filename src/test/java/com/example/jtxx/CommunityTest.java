/*
 * Robolectric tests of the community screens against the replacement server. They cover the
 * community tab of MainActivity, its feeds, circle pages, categories, post details with comments,
 * the product picker, and sending comments with text, camera or gallery pictures and products.
 * seed() first posts extra content so paged lists have a second page. Helpers flatten a view tree
 * to its shown texts joined by |, and find RecyclerView rows by index or by text, scrolling and
 * waiting until their holders exist. Most assertions compare those flattened strings.
 */
package com.example.jtxx;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.TextView;

import com.example.jtxx.circle.activity.*;
import com.example.jtxx.circle.bean.CommunityBean;
import com.example.jtxx.enums.*;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.main.fragment.CommunityFragment;
import com.example.jtxx.util.SharedPreferenceUtil;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.File;
import java.net.*;

@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * Set after the 21 seeding requests, so later seed() calls send nothing while it stays true.
     */
    static boolean seeded;
    /**
     * Each test gets a fresh driver; the instance block below then clears the logged-in user.
     */
    AppDriver d = new AppDriver();
    { MyApplication.setUser(null); }

    // for a page 2: 10 posts in circle 5005, 11 comments on 6004
    static void seed() throws Exception {
        // Requests 0 to 9 go to sendShow and 10 to 20 to sendContentComment, so circle 5005 gets
        // 10 posts and post 6004 gets comments c10 to c20. One body carries the fields of both
        // endpoints; setDoOutput makes each a POST, and reading the input stream waits for the
        // reply.
        for (int i = 0; i < 21 && !seeded; i++) {
            URLConnection c = new URL(AppDriver.server().url() + "/rest/circle/content/send" + (i < 10 ? "Show" : "ContentComment")).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("{accountId:1002,circleId:5005,body:{content:'sent post'},circleContentId:6004,content:'sent c" + i + "'}").getBytes());
            c.getInputStream().close();
        }
        seeded = true;
    }

    String text(View v) {
        // Depth-first: each shown TextView with text adds its text and |, e.g. a row with
        // TextViews a and b gives a|b|; a view inside a hidden parent is not shown and adds
        // nothing.
        String s = v instanceof TextView && ((TextView) v).length() > 0 && v.isShown() ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += text(((ViewGroup) v).getChildAt(i));
        return s;
    }

    String text(String id) { return text(d.view(id)); }

    void tap(String id) { d.tap(id, 0); }

    View row(RecyclerView rv, int p) {
        rv.scrollToPosition(p);
        // Only the last row settles first, letting the app finish its work on reaching the end
        // before the holder at p is awaited.
        if (p == n(rv) - 1) d.settle();
        d.until(() -> rv.findViewHolderForAdapterPosition(p) != null);
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    // scrolls to the row showing has, or all rows' texts
    Object row(RecyclerView rv, String has) {
        String s = "", t;
        // n(rv) is re-read on each pass, so rows loaded while scrolling are searched too; an empty
        // has never matches, so row(rv, "") returns every row's text, one per line.
        for (int p = 0; p < n(rv); s += t + "\n", p++)
            if ((t = text(row(rv, p))).contains(has) && !has.isEmpty()) return row(rv, p);
        return s;
    }

    int n(RecyclerView r) { return r.getAdapter().getItemCount(); }

    <T extends View> T rv(String id, int i) { return (T) d.find(id).get(i); }

    RecyclerView feed(int i) {
        d.tap("tabLayout", i);
        ViewPager p = (ViewPager) d.view("id_stickynavlayout_viewpager");
        assertEquals(i, p.getCurrentItem());
        // Asserts the pager followed the tab before reading the recycler of the fragment at that
        // page.
        return ((FragmentPagerAdapter) p.getAdapter()).getItem(i).getView().findViewById(R.id.recycler);
    }

    void open(long id, int type) { d.launch(CircleContentDatailsActivity.class, new Intent().putExtra("circleContentId", id).putExtra("type", type)); }

    /**
     * Circle header text, e.g. title #极简风 followed by the count text 150|.
     */
    String title() { return ((CollapsingToolbarLayout) d.view("ctl_title")).getTitle() + text("tv_userCount"); }

    void community() throws Exception {
        seed();
        // as the host does: MainActivity stores the screen width
        d.launch(MainActivity.class, null).onWindowFocusChanged(true);
        tap("ll_main_tab_3");
    }

    @Test
    public void communityTab() throws Exception {
        community();
        assertEquals(2, ((ViewPager) d.view("community_banner")).getAdapter().getCount());
        assertEquals("每日穿搭|320|街头潮流|210|极简风|150|复古|88|", text("ll_circleContent"));
        assertEquals("精选|关注|搭配|show|专栏|", text("tabLayout"));
        tap("image_messge");
        assertTrue(d.top() instanceof com.example.jtxx.main.activity.NotificationActivity);
        d.back();
        tap("mycircle");
        assertTrue(d.top() instanceof CircleListActivity);
        d.back();
        tap("rl_circle3");
        // The third circle card opens circle 5002, with its name and follower count in the header.
        assertEquals(5002, d.top().getIntent().getLongExtra("circleID", 0));
        assertEquals("#极简风150|", title());
    }

    @Test
    public void aReplyAfterTheTabIsGoneIsDropped() throws Exception {
        community();
        // Takes the community fragment, clears its handler's weak reference as if the fragment
        // were gone, and delivers a reply; the test passes when handling it throws nothing.
        Object tab = ((MainActivity) d.top()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommunityFragment).findFirst().get();
        Handler h = AppDriver.orphanHandler(tab);
        h.handleMessage(Message.obtain(h, 0, 1, 0, new Gson().fromJson("{code:0,result:{}}", CommunityBean.class)));
    }

    @Test
    public void feeds() throws Exception {
        community();
        RecyclerView rv = feed(0);
        // The first page holds 10 posts; finding the post below needs more to load, hence the
        // count above 10.
        assertEquals(10, n(rv));
        View r = (View) row(rv, "今天的通勤搭配");
        assertTrue(n(rv) > 10);
        assertTrue(text(r).startsWith("阿杰|2024-05-20|今天的通勤搭配|#通勤|#简约|12|"));
        RecyclerView g = r.findViewById(R.id.rv_imgs);
        // A post with several images uses a 2-column grid of 145 px cells, while a single image is
        // 320 px wide.
        assertEquals(2, ((GridLayoutManager) g.getLayoutManager()).getSpanCount());
        assertEquals(145, g.getChildAt(1).findViewById(R.id.iv_img).getLayoutParams().width);
        View bag = r.findViewById(R.id.ll_showProducts), strip = r.findViewById(R.id.ll_products);
        // The bag button opens the product strip, selecting its icon, and a second tap closes it.
        bag.performClick();
        assertTrue(strip.isShown() && r.findViewById(R.id.img_showProducts).isSelected());
        bag.performClick();
        assertFalse(strip.isShown());
        r = (View) row(rv, "复古牛仔一身");
        assertEquals("阿杰|2024-05-24|复古牛仔一身|#复古|#牛仔|3|0|2|", text(r));
        assertEquals(320, r.findViewById(R.id.iv_img).getLayoutParams().width);
        // own texts, not the reused row's
        assertTrue(text((View) row(rv, "#设计师")).startsWith("阿杰|2024-05-22|一件衬衫的诞生|#设计师|45|"));
        // With an empty search string, row returns all rows' text, used to check which posts this
        // tab lists.
        String s = (String) row(feed(2), "");
        assertTrue(s.contains("黑白灰永不过时") && !s.contains("周末街拍"));
        row(feed(3), "周末街拍");
        ((View) row(feed(4), "#设计师")).performClick();
        d.settle();
        Intent i = d.top().getIntent();
        // Tapping the post in the last tab opens its details with id 6003 and type 2.
        assertEquals("6003 2", i.getLongExtra("circleContentId", 0) + " " + i.getIntExtra("type", 0));
    }

    @Test
    public void circlePage() throws Exception {
        seed();
        // Circle 5005 has the 10 seeded posts on top of its own, so scrolling loads a second page.
        d.launch(CircleListDetailsActivity.class, new Intent().putExtra("circleID", 5005L).putExtra("circleName", "设计师说").putExtra("circleFllowerCount", 40));
        assertEquals("#设计师说40|", title());
        assertEquals("最新|最热|", text("tab_layout"));
        RecyclerView l = rv("recycler", 0);
        assertEquals(10, n(l));
        d.scroll("recycler");
        assertTrue(n(l) > 10);
        row(l, "#设计师");
        d.tap("tab_layout", 1);
        assertTrue(text(row(rv("recycler", 1), 0)).contains("#设计师"));
        // The share action shows five share targets, and cancel closes the dialog.
        assertEquals("分享", d.view("action_share").getContentDescription());
        tap("action_share");
        assertEquals(5, n(rv("rv_shareType", 0)));
        assertTrue(text("rv_shareType").startsWith("朋友圈|微信好友|新浪微博|QQ|"));
        tap("tv_cancle");
        assertNull(d.shownDialog());
        tap("datails");
        tap("ll_circleMember");
        assertTrue(d.top() instanceof CircleMemberActivity);
    }

    @Test
    public void categories() {
        d.launch(CircleListActivity.class, null);
        tap("textView4");
        assertEquals("穿搭|潮流|", text("tab_layout"));
        LRecyclerView list = rv("list", 0);
        // Each category row's text, one per line; a refresh keeps the same two rows rather than
        // adding more.
        assertEquals("每日穿搭|320|1|\n极简风|150|1|\n", row(list, ""));
        list.refresh();
        d.settle();
        assertEquals(2, n(list));
        d.tap("tab_layout", 1);
        assertEquals(3, n(rv("list", 1)));
        ((View) row(rv("list", 1), "复古")).performClick();
        d.settle();
        assertEquals("#复古88|", title());
    }

    @Test
    public void postDetails() throws Exception {
        seed();
        open(6003, 2);
        // Type 2 is an article: the first row holds its text and tags, and ll_article has three
        // children.
        assertEquals("从一块亚麻开始。|亚麻衬衫|宽松版型|", text(row(rv("list", 0), 0)));
        assertEquals(3, ((ViewGroup) d.view("ll_article")).getChildCount());
        open(6004, 1);
        RecyclerView list = rv("list", 0);
        assertEquals("小雅|暂无|周末街拍|#街拍|", text(row(list, 0)));
        // Post 6004: a header row plus the first 10 of its 11 comments, newest first, so c20 is
        // row 1; scrolling loads the last, c10, as row 11.
        assertEquals(11, n(list));
        assertTrue(text(row(list, 1)).contains("sent c20"));
        d.scroll("list");
        assertTrue(text(row(list, 11)).contains("sent c10"));
    }

    @Test
    public void articleImageKeepsItsHeightWhenRebound() throws Exception {
        // Stores the screen width that MainActivity would otherwise store, since this test opens
        // the post directly.
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setIntValue(IContants.SCREEN_WIDTH, 320);
        open(6003, 2);
        ViewGroup article = (ViewGroup) d.view("ll_article");
        assertTrue(d.until(() -> article.getChildAt(1).getLayoutParams().height > 0));
        ((RecyclerView) rv("list", 0)).getAdapter().notifyDataSetChanged();
        d.settle();
        // the bitmap now comes from the memory cache, before the new image view is laid out
        assertTrue(d.until(() -> ((ViewGroup) d.view("ll_article")).getChildAt(1).getLayoutParams().height > 0));
    }

    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void productPageThatFailedIsAskedForAgain() throws Exception {
        d.launch(SelectProductActivity.class, new Intent().putExtra("id", 1));
        LRecyclerView g = rv("rv_producks", 0);
        assertEquals(10, n(g));
        String root = CallUrls.rootUrl;
        // Binding port 0 and closing gives a loopback port with nothing listening, so requests to
        // it fail to connect.
        ServerSocket s = new ServerSocket(0);
        s.close();
        try {
            CallUrls.rootUrl = "http://127.0.0.1:" + s.getLocalPort();
            // Loading the next page fails against the dead port, so the count stays 10.
            d.scroll("rv_producks");
        } finally {
            CallUrls.rootUrl = root;
        }
        assertEquals(10, n(g));
        // Moving back up and to the end again must request that page again, now from the real
        // server, giving 11.
        g.scrollBy(0, -50);
        d.scroll("rv_producks");
        assertEquals(11, n(g));
    }

    void say(String s) {
        d.type("et_sendContent", s);
        tap("but_send");
    }

    void send(String s) {
        say(s);
        assertTrue(d.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())));
        // Resetting the toasts keeps the next send from seeing this success message.
        ShadowToast.reset();
    }

    void picture(int from, File png) throws Exception {
        open(6002, 0);
        // the first try only asks for permission
        for (int i = 0; i < 2 && !d.waitsForPicture(); i++) {
            tap("ll_selectImage");
            d.tap("ll_strings", from);
        }
        d.pick(png);
    }

    @Test
    public void sendComment() throws Exception {
        open(6002, 0);
        say("hi");
        // Without a login, sending only shows a login toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        MyApplication.setUser(new Gson().fromJson("{result:{account:{accountId:1001}}}", LoginBean.class));
        // A blank comment is rejected before sending.
        say(" ");
        assertEquals("清输入评价内容", ShadowToast.getTextOfLatestToast());
        send("sent text");
        File png = File.createTempFile("sent_", ".png");
        // A small PNG written from inline bytes serves as both the camera shot and the gallery
        // picture.
        java.nio.file.Files.write(png.toPath(), java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        picture(0, png);
        send("sent camera");
        picture(1, png);
        send("sent gallery");
        open(6002, 0);
        tap("ll_selectProduct");
        tap("expand_list");
        d.tap("expand_list", 1);
        LRecyclerView g = rv("rv_producks", 0);
        // The product picker for the second category lists 9 products, and a refresh keeps 9.
        assertEquals(9, n(g));
        g.refresh();
        d.settle();
        assertEquals(9, n(g));
        d.tap("rv_producks", 1);
        send("sent product");
        open(6002, 0);
        // Each sent comment is found by its text; fl_product must be shown for every comment
        // except the plain text one.
        for (String k : "text camera gallery product".split(" "))
            assertEquals(k, !k.equals("text"), ((View) row(rv("list", 0), "|sent " + k)).findViewById(R.id.fl_product).isShown());
    }
}
