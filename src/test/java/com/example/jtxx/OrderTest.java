/*
 * Tests the order screens of MyOrderActivity, whose ViewPager has one list fragment per order
 * state, using a tall screen so that every row is laid out. The helpers log in by setting the user
 * directly, open the activity with an optional orderCode, find the current page's fragment by its
 * pager tag and collect shown views by id inside it. t joins the texts of those views with "|", so
 * each assertion compares the visible rows of one column in order.
 */
package com.example.jtxx;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.order.activity.*;
import com.example.jtxx.order.fragment.AllOrderFragment;
import com.example.jtxx.shoppingbag.bean.PayBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class OrderTest {
    AppDriver d;

    @Before
    public void in() {
        MyApplication.setUser(null);
        d = new AppDriver();
    }

    void login() {
        // Only the account id and status 3 are set, the same as the seeded user 1001.
        MyApplication.setUser(new Gson().fromJson("{result:{account:{accountId:1001,status:3}}}", LoginBean.class));
    }

    void myTab() {
        d.launch(MainActivity.class, null);
        login();
        d.tap("ll_main_tab_5", 0);
    }

    void orders(int code) {
        login();
        Intent i = new Intent();
        // A negative code opens the activity with no orderCode extra.
        d.launch(MyOrderActivity.class, code < 0 ? i : i.putExtra("orderCode", code));
    }

    Fragment page() {
        ViewPager p = (ViewPager) d.view("mViewPager");
        // The tag has the form used by FragmentPagerAdapter, "android:switcher:<pager
        // id>:<position>", so it finds the fragment for the selected page.
        return ((MyOrderActivity) d.top()).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + p.getCurrentItem());
    }

    List<View> in(int id) {
        List<View> out = new ArrayList<>();
        walk(page().getView(), id, out);
        return out;
    }

    void walk(View v, int id, List<View> out) {
        // A hidden view is skipped together with all its children, so buttons hidden in a row are
        // not counted; t returns "" when no view with the id is shown.
        if (!v.isShown()) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), id, out);
    }

    String t(int id) {
        StringBuilder s = new StringBuilder();
        for (View v : in(id)) s.append(((TextView) v).getText()).append('|');
        return s.toString();
    }

    String s(String id) {
        return ((TextView) d.view(id)).getText().toString();
    }

    void tap(int id, int n) {
        // n counts only the shown matches in page order, and settle lets the result of the click
        // be processed before the next check.
        in(id).get(n).performClick();
        d.settle();
    }

    void tab(int n) {
        d.tap("tab_layout", n);
    }

    @Test
    public void myTabOpensOrderTabsEachListingItsState() {
        myTab();
        // dfh opens page 2 of the pager.
        d.tap("dfh", 0);
        assertEquals(2, ((ViewPager) d.view("mViewPager")).getCurrentItem());
        assertEquals("JT STUDIO|买家已付款|亚麻衬衫|提醒发货|", t(R.id.name) + t(R.id.state_name) + t(R.id.shopping_name) + t(R.id.fk) + t(R.id.dd));
        tab(3);
        assertEquals("卖家已发货|字母T恤|267.00|x3|共3件商品|267.00|追踪物流|确认收货|", t(R.id.state_name) + t(R.id.shopping_name) + t(R.id.groupPrice)
                + t(R.id.buySum) + t(R.id.order_count) + t(R.id.je) + t(R.id.dd) + t(R.id.fk));
        tab(4);
        assertEquals("Mono Lab|交易成功|删除订单|评价|", t(R.id.name) + t(R.id.state_name) + t(R.id.delete) + t(R.id.fk));
        d.back();
        d.tap("all_order", 0);
        assertEquals(0, ((ViewPager) d.view("mViewPager")).getCurrentItem());
        // The optional groups accept either the presence or the absence of the rows in
        // parentheses; all other rows must appear in this order.
        assertTrue(t(R.id.name).matches("JT STUDIO\\|(Mono Lab\\|)?(JT STUDIO\\|)?Urban Wear\\|Mono Lab\\|"));
        assertTrue(t(R.id.shopping_name).matches("白色基础T恤\\|印花T恤\\|(百褶半身裙\\|)?亚麻衬衫\\|字母T恤\\|条纹衬衫\\|"));
        assertTrue(t(R.id.state_name).matches("待付款\\|(待付款\\|)?(买家已付款\\|)?卖家已发货\\|交易成功\\|"));
        assertTrue(t(R.id.order_count).matches("共3件商品\\|(共1件商品\\|)?共1件商品\\|共3件商品\\|共1件商品\\|"));
        assertTrue(t(R.id.je).matches("357.00\\|(199.00\\|)?259.00\\|267.00\\|219.00\\|"));
    }

    @Test
    public void payHandsTheShopOrderToAlipayAndItStaysPending() throws Exception {
        orders(0);
        Fragment f = page();
        // The fragment's private handler is swapped through reflection for one that records each
        // message and then passes it to the original.
        Field h = AllOrderFragment.class.getDeclaredField("handler");
        h.setAccessible(true);
        final Handler app = (Handler) h.get(f);
        final List<Message> got = new ArrayList<>();
        h.set(f, new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message m) {
                // A copy is kept because the looper recycles a message once it has been handled.
                got.add(Message.obtain(m));
                app.handleMessage(m);
            }
        });
        tap(R.id.fk, 0);
        d.tap("takePhoto", 0);
        assertTrue(d.until(() -> got.size() == 1));
        // The takePhoto choice must lead to exactly one reply with reqPayType 2.
        assertEquals(2, ((PayBean) got.get(0).obj).getResult().getReqPayType());
        tap(R.id.fk, 0);
        d.tap("choosePhoto", 0);
        // The choosePhoto choice gives two more messages: the order string for Alipay and then the
        // result map.
        assertTrue(d.until(() -> got.size() == 3));
        String order = ((PayBean) got.get(1).obj).getResult().getRespAliOrderString();
        assertTrue(order, order.contains("\"total_amount\":\"357.00\"") && order.contains("JT订单7101"));
        assertEquals("6001", ((Map<?, ?>) got.get(2).obj).get("resultStatus"));
        d.back();
        // After reopening, the first order still lists as pending with the same products.
        orders(0);
        assertTrue(t(R.id.state_name).startsWith("待付款|"));
        assertTrue(t(R.id.shopping_name).startsWith("白色基础T恤|印花T恤|"));
    }

    @Test
    public void cancelRemovesThatShopOrderAndARefusalChangesNothing() {
        orders(0);
        assertEquals("JT STUDIO|Mono Lab|", t(R.id.name));
        // Row 1 of page 0 is the Mono Lab order; cancelling it leaves only the JT STUDIO order.
        tap(R.id.dd, 1);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("JT STUDIO|白色基础T恤|印花T恤|", t(R.id.name) + t(R.id.shopping_name));
        tab(0);
        int toasts = ShadowToast.shownToastCount();
        // On the all-orders tab this tap shows no toast and leaves the rows as they were.
        tap(R.id.dd, 1);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(t(R.id.shopping_name).startsWith("白色基础T恤|印花T恤|百褶半身裙|"));
        d.back();
        orders(-1);
        // Only after reopening does the all-orders list no longer show the cancelled order's
        // product third.
        assertTrue(t(R.id.shopping_name).startsWith("白色基础T恤|印花T恤|亚麻衬衫|"));
    }

    @Test
    public void aReplyAfterTheListIsGoneIsDropped() throws Exception {
        orders(0);
        // The handler comes from a page that AppDriver has already detached; the test passes as
        // long as handling a reply throws nothing.
        Handler h = AppDriver.orphanHandler(page());
        h.handleMessage(Message.obtain(h, 0, 1, 0, new Gson().fromJson("{code:0,result:{shopList:[]}}", com.example.jtxx.order.bean.AllOrderBean.class)));
    }

    @Test
    public void otherButtonsToastByState() {
        orders(1);
        // On page 1 the fk button sends a reminder, on tab 3 dd tracks the shipment, and on tab 4
        // delete removes the order.
        tap(R.id.fk, 0);
        assertEquals("提醒成功", ShadowToast.getTextOfLatestToast());
        tab(3);
        tap(R.id.dd, 0);
        assertEquals("追踪物流成功", ShadowToast.getTextOfLatestToast());
        tab(4);
        tap(R.id.delete, 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowOpensTheShopOrderDetails() {
        orders(0);
        tap(R.id.item, 0);
        assertTrue(d.top() instanceof PendingPaymentActivity);
        // The detail screen joins the state, address fields, totals and order id, and the order
        // has two products.
        assertEquals("待付款|王小雅|13800138000|上海市上海市静安区南京西路 1266 号|尽快发货|357.00元|357.00元|7001", s("order_state") + "|" + s("name") + "|" + s("phone") + "|"
                + s("tdf") + "|" + s("user_messge") + "|" + s("ze") + "|" + s("zj") + "|" + s("pay_orderid"));
        assertEquals("2024-06-01 10:15:00", s("order_createTime"));
        assertEquals(2, d.find("shopping_name").size());
        d.back();
        tab(3);
        tap(R.id.item, 0);
        // For the shipped order, the cancel and pay slots read track and confirm, and there is one
        // product.
        assertEquals("待收货|字母T恤|追踪物流|确认收货|267.00元", s("order_state") + "|" + s("shopping_name") + "|" + s("qxdd") + "|" + s("fk") + "|" + s("zj"));
        assertEquals(1, d.find("shopping_name").size());
    }

    @Test
    @Config(qualifiers = "w360dp-h300dp")
    public void rowsRecycledFromAnotherStateShowTheirOwnButtons() {
        myTab();
        d.tap("all_order", 0);
        android.support.v7.widget.RecyclerView rv = page().getView().findViewById(R.id.recycler);
        // rows that leave the screen give their holders to the others
        rv.setItemViewCacheSize(0);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        d.settle();
        // Scrolling up 20 times 100 px after jumping to the end brings the first row back in a
        // reused holder.
        for (int i = 0; i < 20; i++) rv.scrollBy(0, -100);
        d.settle();
        assertTrue(t(R.id.state_name).startsWith("待付款|"));
        assertTrue(t(R.id.dd).startsWith("取消订单|"));
        assertTrue(t(R.id.fk).startsWith("付款|"));
        // The pending row must show cancel and pay and no delete button left over from a completed
        // row.
        assertEquals("", t(R.id.delete));
    }

    @Test
    public void afterSaleEntryLeadsToRefundDetails() {
        myTab();
        // The same thtk id is tapped on the "my" tab and then on the after-sale screen, each tap
        // opening the next screen.
        d.tap("thtk", 0);
        assertTrue(d.top() instanceof ApplyForSaleActivity);
        d.tap("thtk", 0);
        assertTrue(d.top() instanceof EditRefundsActivity);
        d.tap("image", 0);
        assertTrue(d.top() instanceof RefundDetailsActivity);
    }
}
