/*
 * Shows a paged feed of posts in ShowAdapter rows. The feed is either one circle's posts, filtered
 * by the hottest flag and type, or a home feed from a separate endpoint, used when all three
 * arguments keep their defaults. Pull-to-refresh is off, so the first page comes from initData and
 * later pages from load-more, which raises pageNum. myHandler clears data only for page 1, appends
 * the page and notifies ShowAdapter, which holds the same list. Tapping a row opens
 * CircleContentDatailsActivity with the post's content id and type.
 */
package com.example.jtxx.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;
import com.example.jtxx.circle.activity.CircleContentDatailsActivity;
import com.example.jtxx.circle.adapter.ShowAdapter;
import com.example.jtxx.circle.bean.ShowBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CircleListDetailsFragment extends BaseFragment {

    @ViewInject(R.id.recycler)
    private LRecyclerView rv_circle_list;

    private int pageNum = 1;
    /**
     * The defaults -1, false and -1 together select the home endpoint in getDetails; changing any
     * one of them selects the circle detail list.
     */
    private long circleID = -1;
    private boolean isHot = false;
    private int type = -1;

    private List<ShowBean.ResultBean> data;
    private ShowAdapter showAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    public static CircleListDetailsFragment newInstance(long circleID, boolean isHot, int type) {
        CircleListDetailsFragment fragment = new CircleListDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("circleID", circleID);
        bundle.putBoolean("isHot", isHot);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            circleID = args.getLong("circleID");
            isHot = args.getBoolean("isHot");
            type = args.getInt("type");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_layout_recyclerview;
    }

    @Override
    protected void initValues() {
        data = new ArrayList<>();
        // Screen width is read from shared preferences under IContants.SCREEN_WIDTH, falling back
        // to 1 when absent; ShowAdapter passes it on to size images.
        showAdapter = new ShowAdapter(getActivity(), data, getSharedPreferenceUtil().getIntValue(IContants.SCREEN_WIDTH, 1));
        lRecyclerViewAdapter = new LRecyclerViewAdapter(showAdapter);
        rv_circle_list.setAdapter(lRecyclerViewAdapter);
        rv_circle_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewUtil.setStyle(rv_circle_list);
        // With refresh disabled, pageNum only grows after the first request, so page 1 is
        // requested only by initData.
        rv_circle_list.setPullRefreshEnabled(false);
    }

    @Override
    protected void initListener() {
        rv_circle_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum++;
                getDetails();
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), CircleContentDatailsActivity.class);
                // The click position is used directly as an index into data.
                intent.putExtra("circleContentId", data.get(position).getCircleContentId());
                intent.putExtra("type", data.get(position).getType());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        getDetails();
    }

    @Override
    public void onClick(View v) {

    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://连接信息返回


                    ShowBean bean = (ShowBean) msg.obj;
                    if (pageNum == 1) {
                        data.clear();
                    }
                    data.addAll(bean.getResult());
                    showAdapter.notifyDataSetChanged();
                    rv_circle_list.refreshComplete(Http.PageSize);

                    // For the home feed, the raw response text stored under "result" in the
                    // message data is printed as well.
                    if (circleID == -1 && !isHot && type == -1) {
                        String result = msg.getData().getString("result");
                        System.out.print(result);
                    }
                    break;
            }
        }
    };

    private void getDetails() {
        Map<String, Object> map = new HashMap<>();
        // Unlike the category list, the page number goes under "page", and the account id is a
        // fixed 0.
        map.put("accountId", 0);
        map.put("circleId", circleID);
        map.put("isHottest", isHot);
        map.put("page", pageNum);
        // A type of -1 is sent as null. For example, newInstance(-1, false, -1) posts to
        // GETHOMEJINGXUANCIRCLE with type null, while newInstance(7, true, -1) posts to
        // GETCIRCLEDETAILLIST with circleId 7, isHottest true and type null.
        map.put("type", type == -1 ? null : type);
        CallUrls url;
        if (circleID == -1 && !isHot && type == -1) {
            url = CallUrls.GETHOMEJINGXUANCIRCLE;
        } else {
            url = CallUrls.GETCIRCLEDETAILLIST;
        }
        Http.post(getActivity(), url, map, myHandler, ShowBean.class);
    }

}
