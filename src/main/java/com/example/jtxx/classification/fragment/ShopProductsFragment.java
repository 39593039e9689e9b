/*
 * Shows every product of one shop in a two-column grid. The shop id travels from newInstance
 * through the arguments into shopID in onCreate. initValues builds productList with a
 * CommodityAdapter around it, and initData posts GETSHOPDESC with that id. The reply reaches
 * myHandler, which swaps the list contents for the returned DesignerShopBean results and refreshes
 * the grid.
 */
package com.example.jtxx.classification.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;
import com.example.jtxx.classification.adapter.CommodityAdapter;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.bean.DesignerShopBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 店铺全部商品
 */
public class ShopProductsFragment extends BaseFragment {

    private long shopID;
    @ViewInject(R.id.rv_products)
    private RecyclerView rv_products;

    private List<DesignerShopBean.ResultBean> productList;
    private CommodityAdapter commodityAdapter;

    public static ShopProductsFragment newInstance(long shopID) {
        ShopProductsFragment shopProductsFragment = new ShopProductsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("shopID", shopID);
        shopProductsFragment.setArguments(bundle);
        return shopProductsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Taken before super.onCreate; without arguments shopID keeps its default 0, which is then
        // posted as shopId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            shopID = bundle.getLong("shopID");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_products;
    }

    @Override
    protected void initValues() {
        productList = new ArrayList<>();
        commodityAdapter = new CommodityAdapter(getActivity(), productList);
        // The 2 is the span count, so positions 0 and 1 share the first row, 2 and 3 the second,
        // and so on.
        rv_products.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_products.setAdapter(commodityAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getShopProducts();
    }

    @Override
    public void onClick(View v) {

    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    DesignerShopBean bean = (DesignerShopBean) msg.obj;
                    // clear followed by addAll keeps the instance the adapter holds; a null bean,
                    // a non-zero code or a null result leaves the current products on screen.
                    if (bean != null && 0 == bean.getCode() && bean.getResult() != null) {
                        productList.clear();
                        productList.addAll(bean.getResult());
                        commodityAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取店铺商品
     */
    private void getShopProducts() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", shopID);
        // DesignerShopBean here must match the cast in myHandler's case 0, which reads msg.obj as
        // that class.
        Http.post(getContext(), CallUrls.GETSHOPDESC, map, myHandler, DesignerShopBean.class);
    }
}
