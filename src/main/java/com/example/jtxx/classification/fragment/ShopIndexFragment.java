/*
 * Shows one shop's index page: a banner, a horizontal row of brand logos, a horizontal row of
 * discount cards and a two-column product grid. The shop id comes in through newInstance's
 * arguments and is read in onCreate. initValues gives each list its adapter, and the banner and
 * logo list start out empty. initData then posts a request with the current user id and that shop
 * id. myHandler receives the reply and refills only the brand logo list in place.
 */
package com.example.jtxx.classification.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.classification.adapter.ShopDiscountCardAdapter;
import com.example.jtxx.classification.adapter.ShopIndexLogoAdapter;
import com.example.jtxx.classification.bean.ShopIndexBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.adapter.SpringAdapter;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class ShopIndexFragment extends BaseFragment {

    /**
     * Stays 0 when the fragment has no arguments bundle.
     */
    private long shopID;
    @ViewInject(R.id.banner)
    private Banner banner;                     //滑动图片
    @ViewInject(R.id.rv_logo)
    private RecyclerView rv_logo;              //LOGO展示
    @ViewInject(R.id.rv_discountCard)
    private RecyclerView rv_discountCard;      //优惠卡
    @ViewInject(R.id.rv_producks)
    private RecyclerView rv_producks;          //店内销售产品
    @ViewInject(R.id.ll_logo)
    private LinearLayout ll_logo;                //控制LOGO卡片显示
    @ViewInject(R.id.ll_discountCard)
    private LinearLayout ll_discountCard;     //控制优惠卡显示
    @ViewInject(R.id.ll_onSale)
    private LinearLayout ll_onSale;            //控制在售商品显示
    @ViewInject(R.id.ll_products)
    private LinearLayout ll_products;           //控制产品列表显示

    private List<String> imageUrl;
    private List<ShopIndexBean.ResultBean.ShopBean.BrandsBean> brandsBeanList;
    private ShopIndexLogoAdapter shopIndexLogoAdapter;

    /**
     * Stores the id under the key "shopID", which onCreate reads back; fragment arguments are kept
     * when the system recreates the fragment.
     */
    public static ShopIndexFragment newInstance(long shopID) {
        ShopIndexFragment shopIndexFragment = new ShopIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("shopID", shopID);
        shopIndexFragment.setArguments(bundle);
        return shopIndexFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so shopID is set before any base-class setup that follows;
        // with no bundle it keeps its default of 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            shopID = bundle.getLong("shopID");
        }
        super.onCreate(savedInstanceState);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_index;
    }

    @Override
    protected void initValues() {
        //LOGO适配器
        brandsBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The adapter is given this list object itself; the handler clears and refills it in
        // place, so reassigning brandsBeanList elsewhere would cut it off from the adapter.
        shopIndexLogoAdapter = new ShopIndexLogoAdapter(getActivity(),brandsBeanList);
        rv_logo.setAdapter(shopIndexLogoAdapter);
        rv_logo.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, this list does not pass scroll events to an outer scrolling
        // parent as nested scrolls.
        rv_logo.setNestedScrollingEnabled(false);

        //滑动展示图片
        imageUrl = new ArrayList<>();
        // The banner advances every 3000 ms over imageUrl, which starts empty here.
        banner.setDelayTime(3000);
        banner.setImages(imageUrl);
        banner.setBannerStyle(0);
        banner.setBannerAnimation(Transformer.Default);
        banner.setImageLoader(new GlideImageLoader());
        banner.start();

        //优惠卡适配器
        LinearLayoutManager discountCardLayoutManager = new LinearLayoutManager(getActivity());
        discountCardLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ShopDiscountCardAdapter shopDiscountCardAdapter = new ShopDiscountCardAdapter(getActivity());
        rv_discountCard.setAdapter(shopDiscountCardAdapter);
        rv_discountCard.setLayoutManager(discountCardLayoutManager);
        rv_discountCard.setNestedScrollingEnabled(false);

        //店内销售商品
        SpringAdapter springAdapter = new SpringAdapter(getActivity());
        rv_producks.setAdapter(springAdapter);
        // Two columns, so products are laid out in pairs per row.
        rv_producks.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_producks.setNestedScrollingEnabled(false);

    }

    @Override
    protected void initListener() {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

    @Override
    protected void initData() {
        getShopDetailsIndex();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 逻辑操作
     */
    MyHandler myHandler = new MyHandler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 0 expects msg.obj to be a ShopIndexBean; every other what value is ignored.
                case 0:
                    ShopIndexBean shopIndexBean = (ShopIndexBean) msg.obj;
                    // A code of 0 is taken as success; a null bean, a non-zero code, or a missing
                    // result or shop leaves the logo list as it was.
                    if (shopIndexBean != null && 0 == shopIndexBean.getCode()) {
                        if (shopIndexBean.getResult() != null && shopIndexBean.getResult().getShop() != null) {
                            // Clearing before addAll replaces the list instead of appending, so
                            // loading twice does not show each brand twice.
                            brandsBeanList.clear();
                            brandsBeanList.addAll(shopIndexBean.getResult().getShop().getBrands());
                            shopIndexLogoAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取店铺index 数据
     */
    private void getShopDetailsIndex() {
        // Request body fields: accountId is the current user's id from MyApplication and shopId is
        // the id from the arguments.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId",MyApplication.getCurrentUserId());
        map.put("shopId",shopID);
        // The class passed here matches the cast in myHandler's case 0, and CallUrls.GETSHOPINDEX
        // supplies the endpoint path joined to the root URL.
        Http.post(getContext(), CallUrls.GETSHOPINDEX, map, myHandler, ShopIndexBean.class);
    }
}
