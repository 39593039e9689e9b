/*
 * Shows a paged list of the circles in one category, whose id comes from newInstance's arguments.
 * initValues wraps a fragment-owned list in MainCircleSearchAdapter and registers pull-to-refresh
 * and load-more; both set pageNum and then call getCircleList. Replies arrive in myHandler, which
 * clears the list only for page 1, appends the page and notifies the adapter. Tapping a row opens
 * CircleListDetailsActivity with the whole circle bean plus its id, name and follower count.
 */
package com.example.jtxx.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.activity.CircleListDetailsActivity;
import com.example.jtxx.circle.bean.CirlieListBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.search.adapter.MainCircleSearchAdapter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CircleCategoryFragment extends BaseFragment {

    @ViewInject(R.id.list)
    private LRecyclerView mRecyclerView;
    private List<CirlieListBean.ResultBean> list;
    private MainCircleSearchAdapter adapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private int pageNum = 1;
    private int id;
    /**
     * Stores the category id in the arguments bundle, so it survives fragment re-creation;
     * onCreate reads it back.
     */
    public static CircleCategoryFragment newInstance(int id) {
        CircleCategoryFragment fm = new CircleCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments, id stays 0 and that value is sent as the category.
        if(args!=null){
            id = args.getInt("id");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_category;
    }

    @Override
    protected void initValues() {
        list = new ArrayList<>();
        adapter = new MainCircleSearchAdapter(getActivity() , list);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        // The adapter wraps list itself, so appending to list and calling notifyDataSetChanged in
        // the handler is what updates the rows.
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        //分隔线
        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.split)
                .build();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewUtil.setStyle(mRecyclerView);
        //网络下拉和上拉
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so the reply replaces the list; load-more asks for
                // the next page (1 becomes 2) and its reply is appended. In both cases pageNum
                // changes before the request is sent.
                pageNum = 1;
                getCircleList();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum++;
                getCircleList();
            }
        });
    }

    @Override
    protected void initListener() {
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(getContext(), CircleListDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The click position is used directly as an index into list. The bean goes in as a
                // Serializable under "data", alongside separate id, name and follower-count
                // extras.
                bundle.putSerializable("data",list.get(position));
                intent.putExtras(bundle);
                intent.putExtra("circleID", list.get(position).getCircleId());
                intent.putExtra("circleName", list.get(position).getName());

                intent.putExtra("circleFllowerCount", list.get(position).getFollowerNum());
                CircleCategoryFragment.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        getCircleList();
    }

    @Override
    public void onClick(View v) {

    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled; its payload is cast to CirlieListBean, the class passed
            // to Http.post.
            switch (msg.what){
                case 0://连接信息返回

                    CirlieListBean bean = (CirlieListBean)msg.obj;

                    // pageNum is read when the reply arrives, so a page-1 reply replaces the list
                    // and later pages extend it.
                    if(pageNum == 1){
                        list.clear();
                    }
                    list.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                    // Ends the refresh or load-more indicator, passing the shared page size
                    // Http.PageSize.
                    mRecyclerView.refreshComplete(Http.PageSize);
                    break;
            }
        }
    };

    private void getCircleList() {
        // The request carries the signed-in account id, the category id and the current page
        // number.
        Map<String,Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getCurrentUserId());
        map.put("circleSortsId", id);
        map.put("pageNum", pageNum);
        Http.post(getActivity(),CallUrls.GETCIRCLESORTSCIRCLELIST,map,myHandler,CirlieListBean.class);
    }

}
