/*
 * Drives the two publish screens from the home tab's publish bar through a UI driver, then reads
 * the newest feed entry back from the server to check what was posted. `fan` opens the chosen
 * screen and keeps the driver in the shared field `d`, which every helper reads, so each test
 * calls `fan` (or sets `d`) before anything else. `toast` checks the latest toast and clears it.
 * `newest` fetches page 1 of a feed and returns its first entry. `edit` finds the text box inside
 * a dialog.
 */
package com.example.jtxx;

import static org.junit.Assert.*;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jtxx.circle.activity.*;
import com.example.jtxx.circle.bean.ShowBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.mylibrary.activity.*;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Driver of the running app; each test sets it through `fan`, and every helper below uses it.
     */
    AppDriver d;

    /**
     * Starts `MainActivity` with no user, signs in account 1002, taps the tab `ll_main_tab_3`,
     * then `main_bar_on`, then the given bar, and returns the driver for the screen that bar
     * opened.
     */
    AppDriver fan(String bar) {
        MyApplication.setUser(null);
        d = new AppDriver();
        d.launch(MainActivity.class, null);
        // The user is set only after launch, so the launch itself runs signed out; posts by this
        // account are expected back with the nickname 阿杰.
        MyApplication.setUser(new Gson().fromJson("{result:{account:{accountId:1002,status:3}}}", LoginBean.class));
        d.tap("ll_main_tab_3", 0);
        d.tap("main_bar_on", 0);
        d.tap(bar, 0);
        return d;
    }

    /**
     * Image bytes written to temporary files for the gallery and the picker, and to rewrite the
     * upload file in the collocation test.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    static File png() throws Exception {
        File f = File.createTempFile("pic", ".png");
        Files.write(f.toPath(), PNG);
        return f;
    }

    /**
     * Waits until the latest toast equals `text`, failing with `text` as the message. It then
     * resets the toasts so the next call cannot match this same toast again.
     */
    void toast(String text) {
        assertTrue(text, d.until(() -> text.equals(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
    }

    String text(String id) {
        return ((TextView) d.view(id)).getText().toString();
    }

    /**
     * Number of grid cells on the show screen, picture cells plus the add cell while fewer than 9
     * pictures are held.
     */
    int cells() {
        return ((GridView) d.view("grv_content")).getCount();
    }

    /**
     * Posts page 1 of the feed of the given type: the show test reads type 1, the collocation test
     * type 0. It waits until the handler stores the reply, then returns the first entry, taken as
     * the newest post.
     */
    ShowBean.ResultBean newest(int type) {
        ShowBean[] got = new ShowBean[1];
        Map<String, Object> q = new HashMap<>();
        q.put("type", type);
        q.put("page", 1);
        Http.post(d.top(), CallUrls.GETCIRCLEDETAILLIST, q, new MyHandler() {
            public void handleMessage(android.os.Message m) {
                got[0] = (ShowBean) m.obj;
            }
        }, ShowBean.class);
        assertTrue(d.until(() -> got[0] != null));
        return got[0].getResult().get(0);
    }

    /**
     * Depth-first search for the first `EditText` in a view tree; gives null when there is none.
     */
    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    @Test
    public void showPostPicksPhotosTagsAndLandsInTheShowFeed() throws Exception {
        fan("main_bar_2");
        assertTrue(d.top() instanceof ShowActivity);
        // Ten images reach the gallery, so the album offers one more than the nine that may be
        // picked.
        for (int i = 0; i < 10; i++) AppDriver.toGallery(png());
        d.tap("right", 0);
        // Publishing checks the text before the pictures, and the tags only after both.
        toast("还没写帖子内容呢");
        String body = "晒一晒 " + System.nanoTime();
        d.type("edit_content", body);
        d.tap("right", 0);
        toast("请添加几张图片");

        d.tap("grv_content", 0);
        assertTrue(d.top() instanceof CCwantSelectAlbumActivity);
        // Taps album cells 1 to 10. The tenth is refused, leaving 9 of 9.
        for (int i = 1; i <= 10; i++) d.tap("ccwant_album_grid", i);
        toast("最多只能选择9张");
        assertEquals("完成(9/9)", text("ccwant_album_done"));
        d.tap("ccwant_album_done", 0);
        assertEquals(9, cells());
        // every picture cell, the one that held the add button too, can be deleted
        assertEquals(3, d.find("delete").size());
        d.tap("delete", 0);
        assertEquals(9, cells());
        // With 8 pictures, cell 8 is the add cell, and the album now allows 9 - 8 = 1 picture.
        d.tap("grv_content", 8);
        assertEquals("完成(0/1)", text("ccwant_album_done"));
        d.tap("ccwant_album_grid", 0);
        d.pick(png());
        assertTrue(d.top() instanceof ShowActivity);
        assertEquals(9, cells());

        // Cell 1 opens the browser on the second of 9. Two deletes leave 7, so the title goes to
        // 2/7. Back on the grid that makes 7 pictures plus the add cell (8), and the album from
        // cell 7 allows 9 - 7 = 2.
        d.tap("grv_content", 1);
        assertTrue(d.top() instanceof CCwantPhotoBrowserActivity);
        assertEquals("2/9", text("ccwant_browser_title"));
        d.tap("ccwant_browser_delete", 0);
        d.tap("ccwant_browser_delete", 0);
        assertEquals("2/7", text("ccwant_browser_title"));
        d.tap("ccwant_browser_back", 0);
        assertEquals(8, cells());
        d.tap("grv_content", 7);
        assertEquals("完成(0/2)", text("ccwant_album_done"));
        d.back();

        d.tap("right", 0);
        toast("还没选择标签呢");
        // Cards 0 to 2 are selected and the fourth tap is refused. Tapping card 0 again then drops
        // it, leaving cards 1 and 2.
        for (int i = 0; i < 4; i++) d.tap("fl_cards", i);
        toast("最多只能选择三个哦");
        d.tap("fl_cards", 0);
        d.tap("fl_cards", 5);
        // Suffix from `nanoTime` so the new tag differs between runs.
        String tag = "新标签" + System.nanoTime() % 1000;
        // Tapping card 5 is expected to show a dialog for a new tag. The text is set in its first
        // `EditText`, and then the positive button is pressed.
        AlertDialog dialog = (AlertDialog) d.shownDialog();
        edit(dialog.getWindow().getDecorView()).setText(tag);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        d.settle();
        // Selects the new tag as the third, so the post carries cards 1 and 2 plus `tag`, the set
        // checked below.
        d.tap("fl_cards", 5);
        d.tap("right", 0);
        toast("成功");
        ShowBean.ResultBean p = newest(1);
        assertEquals(body, p.getContent().getContent());
        assertEquals("阿杰", p.getNickName());
        // 9 pictures, minus the one deleted on the grid, plus the one picked again (9), minus the
        // two deleted in the browser, gives 7.
        assertEquals(7, p.getContent().getImages().size());
        assertEquals(new HashSet<>(Arrays.asList("日常", "通勤", tag)), new HashSet<>(p.getLabelList()));
    }

    @Test
    public void collocationPicksPhotoAndGoodsAndLandsInTheCollocationFeed() throws Exception {
        fan("main_bar_1");
        assertTrue(d.top() instanceof ReleaseModelActivity);
        d.tap("topView_info", 0);
        toast("请选择图片");
        d.tap("img_photo", 0);
        assertEquals("完成(0/1)", text("ccwant_album_done"));
        d.tap("ccwant_album_grid", 0);
        d.pick(png());
        d.tap("topView_info", 0);
        toast("请选择商品");
        d.tap("tv_selectProduct", 0);
        d.tap("expand_list", 0);
        d.tap("expand_list", 1);
        assertTrue(d.top() instanceof SelectProductActivity);
        d.tap("rv_producks", 1);
        assertEquals("已选择1件商品", text("tv_goodsCount"));
        d.tap("topView_info", 0);
        assertTrue(d.top() instanceof ReleaseModelNextActivity);
        List<String> goods = d.top().getIntent().getStringArrayListExtra("goodsID");
        assertTrue(d.until(() -> ((ImageView) d.view("iamge_content")).getDrawable() != null));
        d.tap("topView_info", 0);
        toast("还没写发布内容呢");
        String body = "搭配 " + System.nanoTime();
        d.type("edit_content", body);
        d.tap("topView_info", 0);
        toast("还没选择标签呢");
        // Taps cards 1 to 4. Card 4 is refused (note 呦, not the 哦 of the show screen), leaving 日常,
        // 通勤 and 约会 in that order.
        for (int i = 1; i < 5; i++) d.tap("fl_cards", i);
        toast("最多只能选择三个呦");
        // Deletes the image file passed to this screen under `locationUrl`, so the publish fails
        // and nothing new may appear in feed 0. The file is then rewritten and the same tap
        // succeeds.
        File f = new File(d.top().getIntent().getStringExtra("locationUrl"));
        f.delete();
        d.tap("topView_info", 0);
        toast("发布失败");
        assertNotEquals(body, newest(0).getContent().getContent());
        Files.write(f.toPath(), PNG);
        d.tap("topView_info", 0);
        toast("成功");
        ShowBean.ResultBean p = newest(0);
        assertEquals(body, p.getContent().getContent());
        assertEquals("阿杰", p.getNickName());
        assertEquals(Arrays.asList("日常", "通勤", "约会"), p.getLabelList());
        // The post carries exactly the one goods id passed on as `goodsID`, compared as a `Long`.
        assertEquals(Arrays.asList(Long.valueOf(goods.get(0))), p.getContent().getGoodsIds());
    }

    @Test
    public void albumNeedsStorageGrantedAsWellAsCamera() {
        fan("main_bar_2");
        // Only read storage is put in `refused`. In both screens, opening the album must then stay
        // on the same screen and show the permission toast.
        d.refused.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        d.tap("grv_content", 0);
        assertTrue(d.top() instanceof ShowActivity);
        toast("此功能需要授予访问读取相册的权限");
        d.launch(ReleaseModelActivity.class, null);
        d.tap("img_photo", 0);
        assertTrue(d.top() instanceof ReleaseModelActivity);
        toast("此功能需要授予访问读取相册的权限");
    }

    @Test
    public void articleButtonOpensReleaseArticle() {
        fan("main_bar_3");
        assertTrue(d.top() instanceof ReleaseArticleActivity);
        assertEquals("发布文章", text("topView_title"));
    }
}
