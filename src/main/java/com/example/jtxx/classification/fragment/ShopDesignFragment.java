/*
 * Lists the designers signed to one shop. newInstance packs the shop id into the arguments, and
 * onCreate copies it into shopID. initValues creates designerList and binds it to a vertical
 * RecyclerView. initData posts a GETSHOPDESINER request whose reply lands in myHandler, which
 * refills that same list and notifies the adapter. The request path and the view therefore share
 * the list created once in initValues.
 */
package com.example.jtxx.classification.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;
import com.example.jtxx.classification.adapter.ShopDesignAdapter;
import com.example.jtxx.classification.bean.ShopDesignerBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 店铺签约设计师
 */
public class ShopDesignFragment extends BaseFragment {

    private long shopID;
    @ViewInject(R.id.rv_designers)
    private RecyclerView rv_designers;

    private List<ShopDesignerBean.ResultBean> designerList;
    private ShopDesignAdapter shopDesignAdapter;

    public static ShopDesignFragment newInstance(long shopID) {
        ShopDesignFragment shopDesignFragment = new ShopDesignFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("shopID", shopID);
        shopDesignFragment.setArguments(bundle);
        return shopDesignFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate; with no arguments shopID stays 0, and that 0 is what gets
        // posted as shopId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            shopID = bundle.getLong("shopID");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_design;
    }

    @Override
    protected void initValues() {
        designerList = new ArrayList<>();
        // The adapter holds the same list instance that the handler clears and refills, so each
        // response reuses this adapter.
        shopDesignAdapter = new ShopDesignAdapter(getActivity(), designerList);
        rv_designers.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_designers.setAdapter(shopDesignAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getShopDesigners();
    }

    @Override
    public void onClick(View v) {

    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ShopDesignerBean bean = (ShopDesignerBean) msg.obj;
                    // Only a non-null bean with code 0 and a non-null result changes the list; any
                    // other reply, or any what other than 0, leaves the designers already shown in
                    // place.
                    if (bean != null && 0 == bean.getCode() && bean.getResult() != null) {
                        designerList.clear();
                        designerList.addAll(bean.getResult());
                        shopDesignAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取店铺设计师
     */
    private void getShopDesigners() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", shopID);
        // The class passed here must match the cast in myHandler's case 0, which reads msg.obj as
        // ShopDesignerBean; note the request key is shopId while the argument bundle uses shopID.
        Http.post(getContext(), CallUrls.GETSHOPDESINER, map, myHandler, ShopDesignerBean.class);
    }
}
