/*
 * Robolectric tests of the message list and chat screens. Each test stores a logged-in user, opens
 * the notification screen from a main tab, and checks conversation rows, swipe-to-delete and
 * unread counts. It also checks the left/right layout and images of chat rows, along with the link
 * handling in chat text.
 */
package com.example.jtxx;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jtxx.circle.activity.CircleMemberActivity;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.main.activity.ChatActivity;
import com.example.jtxx.main.activity.NotificationActivity;
import com.example.jtxx.util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    AppDriver d;

    void open(long id, String tab, String icon) throws Exception {
        // The in-memory user is cleared and a login with the given account id, and an avatar path
        // built from it, is stored in preferences; Gson reads the unquoted keys.
        MyApplication.setUser(null);
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setObject(IContants.USERINFO, new Gson().fromJson(
                "{result:{account:{accountId:" + id + ",status:3},accountInfo:{nickName:n,gender:'1',avatar:'seed/a" + id + ".png'}}}", LoginBean.class));
        d = new AppDriver();
        d.launch(MainActivity.class, null);
        d.tap(tab, 0);
        d.tap(icon, 0);
        assertTrue(d.top() instanceof NotificationActivity);
    }

    String text(String id, int n) {
        return ((TextView) d.find(id).get(n)).getText().toString();
    }

    // L: the other's row (avatar first), R: own; image rows must show their picture, own rows the user's avatar
    void rows(String chat, String sides) {
        assertEquals(chat, text("topView_title", 0));
        RecyclerView rv = (RecyclerView) d.view("rv_talk");
        // One character per row; e.g. LLRR means four rows, the first two from the other side.
        assertEquals(sides.length(), rv.getAdapter().getItemCount());
        for (int i = 0; i < sides.length(); i++) {
            // Scrolling each row into view before settling gives it a bound holder.
            rv.scrollToPosition(i);
            d.settle();
            ViewGroup row = (ViewGroup) rv.findViewHolderForAdapterPosition(i).itemView;
            final ImageView img = row.findViewById(R.id.img_img), pic = row.findViewById(R.id.img_pic);
            // A row whose first child is img_pic is the other's, with the avatar at the start;
            // anything else counts as own.
            assertEquals(sides.charAt(i), row.getChildAt(0) == pic ? 'L' : 'R');
            // Rows without img_img are text rows; image rows must load their picture within
            // until()'s wait, and own rows their avatar.
            assertTrue(img == null || d.until(() -> img.getDrawable() != null));
            assertTrue(sides.charAt(i) == 'L' || d.until(() -> pic.getDrawable() != null));
        }
    }

    @Test
    public void conversationsShowLastMessageUnreadSwipeDeleteAndOpen() throws Exception {
        open(1002, "ll_main_tab_5", "ll_message");
        assertEquals(2, d.find("swipe_content").size());
        assertEquals("https://www.example.com/activity/winter-sale", text("tv_lastText", 0));
        // The expected time is formatted in the JVM's default zone and locale.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(1513476130000L)), text("tv_lastTime", 0));
        assertEquals("2", text("tv_unReadCount", 0));
        assertEquals("很好看，已收藏！", text("tv_lastText", 1));
        assertEquals("1", text("tv_unReadCount", 1));
        View row = (View) d.view("swipe_content").getParent();
        for (int[] e : new int[][]{{0, 300}, {2, 200}, {2, 50}, {1, 50}}) {
            // Actions 0, 2, 2, 1 are down, move, move, up: a 250 px left drag from x 300 to 50 at
            // y 30, which must leave the row scrolled open by exactly the delete button's width.
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], 30, 0));
        }
        d.settle();
        assertEquals(d.view("btnDelete").getWidth(), row.getScrollX());
        d.tap("btnDelete", 0);
        // Deleting removes the conversation from the chat SDK's client, not only the row.
        assertNull(EMClient.getInstance().chatManager().getConversation("jtxx_service"));
        assertEquals(1, d.find("swipe_content").size());
        assertEquals("很好看，已收藏！", text("tv_lastText", 0));
        d.tap("swipe_content", 0);
        assertTrue(d.top() instanceof ChatActivity);
        rows("designer_lin", "LLRR");
        d.back();
        // Opening the chat and coming back clears the remaining conversation's unread count from 1
        // to 0.
        assertEquals("0", text("tv_unReadCount", 0));
    }

    @Test
    public void messagesShowOwnAndOtherTextImagesAndLinkOpensCircleMember() throws Exception {
        open(1001, "ll_main_tab_3", "image_messge");
        d.tap("swipe_content", 1);
        rows("designer_lin", "LLRR");
        d.back();
        d.tap("swipe_content", 0);
        rows("jtxx_service", "LRLL");
        assertEquals("请问这件风衣还有M码吗？", text("tv_text", 1));
        TextView plain = (TextView) d.find("tv_text").get(2), link = (TextView) d.find("tv_text").get(3);
        assertEquals("https://www.example.com/activity/winter-sale", link.getText().toString());
        // Links are drawn in the opaque colour 0xFF1E6FD9 and plain text is not; tapping plain
        // text stays in the chat, while tapping the link opens the circle member screen.
        assertEquals(0xFF1E6FD9, link.getCurrentTextColor());
        assertNotEquals(0xFF1E6FD9, plain.getCurrentTextColor());
        plain.performClick();
        d.settle();
        assertTrue(d.top() instanceof ChatActivity);
        d.tap("tv_text", 3);
        assertTrue(d.top() instanceof CircleMemberActivity);
    }
}
