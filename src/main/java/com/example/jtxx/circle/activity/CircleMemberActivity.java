/*
 * Builds a circle-member list screen on top of BaseActivity, returning its layout and overriding
 * its hook methods. initValues places a MainUserSearchAdapter over an empty list inside an
 * LRecyclerViewAdapter and attaches it with a divider and a vertical linear layout. ininListener
 * makes the top view's back action close the screen and registers refresh and load-more listeners
 * on the list.
 */
package com.example.jtxx.circle.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.TopView;
import com.example.jtxx.view.search.adapter.MainUserSearchAdapter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 圈子成员
 */
public class CircleMemberActivity extends BaseActivity {
	@ViewInject(R.id.rv_circleMember)
	private LRecyclerView rv_circleMember;
	private LRecyclerViewAdapter mLRecyclerViewAdapter;
	@ViewInject(R.id.topView)
	private TopView topView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_circle_member;
	}

	@Override
	protected void initValues() {
		MainUserSearchAdapter mainUserSearchAdapter =
				new MainUserSearchAdapter(getContext(), new ArrayList<>());
		mLRecyclerViewAdapter = new LRecyclerViewAdapter(mainUserSearchAdapter);
		// The list receives the LRecyclerViewAdapter wrapper rather than the inner adapter.
		rv_circleMember.setAdapter(mLRecyclerViewAdapter);
		// Height, padding and colour are resource IDs resolved by the builder.
		DividerDecoration divider = new DividerDecoration.Builder(this)
				.setHeight(R.dimen.default_divider_height)
				.setPadding(R.dimen.default_divider_padding)
				.setColorResource(R.color.split)
				.build();
		rv_circleMember.addItemDecoration(divider);
		rv_circleMember.setLayoutManager(new LinearLayoutManager(getContext()));
		RecyclerViewUtil.setStyle(rv_circleMember);
	}

	@Override
	protected void ininListener() {
		topView.setListener(new TopView.OnClick() {
			@Override
			public void onBack() {
				// Back closes only this screen and returns to the previous one.
				finish();
			}

			@Override
			public void onSearch() {

			}

			@Override
			public void onInfo() {

			}
		});
		rv_circleMember.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {

			}
		});
		rv_circleMember.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {

			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	public void click(View v) {

	}
}
