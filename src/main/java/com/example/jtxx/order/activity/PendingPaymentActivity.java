/*
 * Shows the details of one shop order passed in two intent extras: "resultList", the goods, and
 * "resultBean", the shop order. initValues turns the order's state into a status title and button
 * labels, fills in the address, buyer message, amounts, creation time and pay order id, then sets
 * up two RecyclerViews inside the NestedScrollView: the goods list and a two-column grid fed by
 * SpringAdapter. The state field set here is read again by the qxdd and fk listeners in
 * ininListener.
 */
package com.example.jtxx.order.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.main.adapter.SpringAdapter;
import com.example.jtxx.order.adapter.AllOrderAdpter;
import com.example.jtxx.order.bean.AllOrderBean;
import com.example.jtxx.util.AmountUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 订单详情
 */
public class PendingPaymentActivity extends BaseActivity {
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.ze)
    private TextView ze;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.phone)
    private TextView phone;
    @ViewInject(R.id.tdf)
    private TextView tdf;
    @ViewInject(R.id.zj)
    private TextView zj;//总计
    @ViewInject(R.id.pay_orderid)
    private TextView pay_orderid;//总订单Id
    @ViewInject(R.id.recycler2)
    private RecyclerView recycler2;
    @ViewInject(R.id.order_state)
    private TextView order_state;
    @ViewInject(R.id.nestedScrollView)
    private NestedScrollView nestedScrollView;
    @ViewInject(R.id.qxdd)
    private TextView qxdd;
    @ViewInject(R.id.fk)
    private TextView fk;
    @ViewInject(R.id.order_createTime)
    private TextView order_createTime;
    @ViewInject(R.id.user_messge)
    private TextView user_message;



    /**
     * Stays null for any state outside 1 to 4; TextView.setText then shows empty text.
     */
    String  state_name ;
    /**
     * Copied from the order bean in initValues; the two button listeners switch on it.
     */
    private int state;
    List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean> goodsListBeensNew;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pending_payment;
    }

    @Override
    protected void initValues() {
        // Both extras must be present: a missing list fails in the goods loop and a missing bean
        // fails at getState, and neither is checked.
        goodsListBeensNew = (List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean>) getIntent().getSerializableExtra("resultList");
        AllOrderBean.ResultBean.ShopListBean bean = (AllOrderBean.ResultBean.ShopListBean) getIntent().getSerializableExtra
                ("resultBean");
        state = bean.getState();
        // State 1 keeps the layout's labels, 2 hides qxdd and renames fk, 3 renames both buttons,
        // and 4 only sets the title.
        switch (state) {
            case 1:
                state_name = "待付款";
                break;
            case 2:
                state_name = "待发货";
                qxdd.setVisibility(View.GONE);
                fk.setText("提醒发货");
                break;
            case 3:
                state_name = "待收货";
                fk.setText("确认收货");
                qxdd.setText("追踪物流");
                break;
            case 4:
                state_name = "待评价";
                break;
        }
        order_state.setText(state_name);
        name.setText(bean.getAddressName());
        phone.setText(bean.getAddressPhone());
        // The four address parts are joined with no separator.
        tdf.setText(bean.getAddressProvince() + bean.getAddressCity() + bean.getAddressDistrictOrCounty() + bean
                .getAddressDetailed());
        // Every goods item is checked, so the last one with a non-empty message is the one shown.
        for (int i=0;i<goodsListBeensNew.size();i++){
            if (!TextUtils.isEmpty(goodsListBeensNew.get(i).getUser_message())){
                user_message.setText(goodsListBeensNew.get(i).getUser_message());
            }
        }
        try {
            // payPrice is parsed as a long, converted by AmountUtils.changeF2Y and given the 元
            // suffix; zj and ze show the same value. If parsing throws, the creation time and pay
            // order id below are skipped too.
            zj.setText(AmountUtils.changeF2Y(Long.valueOf(bean.getPayPrice())) + "元");
            ze.setText(AmountUtils.changeF2Y(Long.valueOf(bean.getPayPrice())) + "元");
            // The order's own creation time, as the server gives it (yyyy-MM-dd HH:mm:ss).
            String createTime=bean.getCreateTime();
            order_createTime.setText(createTime);
            pay_orderid.setText(String.valueOf(bean.getPayOrderId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stretches the content to the scroll view's height even when it is shorter.
        nestedScrollView.setFillViewport(true);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        AllOrderAdpter allOrderAdpter = new AllOrderAdpter(this, goodsListBeensNew);
        recycler.setAdapter(allOrderAdpter);
        // With nested scrolling off, the list does not take scroll events itself and scrolls as
        // part of the outer NestedScrollView.
        recycler.setNestedScrollingEnabled(false);//设置滚动流畅

        SpringAdapter adapter = new SpringAdapter(this);
        // Two columns, filled by SpringAdapter, which gets only the context.
        recycler2.setLayoutManager(new GridLayoutManager(this, 2));
        recycler2.setAdapter(adapter);
        recycler2.setNestedScrollingEnabled(false);//设置滚动流畅


    }

    @Override
    protected void ininListener() {
        qxdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (state) {
                    case 1:
                        break;
                    case 2:

                        break;
                    case 3:
                        break;
                    case 4:
                        break;
                }
            }
        });

        fk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (state) {
                    case 1:

                        break;
                    case 2:

                        break;
                    case 3:

                        break;
                    case 4:
                        break;
                }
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
