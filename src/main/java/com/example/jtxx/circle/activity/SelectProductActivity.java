/*
 * Lets the user pick one product from a paged three-column grid for the category whose id arrives
 * in the launching intent, and returns it to the caller. Pages are fetched by getProducts.
 * Pull-to-refresh restarts at page 1 and load-more moves to the next page. Replies go to
 * myHandler, which replaces or extends bean and hands it to the adapter. Tapping an item puts that
 * entry of bean's result into the result intent under "product" with RESULTCODE and closes the
 * screen.
 */
package com.example.jtxx.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.circle.adapter.SelectProductAdapter;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.TopView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class SelectProductActivity extends BaseActivity {
    @ViewInject(R.id.rv_producks)
    private LRecyclerView rv_producks;
    private SelectProductAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Page being shown or requested, starting at 1; each request and reply is keyed to it.
     */
    private int page = 1;
    /**
     * Category id from the intent, sent as shopGoodsSortsId; it is 0 when the extra is missing.
     */
    private int id = 0;
    /**
     * Result code that the caller checks for a returned product.
     */
    public final static int RESULTCODE = 17;
    /**
     * Everything loaded so far; item clicks index into its result list, so it must stay the object
     * last given to the adapter.
     */
    private SelectProductImgBean bean;
    @ViewInject(R.id.topView)
    private TopView topView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_product;
    }

    @Override
    protected void initValues() {
        id = getIntent().getIntExtra("id", 0);
        topView.setTitle(getIntent().getStringExtra("title"));
        GridLayoutManager gridLayout = new GridLayoutManager(getContext(), 3);
        rv_producks.setLayoutManager(gridLayout);
        // Starts empty so the adapter has an object to hold before the first reply arrives.
        bean = new SelectProductImgBean();
        adapter = new SelectProductAdapter(getContext(), bean);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rv_producks.setAdapter(lRecyclerViewAdapter);
        RecyclerViewUtil.setStyle(rv_producks);
        rv_producks.setPullRefreshEnabled(true);
        rv_producks.setLoadMoreEnabled(true);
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
        rv_producks.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1 ;
                // A refresh clears any no-more state that earlier loading left set.
                rv_producks.setNoMore(false);
                getProducts();
            }
        });
        rv_producks.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page += 1 ;
                getProducts();
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position ) {
                Intent intent = new Intent() ;
                Bundle bundle = new Bundle() ;
                // The chosen entry must be Serializable to travel in the bundle; the caller reads
                // it under the key "product".
                bundle.putSerializable("product" , bean.getResult().get(position)) ;
                intent.putExtras(bundle);
                setResult(RESULTCODE , intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getProducts();
    }

    @Override
    public void click(View v) {

    }

    private void getProducts() {
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("pageNum", page);
        postMap.put("shopGoodsSortsId", id);
        postMap.put("sortType", 1);
        // The page goes along as the tag, so a reply can be matched to the page it answers.
        Http.post(getContext(), CallUrls.GETSORTPRODUCTS, postMap, myHandler, SelectProductImgBean.class, page);
    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply for another page than the current one (a load-more overtaken by a refresh)
            // is dropped.
            if (msg.arg1 != page)
                return;
            switch (msg.what) {
                case 0:
                    // Page 1 replaces all data, as after a refresh, while later pages append their
                    // results to the existing list. For example, after pages 1 and 2 of ten items
                    // each, the grid holds twenty.
                    if (page == 1) {
                        bean = (SelectProductImgBean) msg.obj;
                    } else {
                        bean.getResult().addAll(((SelectProductImgBean) msg.obj).getResult());
                    }
                    adapter.setData(bean);
                    // Ends the running refresh or load-more indicator once the new data is set.
                    rv_producks.refreshComplete(Http.PageSize);
                    break;
                default:
                    // The failed page is asked for again by the next load-more.
                    if (page > 1)
                        page--;
                    rv_producks.refreshComplete(Http.PageSize);
                    // Keeps load-more available after a failure so the user can try again.
                    rv_producks.setNoMore(false);
                    break;
            }
        }
    };
}
