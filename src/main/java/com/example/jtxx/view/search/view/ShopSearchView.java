/*
 * Displays shop search results in a pull-to-refresh, load-more list and offers tabs that hand the
 * current keyword to a listener. setSearchText stores the keyword and requests page 1. Refresh
 * resets the page to 1 and load-more advances it, and both call search. search posts the keyword
 * and page and delivers the reply to myHandler. The handler clears shopList when the page is 1 and
 * otherwise appends to it, so pageNum is the state shared between the requests and the reply.
 */
package com.example.jtxx.view.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.classification.bean.ShopListBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.adapter.ShopAllAdapter;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.search.bean.ShopSearchBean;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopSearchView extends LinearLayout {

    private TextView tv_product;
    private TextView tv_shop;
    private TextView tv_circle;
    private TextView tv_user;
    private LRecyclerView rv_shop;

    private Context context;
    private View contentView; //当前View

    private String searchText;
    private ShopAllAdapter adapter;
    private List<ShopListBean.ResultBean> shopList;
    /**
     * Next page to request, starting at 1; the reply handler also reads it to choose between
     * replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Only the two-argument constructor assigns this.
     */
    private OnChangerListener onChangerListener;

    public ShopSearchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
        initListener();
    }


    public ShopSearchView(Context context, OnChangerListener onChangerListener) {
        super(context);
        this.context = context;
        this.onChangerListener = onChangerListener;
        initView();
        initListener();
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout to this LinearLayout, so
        // contentView is this view itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_search_shop, this);
        tv_product = (TextView) contentView.findViewById(R.id.tv_product);
        tv_shop = (TextView) contentView.findViewById(R.id.tv_shop);
        tv_circle = (TextView) contentView.findViewById(R.id.tv_circle);
        tv_user = (TextView) contentView.findViewById(R.id.tv_user);
        rv_shop = (LRecyclerView) contentView.findViewById(R.id.rv_shop);

        // Bold text marks the shop tab, the tab this view shows.
        tv_shop.getPaint().setFakeBoldText(true);
        shopList = new ArrayList<>();
        // The adapter holds the same shopList object that the handler later clears and fills, so
        // notifyDataSetChanged is enough to redraw.
        adapter = new ShopAllAdapter(context, shopList);
        // The LRecyclerView is given a wrapping adapter rather than ShopAllAdapter directly.
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rv_shop.setLayoutManager(new LinearLayoutManager(context));
        rv_shop.setAdapter(mLRecyclerViewAdapter);
        RecyclerViewUtil.setStyle(rv_shop);
        rv_shop.setLoadMoreEnabled(true);
        rv_shop.setPullRefreshEnabled(true);
    }

    private void initListener() {
        tv_product.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab passes the current keyword and a fixed number to the listener, which
                // does the switching; the circle and user tabs pass 3 and 4.
                onChangerListener.onChange(searchText, 1);
            }
        });

        tv_circle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangerListener.onChange(searchText, 3);
            }
        });
        tv_user.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangerListener.onChange(searchText, 4);
            }
        });
        rv_shop.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next reply replace the list instead of appending
                // to it.
                pageNum = 1;
                search();
            }
        });
        rv_shop.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, after pages 1 and 2 have loaded, this requests page 3, and its
                // results are appended.
                pageNum++;
                search();
            }
        });
    }

    /**
     * A new keyword starts again from page 1, so its results replace the old list.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
        pageNum = 1;
        search();
    }

    private void search() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("keyword", searchText);
        map.put("pageNum", pageNum);
        map.put("sortType", 1);
        map.put("type", 1);
        // The post does not return the result here; the parsed reply reaches myHandler as a
        // message.
        com.example.jtxx.net.Http.post(context, CallUrls.SEARCHINHOME, map, myHandler, ShopSearchBean.class);
    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled, with msg.obj cast to ShopSearchBean.
            switch (msg.what) {
                case 0: {
                    ShopSearchBean shopSearchBean = (ShopSearchBean) msg.obj;
                    // The page number is read when the reply arrives, not when the request was
                    // sent.
                    if (pageNum == 1) {
                        shopList.clear();
                    }
                    shopList.addAll(shopSearchBean.getResult().getShop());
                    adapter.notifyDataSetChanged();
                    // Ends the refresh or load-more indicator, passing the page size.
                    rv_shop.refreshComplete(Http.PageSize);
                    break;
                }
            }
        }
    };

    public interface OnChangerListener {
        void onChange(String path, int page);
    }
}
