/*
 * Hosts the app's five bottom tabs and an animated release menu of three buttons. onCreate
 * computes where the three buttons fan out to from the screen width. initValues routes an optional
 * incoming intent to a detail screen, restores the saved user and shows the first tab, and a
 * background thread creates or logs in the chat account. Tab taps go through click, which requires
 * a login for the last tab, swaps fragments via initFragments and shows the release buttons only
 * on the third tab. The toggle button and closeRelease both drive openAnimation or closeAnimation
 * from a 0–100 animator, sharing isOpen, which flips only when a run ends.
 */
package com.example.jtxx;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.jtxx.circle.activity.CircleListDetailsActivity;
import com.example.jtxx.circle.activity.ReleaseArticleActivity;
import com.example.jtxx.circle.activity.ReleaseModelActivity;
import com.example.jtxx.circle.activity.ShowActivity;
import com.example.jtxx.classification.activity.ShopDetailActivity;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.huodong.HuoDongActivity;
import com.example.jtxx.login.acitivity.LoginActivity;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.main.activity.DesignerDetailsActivity;
import com.example.jtxx.main.fragment.ClassificationkFragment;
import com.example.jtxx.main.fragment.CommunityFragment;
import com.example.jtxx.main.fragment.MainFragment;
import com.example.jtxx.my.fragment.MyFragment;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.example.jtxx.service.EMMessageService;
import com.example.jtxx.shoppingbag.fragment.ShoppingBagFragment;
import com.example.jtxx.test.StatusBarUtil;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.GeometryUtil;
import com.example.jtxx.view.search.view.MainSearchDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MainActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Static handle to the live activity, set in onCreate and cleared in onDestroy only while it
     * still points at the instance being destroyed.
     */
    public static MainActivity instance;
    @ViewInject(R.id.ll_main_view_content)
    private LinearLayout ll_main_view_content;

    @ViewInject(R.id.img_main_tab_1)
    private ImageView img_main_tab_1;
    @ViewInject(R.id.img_main_tab_2)
    private ImageView img_main_tab_2;
    @ViewInject(R.id.img_main_tab_3)
    private ImageView img_main_tab_3;
    @ViewInject(R.id.img_main_tab_4)
    private ImageView img_main_tab_4;
    @ViewInject(R.id.img_main_tab_5)
    private ImageView img_main_tab_5;

    @ViewInject(R.id.ll_main_tab_1)
    private LinearLayout ll_main_tab_1;
    @ViewInject(R.id.ll_main_tab_2)
    private LinearLayout ll_main_tab_2;
    @ViewInject(R.id.ll_main_tab_3)
    private LinearLayout ll_main_tab_3;
    @ViewInject(R.id.ll_main_tab_4)
    private LinearLayout ll_main_tab_4;
    @ViewInject(R.id.ll_main_tab_5)
    private LinearLayout ll_main_tab_5;

    /**
     * The five tab fragments are created by initFragments the first time their tab is chosen, then
     * kept and only hidden or shown afterwards.
     */
    private MainFragment mainFragment;

    private ClassificationkFragment classificationkFragment;

    private CommunityFragment communityFragment;

    private ShoppingBagFragment shoppingBagFragment;

    private MyFragment myFragment;

    private FragmentManager fm;

    private FragmentTransaction transaction;

    /**
     * Tab icons in tab order; click clears the selected state on every one before selecting the
     * tapped tab's icon.
     */
    private List<ImageView> tabs;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        //获取屏幕信息(宽,高)
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        // Targets are translations from each button's resting spot, so a negative y moves it up:
        // the side buttons rise 250 px and the middle one 400 px.
        float sideY = -250f;

        // -width / 4 is integer division before widening to float; for width 1080 the left button
        // goes to x -270 and the right one to 270.
        float leftX = -width / 4;

        float rightX = width / 4;

        float middleX = 0;

        float middleY = -400f;

        // points and imgs are paired by index; the animation callbacks use points[i] as the end
        // position of imgs[i].
        points = new PointF[3];
        points[0] = new PointF(leftX, sideY);
        points[1] = new PointF(rightX, sideY);
        points[2] = new PointF(middleX, middleY);
        // Reads the injected button fields at this point, so they must already hold their views.
        imgs = new ImageView[]{main_bar_1, main_bar_2, main_bar_3};
        // Starts with the first tab's icon selected, matching the fragment that initValues shows
        // with initFragments(0).
        img_main_tab_1.setSelected(true);
        tabs = new ArrayList<>();
        tabs.add(img_main_tab_1);
        tabs.add(img_main_tab_2);
        tabs.add(img_main_tab_3);
        tabs.add(img_main_tab_4);
        tabs.add(img_main_tab_5);
        // Does nothing when no user id is stored; otherwise the chat work runs on its own thread.
        loginEM();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initValues() {

        // Routing applies only when the launching intent carries activity_code "yes"; type picks
        // the destination and advisorId is passed as that screen's id, e.g. type 5 with advisorId
        // 12 opens CircleListDetailsActivity with circleID 12.
        if ("yes".equals(getIntent().getStringExtra("activity_code"))) {
            // A missing type defaults to 0 and opens the event screen; types 2, 3 and any other
            // value leave intent null, so nothing is started.
            int type = getIntent().getIntExtra("type", 0);
            String url = getIntent().getStringExtra("url");
            Long advisorId = getIntent().getLongExtra("advisorId", 0);
            Intent intent = null;
            switch (type) {
                case 0:
                    //活动
                    intent = new Intent(MainActivity.this, HuoDongActivity.class);
                    break;
                case 1:
                    //作品详情
                    intent = new Intent(MainActivity.this, ProductDetailActivity.class);
                    intent.putExtra("productID", advisorId);
                    break;
                case 4:
                    //画廊
                    intent = new Intent(MainActivity.this, ShopDetailActivity.class);
                    intent.putExtra("id", advisorId);
                    break;
                case 5:
                    //圈子
                    intent = new Intent(MainActivity.this, CircleListDetailsActivity.class);
                    intent.putExtra("circleID", advisorId);
                    break;
                case 6:
                    //设计师详情
                    intent = new Intent(MainActivity.this, DesignerDetailsActivity.class);
                    intent.putExtra("designerId", advisorId);
                    break;
                case 7:
                    //网页
                    intent = new Intent(MainActivity.this, WebActivity.class);
                    intent.putExtra("url", url);
            }
            if (intent != null) {
                // The target opens on top while this activity goes on to set up its tabs, so
                // backing out of the target lands on the main screen.
                startActivity(intent);
            }
        }
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);

        try {
            // Restores the saved login into MyApplication; if reading or casting throws, the
            // exception is printed and setUser is never reached.
            MyApplication.setUser(getSharedPreferenceUtil().getObject(IContants.USERINFO, LoginBean.class));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first tab is shown after setup whether or not a routed screen was opened above.
        initFragments(0);
    }

    /**
     * 根据选择的fragment显示
     *
     * @param position
     */
    public void initFragments(int position) {
        // Every fragment created so far is hidden first, then the chosen one is added on first use
        // or shown, so a valid position leaves exactly one visible and the others keep their
        // state. Going from tab 0 to tab 3 the first time hides MainFragment and adds
        // ShoppingBagFragment tagged "shoppingBag"; returning to 0 hides it and shows the existing
        // MainFragment. A position outside 0–4 leaves all hidden.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (mainFragment != null) {
            transaction.hide(mainFragment);
        }
        if (classificationkFragment != null) {
            transaction.hide(classificationkFragment);
        }
        if (communityFragment != null) {
            transaction.hide(communityFragment);
        }
        if (shoppingBagFragment != null) {
            transaction.hide(shoppingBagFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
        switch (position) {
            case 0:
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                    transaction.add(R.id.rl_mainContent, mainFragment, "main");
                } else {
                    transaction.show(mainFragment);
                }
                break;
            case 1:
                if (classificationkFragment == null) {
                    classificationkFragment = new ClassificationkFragment();
                    transaction.add(R.id.rl_mainContent, classificationkFragment, "classi");
                } else {
                    transaction.show(classificationkFragment);
                }
                break;
            case 2:
                if (communityFragment == null) {
                    communityFragment = new CommunityFragment();
                    transaction.add(R.id.rl_mainContent, communityFragment, "community");
                } else {
                    transaction.show(communityFragment);
                }
                break;
            case 3:
                if (shoppingBagFragment == null) {
                    shoppingBagFragment = new ShoppingBagFragment();
                    transaction.add(R.id.rl_mainContent, shoppingBagFragment, "shoppingBag");
                } else {
                    transaction.show(shoppingBagFragment);
                }
                break;
            case 4:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.rl_mainContent, myFragment, "my");
                } else {
                    transaction.show(myFragment);
                }
                break;
        }
        // commit schedules the transaction on the main thread rather than applying it immediately.
        transaction.commit();
    }


    @Override
    protected void ininListener() {
        // Each release button opens its editor screen and then runs closeRelease to fold the menu
        // back.
        main_bar_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, ReleaseModelActivity.class));

                closeRelease();
            }
        });

        main_bar_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ShowActivity.class));

                closeRelease();
            }
        });

        main_bar_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ReleaseArticleActivity.class));

                closeRelease();
            }
        });
        // Tapping the dimmed background only folds the menu.
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeRelease();
            }
        });

        main_bar_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both toggles stay unclickable for the 500 ms run so a second tap cannot start an
                // overlapping animator that would flip isOpen twice and mix directions.
                main_bar_on.setClickable(false);

                view_bg.setClickable(false);
                // The animated value is a percentage from 0 to 100; OvershootInterpolator carries
                // it past 100 before it settles, which is why openAnimation and closeAnimation
                // handle values outside that range.
                ValueAnimator anim = ValueAnimator.ofFloat(0, 100);

                anim.setDuration(500);

                anim.setInterpolator(new OvershootInterpolator());

                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // isOpen changes only after the run ends, so every frame of this run reads
                        // the same direction.
                        super.onAnimationEnd(animation);
                        //改变动画方向
                        isOpen = !isOpen;
                        main_bar_on.setClickable(true);
                        view_bg.setClickable(true);
                    }
                });

                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override

                    public void onAnimationUpdate(ValueAnimator animation) {
                        float currentValue = (float) animation.getAnimatedValue();

                        // Size 2 lets the buttons grow to almost twice their size while opening,
                        // more than the sizes closeRelease passes.
                        if (!isOpen) {
                            // The dim layer is switched on the first frame of a run, so it follows
                            // the direction, not the end of the animation.
                            view_bg.setVisibility(View.VISIBLE);
                            openAnimation(imgs[0], currentValue, points[0], 180f, 2f);

                            openAnimation(imgs[1], currentValue, points[1], 180f, 2f);
                            openAnimation(imgs[2], currentValue, points[2], 180f, 2f);

                        } else {
                            view_bg.setVisibility(View.GONE);
                            //关闭伸出动画
                            closeAnimation(imgs[0], currentValue, points[0], 180f, 2f);

                            closeAnimation(imgs[1], currentValue, points[1], 180f, 2f);
                            closeAnimation(imgs[2], currentValue, points[2], 180f, 2f);
                        }

                    }

                });
                anim.start();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {
        // The fifth tab needs a logged-in user; without one the login screen opens and the current
        // tab and icons stay as they were.
        if (v.getId() == R.id.ll_main_tab_5 && MyApplication.getCurrentUser() == null) {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        } else {
            for (ImageView tab : tabs) {
                tab.setSelected(false);
            }
            switch (v.getId()) {
                case R.id.ll_main_tab_1:
                    initFragments(0);
                    img_main_tab_1.setSelected(true);
                    break;
                case R.id.ll_main_tab_2:
                    //分类
                    initFragments(1);
                    img_main_tab_2.setSelected(true);
                    break;
                case R.id.ll_main_tab_3:
                    initFragments(2);
                    img_main_tab_3.setSelected(true);
                    break;
                case R.id.ll_main_tab_4:
                    initFragments(3);
                    img_main_tab_4.setSelected(true);
                    break;
                case R.id.ll_main_tab_5:
                    //我的
                    initFragments(4);
                    img_main_tab_5.setSelected(true);
                    break;
            }
            // The release buttons belong to the third tab only and are hidden whenever another tab
            // is chosen.
            if (v.getId() == R.id.ll_main_tab_3) {
                main_bar_on.setVisibility(View.VISIBLE);
                main_bar_1.setVisibility(View.VISIBLE);
                main_bar_2.setVisibility(View.VISIBLE);
                main_bar_3.setVisibility(View.VISIBLE);
            } else {
                main_bar_on.setVisibility(View.GONE);
                main_bar_1.setVisibility(View.GONE);
                main_bar_2.setVisibility(View.GONE);
                main_bar_3.setVisibility(View.GONE);
            }
        }
    }

    @ViewInject(R.id.view)
    private View view_bg;
    @ViewInject(R.id.main_bar_on)
    ImageView main_bar_on;
    @ViewInject(R.id.main_bar_1)
    private ImageView main_bar_1;
    @ViewInject(R.id.main_bar_2)
    private ImageView main_bar_2;
    @ViewInject(R.id.main_bar_3)
    private ImageView main_bar_3;

    /**
     * Screen size read in onCreate; width sets the side buttons' x offsets.
     */
    int width;
    int height;
    //发布是否打开
    boolean isOpen = false;

    /**
     * Buttons and end points built in onCreate; the animation callbacks index both at 0–2, so
     * onCreate must have run first.
     */
    private ImageView[] imgs = null;
    private PointF[] points = null;

    /**
     * Set by the first back press and cleared by a timer three seconds later.
     */
    private boolean backPressedOnce = false;

    /**
     * Shows the search dialog, then applies its animation style and match-parent width and height
     * to the dialog's window.
     */
    public void showSearch() {
        MainSearchDialog mainSearchDialog = new MainSearchDialog(getContext());
        mainSearchDialog.show();
        Window window = mainSearchDialog.getWindow();
        // 设置弹窗进入和退出动画
        window.setWindowAnimations(R.style.dialog_animation); // 添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        // 此处可以设置dialog显示的位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        window.setAttributes(lp);
    }

    private void showRelease() {

    }

    /**
     * Direction follows isOpen exactly as in the toggle on main_bar_on: when isOpen is false, this
     * plays the opening branch. Clicks stay off until the end, for the same reason as above.
     */
    private void closeRelease() {

        main_bar_on.setClickable(false);

        view_bg.setClickable(false);
        ValueAnimator anim = ValueAnimator.ofFloat(0, 100);

        anim.setDuration(500);

        anim.setInterpolator(new OvershootInterpolator());

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //改变动画方向
                isOpen = !isOpen;
                main_bar_on.setClickable(true);
                view_bg.setClickable(true);
            }
        });

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override

            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();

                if (!isOpen) {
                    view_bg.setVisibility(View.VISIBLE);
                    // Sizes 1 and 1.1 barely scale the buttons: with size 1 the scale test in
                    // openAnimation can never pass, and with 1.1 the scale is written only for
                    // values from about 91 to just under 100.
                    openAnimation(imgs[0], currentValue, points[0], 180f, 1f);
                    openAnimation(imgs[1], currentValue, points[1], 180f, 1f);
                    openAnimation(imgs[2], currentValue, points[2], 180f, 1.1f);

                } else {
                    view_bg.setVisibility(View.GONE);
                    //关闭伸出动画
                    closeAnimation(imgs[0], currentValue, points[0], 180f, 1f);
                    closeAnimation(imgs[1], currentValue, points[1], 180f, 1f);
                    closeAnimation(imgs[2], currentValue, points[2], 180f, 1f);
                }

            }

        });
        anim.start();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 打开动画，放大，旋转，移动
     *
     * @param v
     */
    public void openAnimation(View v, float value, PointF endP, float angle, float size) {

        // Rotation sweeps from -angle to 0 as value goes 0 to 100; with angle 180, value 50 gives
        // -90, and overshoot past 100 turns it briefly past 0.
        v.setRotation(-angle + (angle / 100 * value));
        //旋转，放大效果
        if (size / 100 * value < size && size / 100 * value >= 1) {
            // Scale is written only while size*value/100 lies in [1, size): with size 2, value 75
            // gives 1.5, values under 50 leave the scale as it was, and the full size itself is
            // never written.
            v.setScaleX(size / 100 * value);
            v.setScaleY(size / 100 * value);

        }

        //移动
        if (value >= 0) {
            // Passes the origin, endP and value/100 to GeometryUtil.getPointByPercent and uses the
            // result as the translation; only negative values are skipped, so overshoot above 100
            // is passed on as it comes.
            PointF moveP = GeometryUtil.getPointByPercent(new PointF(0f, 0f), endP, (value / 100));
            v.setTranslationX(moveP.x);//x轴移动
            v.setTranslationY(moveP.y);//y轴移动
        }

    }

    /**
     * 关闭伸出动画,缩小，修改，移动
     *
     * @param v
     */
    public void closeAnimation(View v, float value, PointF endP, float angle, float size) {

        // remaining runs the animation backwards, so a value of 30 rotates the button as
        // openAnimation would at 70.
        float remaining = 100 - value;
        // With angle 180 the rotation goes from 0 at remaining 100 to -180 at remaining 0, and
        // below -180 while overshoot drives remaining negative.
        v.setRotation(-angle + (angle / 100 * remaining));
        //旋转，放大效果
        if (size / 100 * remaining < size) {
            // Shrinks with remaining but never below 1. With size 1 any remaining under 100 gives 1.
            // With size 2, remaining 60 gives 1.2.
            if (size / 100 * remaining >= 1) {
                v.setScaleX(size / 100 * remaining);
                v.setScaleY(size / 100 * remaining);
            } else {
                v.setScaleX(1);
                v.setScaleY(1);
            }
        }

        // Moves only while remaining is strictly between 0 and 100. Overshoot below 0 snaps to the
        // resting place, and remaining exactly 0 keeps the previous translation.
        if (remaining < 100 && remaining > 0) {
            //x轴需要移动的距离
            PointF moveP = GeometryUtil.getPointByPercent(new PointF(0f, 0f), endP, (remaining / 100));
            v.setTranslationX(moveP.x);//x轴移动
            v.setTranslationY(moveP.y);//y轴移动
        } else if (remaining < 0) {
            PointF moveP = GeometryUtil.getPointByPercent(new PointF(0f, 0f), endP, (0));
            v.setTranslationX(moveP.x);//x轴移动
            v.setTranslationY(moveP.y);//y轴移动
        }

    }

    /**
     * Top of the window's visible display frame, measured in onWindowFocusChanged.
     */
    int statusBarHeight;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Runs on every focus gain and loss, rewriting the stored screen width each time.
        int width = wm.getDefaultDisplay().getWidth();
        getSharedPreferenceUtil().setIntValue(IContants.SCREEN_WIDTH, width);
        Rect rect = new Rect();
        // statusBarHeight is taken as the top of the window's visible display frame.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        statusBarHeight = rect.top;
    }

    private void loginEM() {
        //获取登录信息
        if (!EmptyUtil.isEmpty(MyApplication.getCurrentUserId())) {
            // A separate thread is needed because createAccount blocks; the user id serves as both
            // the chat account name and the login name.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //创建账号
                        EMClient.getInstance().createAccount(MyApplication.getCurrentUserId(), "EM_PASSWORD_PLACEHOLDER");//同步方法
                        // Only the account-creation path starts EMMessageService.
                        EMClient.getInstance().chatManager().loadAllConversations();
                        EMClient.getInstance().groupManager().loadAllGroups();
                        Intent startIntent = new Intent(getContext(), EMMessageService.class);
                        startService(startIntent);
                    } catch (HyphenateException e) {
                        //账号已存在时直接登录
                    }
                    // A new account logs in as an existing one does.
                    EMClient.getInstance().login(MyApplication.getCurrentUserId(), "EM_PASSWORD_PLACEHOLDER", new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // Groups and conversations are loaded again after each successful
                            // login, whichever path led here.
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            Log.d("main", "登录聊天服务器成功！");
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {
                            // Failure is only logged; no retry follows in this class.
                            Log.d("main", "登录聊天服务器失败！");

                        }
                    });
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }


    @Override
    public void onBackPressed() {
        // The first press only arms a three-second window; a second press inside it exits through
        // the default back handling.
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            toast("再点击一次退出~");
            backPressedOnce = true;
            // The 1000 ms tick does nothing; only onFinish matters, clearing the flag after 3000
            // ms, and each arming press makes a new timer.
            CountDownTimer timer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    backPressedOnce = false;
                }
            };
            timer.start();
        }
    }
}
