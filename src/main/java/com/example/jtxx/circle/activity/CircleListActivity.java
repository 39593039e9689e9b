/*
 * Builds the circle list screen: a header with a sideways-scrolling row of recommended circles and
 * a link to the category screen, placed above a paged LRecyclerView. initValues inflates the
 * header, finds its views, sets up both adapters and then adds the header to the
 * LRecyclerViewAdapter wrapper. The main list adapter starts with an empty list, and initData
 * requests nothing, so the header's contents are what appears on screen.
 */
package com.example.jtxx.circle.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.circle.adapter.RecommendCircleCircle;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.TopView;
import com.example.jtxx.view.search.adapter.MainCircleSearchAdapter;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class CircleListActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.rv_circle)
    private LRecyclerView rv_circle;
    private LRecyclerViewAdapter recyclerViewAdapter;
    private View headView;
    private RecyclerView rv_recommendCircle;
    private TextView tv_recommendCircle;
    private TextView tv_myCircle;
    private TextView textView4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_list;
    }

    @Override
    protected void initValues() {
        // The header is inflated without a parent, and its child views are looked up on headView
        // because they are not part of the activity's own layout, which @ViewInject reads.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.head_circle_list, null);
        rv_recommendCircle = (RecyclerView) headView.findViewById(R.id.rv_recommendCircle);
        tv_recommendCircle = (TextView) headView.findViewById(R.id.tv_recommendCircle);
        tv_myCircle = (TextView) headView.findViewById(R.id.tv_myCircle);
        textView4 = (TextView) headView.findViewById(R.id.textView4);
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CircleListActivity.this, CircleCategoryActivity.class));
            }
        });

        // setFakeBoldText makes the paint draw the text bold without a bold typeface.
        tv_recommendCircle.getPaint().setFakeBoldText(true);
        tv_myCircle.getPaint().setFakeBoldText(true);

        RecommendCircleCircle recommendCircleCircle = new RecommendCircleCircle(getContext());
        rv_recommendCircle.setAdapter(recommendCircleCircle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the recommended circles a single row that scrolls sideways
        // inside the header.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_recommendCircle.setLayoutManager(linearLayoutManager);

        // The adapter starts with an empty list, so only the header shows until items are given to
        // it.
        MainCircleSearchAdapter mainCircleSearchAdapter = new MainCircleSearchAdapter(getContext(), new ArrayList<>());
        // The LRecyclerViewAdapter wrapper is what lets a header view sit above the adapter's
        // rows.
        recyclerViewAdapter = new LRecyclerViewAdapter(mainCircleSearchAdapter);
        rv_circle.setAdapter(recyclerViewAdapter);
        rv_circle.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewUtil.setStyle(rv_circle);
        // The header becomes the first row of rv_circle, above any rows from
        // mainCircleSearchAdapter.
        recyclerViewAdapter.addHeaderView(headView);
        rv_circle.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void ininListener() {
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onSearch() {

            }

            @Override
            public void onInfo() {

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
