/*
 * Shows one circle's post list under a collapsing toolbar. The circle ID, name and follower count
 * come from the launching Intent and fill the header. Two pager tabs ("最新", "最热") each hold a
 * CircleListDetailsFragment for the same circle. An app-bar offset listener tracks whether the
 * toolbar is expanded, collapsed or in between, and swaps the navigation and menu icons when that
 * state changes. It can only swap the menu icons after onCreateOptionsMenu has stored the menu
 * items.
 */
package com.example.jtxx.circle.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Explode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.circle.fragment.CircleListDetailsFragment;
import com.example.jtxx.util.GetColorUtil;
import com.example.jtxx.view.share.ShareDialog;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CircleListDetailsActivity extends AppCompatActivity implements View.OnClickListener {

	private long circleID;
	@ViewInject(R.id.ctl_title)
	private CollapsingToolbarLayout ctl_title;
	@ViewInject(R.id.tl_title)
	private Toolbar toolbar;
	@ViewInject(R.id.appbar)
	private AppBarLayout appbar;
	@ViewInject(R.id.tab_layout)
	private TabLayout tab_Layout;
	@ViewInject(R.id.mViewPager)
	private ViewPager mViewPager;
	@ViewInject(R.id.tv_userCount)
	private TextView tv_userCount;
	private ArrayList<Object> title;
	private CollapsingToolbarLayoutState state;
	private String circleName;
	private int circleFllowerCount;
	private MenuItem menuItem;
	private MenuItem menuItem2;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing extras default to 0 for the ID and the count. A missing name gives a null
		// string, which string concatenation renders as "#null" in the title.
		circleID = getIntent().getLongExtra("circleID", 0);
		circleName = getIntent().getStringExtra("circleName");
		circleFllowerCount =
				getIntent().getIntExtra("circleFllowerCount", 0);
		// This must run before setContentView, which is why it precedes it; Android rejects window
		// features requested after content is set.
		this.requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
		setContentView(R.layout.activity_circle_list_details);
		// 设置全透明状态栏
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Fills the @ViewInject fields. It must follow setContentView and come before any of those
		// fields is used below, or they would still be null.
		x.view().inject(this);
		NestedScrollView scrollView =
				(NestedScrollView) findViewById(R.id.rvToDoList);
		// Stretches the scroll view's child to the viewport height even when its content is
		// shorter.
		scrollView.setFillViewport(true);
		// The toolbar must be installed first, or getSupportActionBar() on the next line would
		// return null.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Drawable drawable = GetColorUtil.getDrawable(this, R.mipmap.back);
		toolbar.setNavigationIcon(drawable);
		ctl_title.setTitle("#" + circleName);
		// Prepending "" turns the int into text. setText(int) would instead treat the number as a
		// string resource ID.
		tv_userCount.setText("" + circleFllowerCount);
		ctl_title.setContentScrimColor(GetColorUtil.getColor(this, R.color.white));
		ctl_title.setCollapsedTitleGravity(Gravity.LEFT); // 折叠后title的位置
		ctl_title.setExpandedTitleGravity(Gravity.CENTER); // 展开后title的位置
		ctl_title.setCollapsedTitleTextColor(
				GetColorUtil.getColor(this, R.color.titleText));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// verticalOffset is 0 when fully expanded and falls to -totalScrollRange when fully
		// collapsed. With a range of 300, an offset of -300 gives COLLAPSED and -120 gives
		// INTERNEDIATE. Comparing with the stored state means icons change once per transition,
		// not on every scroll callback.
		appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout,
			                            int verticalOffset) {
				if (verticalOffset == 0) {
					if (state != CollapsingToolbarLayoutState.EXPANDED) {
						state = CollapsingToolbarLayoutState.EXPANDED; //修改状态标记为展开
						// The menu may not be inflated yet during early offset callbacks. In that
						// case only the state is recorded.
						if (menuItem != null && menuItem2 != null) {
							toolbar.setNavigationIcon(R.mipmap.back);
							menuItem.setIcon(R.mipmap.general_news2_icon_3x);
							menuItem2.setIcon(
									R.mipmap.general_more_blackbar_icon_3x);
						}
					}
				} else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
					if (state != CollapsingToolbarLayoutState.COLLAPSED) {
						state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
						if (menuItem != null && menuItem2 != null) {
							toolbar.setNavigationIcon(R.mipmap.backs);
							menuItem.setIcon(R.mipmap.general_news_icon_3x);
							menuItem2.setIcon(
									R.mipmap.gengeral_more_whitebar_icon_3x);
						}
					}
				} else {
					// INTERNEDIATE is never entered from COLLAPSED. After a full collapse, the
					// collapsed icons stay until the bar is fully expanded again.
					if (state != CollapsingToolbarLayoutState.INTERNEDIATE
							&& state != CollapsingToolbarLayoutState.COLLAPSED) {
						state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
					}
				}
			}
		});


		// This list drives the tab texts, the page count and the page titles.
		title = new ArrayList<>();
		title.add("最新");
		title.add("最热");
		tab_Layout.addTab(tab_Layout.newTab().setText(title.get(0).toString()));
		tab_Layout.addTab(tab_Layout.newTab().setText(title.get(1).toString()));
		tab_Layout.setTabMode(TabLayout.MODE_FIXED);
		TabFragmentPagerAdapter adapter =
				new TabFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(adapter);
		// Links the tabs to the pager so that swiping and tab taps stay in step.
		tab_Layout.setupWithViewPager(mViewPager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.datails:
				Intent it = new Intent(this, CircleDetailsActivity.class);
				// Scene transition animations need API 21. Older devices get a plain start.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getWindow().setExitTransition(new Explode());
					startActivity(it, ActivityOptions
							.makeSceneTransitionAnimation(this)
							.toBundle());
				} else {
					startActivity(it);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Inner class, so it reads the outer activity's circleID and title list.
	 */
	class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment ft = null;
			// Position 0 passes false and position 1 passes true as the second argument, with -1
			// as the third. A negative position returns null.
			if (position >= 0) {
				// 这里利用position位置实例化相应的fragment返回即可
				ft = CircleListDetailsFragment.newInstance(circleID,
						position % 2 != 0, -1);
			}
			return ft;
		}

		@Override
		public int getCount() {
			// 返回要滑动的VIEW的个数
			return title.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// 生成ITEM的TITLE
			return title.get(position % title.size()).toString();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_circle_list_details, menu);
		// The items are kept for the offset listener's icon swaps. If the menu lacks these IDs,
		// findItem returns null and the swaps are skipped.
		menuItem = menu.findItem(R.id.action_share);
		menuItem2 = menu.findItem(R.id.action_share2);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only action_share opens the dialog. Every item, this one included, still goes to the
		// superclass.
		if (item.getItemId() == R.id.action_share)
			new ShareDialog(this).show();
		return super.onOptionsItemSelected(item);
	}


	/**
	 * The state field starts as null, so the first offset callback always sets one of these
	 * values.
	 */
	private enum CollapsingToolbarLayoutState {
		EXPANDED,
		COLLAPSED,
		INTERNEDIATE
	}
}
