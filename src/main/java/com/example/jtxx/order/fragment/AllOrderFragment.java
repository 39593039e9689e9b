/*
 * Fetches the user's orders for one state and flattens each shop order into goods rows for
 * AllOrderAdpter, copying shop fields onto every goods item. Row taps drive three flows: opening
 * PendingPaymentActivity with all goods of the tapped shop order, paying through a bottom dialog
 * and then AliPay or WXPay, and cancelling the order. Every network reply returns through
 * MyHandler, keyed by the request code passed to Http.post: 1 for the list, 2 for payment info and
 * 3 for cancel. payOrderShopId and pay_total_price are set by a tap and read later by the request
 * or reply it triggers. initValues must create the adapter before initListener attaches listeners
 * to it.
 */
package com.example.jtxx.order.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.jtxx.BaseBean;
import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.alipay.AliPay;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.order.activity.PendingPaymentActivity;
import com.example.jtxx.order.adapter.AllOrderAdpter;
import com.example.jtxx.order.bean.AllOrderBean;
import com.example.jtxx.shoppingbag.bean.PayBean;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.wxapi.WXPay;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class AllOrderFragment extends BaseFragment {
    @ViewInject(R.id.recycler)
    private LRecyclerView recyclerView;
    AllOrderAdpter confirmOrderAdapter;
    private Dialog dialog;
    /**
     * The value 1000 marks that no cancel has been tapped; the cancel reply is acted on only once
     * cancelListener has replaced it with a row position.
     */
    private int posit = 1000;

    /**
     * goodsListBeens is the same list object the adapter displays. shopListBeen keeps the
     * shop-level orders, so the detail flow can rebuild a full shop order from one tapped row.
     */
    private List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean> goodsListBeens = new ArrayList<>();
    private List<AllOrderBean.ResultBean.ShopListBean> shopListBeen = new ArrayList<>();

    private Handler handler = new MyHandler(this);
    /**
     * Scratch state for the detail tap. The list is cleared after each successful start, but bean
     * keeps its last match.
     */
    List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean> goodsListBeensNew = new ArrayList<>();
    AllOrderBean.ResultBean.ShopListBean bean = null;

    private int type;
    /**
     * A later tap overwrites these, so a pending request or reply works with the most recent tap's
     * order.
     */
    private long payOrderShopId;
    private long pay_total_price;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments must be non-null here. Bundle.getInt returns 0 if "position" is absent, and
        // the value becomes the state filter sent with the list request.
        type = getArguments().getInt("position");
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_all_order;

    }

    private static void removeNullAtList(final List<AllOrderBean.ResultBean.ShopListBean> list) {
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // inside a for-each loop would raise.
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            //由于null无所谓类型,所以可以直接获得集合内元素进行null判断
            AllOrderBean.ResultBean.ShopListBean object = (AllOrderBean.ResultBean.ShopListBean) iterator.next();
            if (object == null) {
                iterator.remove();
            }
        }
    }


    /**
     * Marks shop boundaries: for shopIds 5, 5, 7 the isFirst flags become 1, 2, 1. An empty list
     * is left untouched.
     */
    public static void isSelectFirst(List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean> list) {
        if (list.size() > 0) {
            list.get(0).setIsFirst(1);
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).getShopId() == list.get(i - 1).getShopId()) {
                    list.get(i).setIsFirst(2);
                } else {
                    list.get(i).setIsFirst(1);
                }
            }
        }
    }

    private void setAdapters() {
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initValues() {
        // The adapter is attached immediately over the still-empty list, so the screen shows no
        // rows until the reply with code 1 fills it.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getCurrentUserId());
        map.put("state", type);
        map.put("isShop", false);
        Http.post(getActivity(), CallUrls.GETORDERLIST, map, handler, AllOrderBean.class, 1);
        confirmOrderAdapter = new AllOrderAdpter(getActivity(), goodsListBeens);
        LRecyclerViewAdapter adpter = new LRecyclerViewAdapter(confirmOrderAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adpter);
        RecyclerViewUtil.setStyle(recyclerView);
        // Load more is off because one request returns the whole list.
        recyclerView.setLoadMoreEnabled(false);
    }

    @Override
    protected void initListener() {
        confirmOrderAdapter.setDetailListener(new AllOrderAdpter.OnDetailListener() {
            @Override
            public void startDetail(int position) {
                // The adapter row's payOrderShopId selects the order: bean becomes the last shop
                // entry with that id, and matching goods are gathered from every shop. For
                // example, tapping any row of order 9 collects every goods item of order 9.
                for (int i = 0; i < shopListBeen.size(); i++) {
                    if (shopListBeen.get(i).getPayOrderShopId() == goodsListBeens.get(position).getPayOrderShopId()) {
                        bean = shopListBeen.get(i);
                    }
                    for (int j = 0; j < shopListBeen.get(i).getGoodsList().size(); j++) {

                        if (goodsListBeens.get(position).getPayOrderShopId() == shopListBeen.get(i).getGoodsList().get(j).getPayOrderShopId()) {
                            goodsListBeensNew.add(shopListBeen.get(i).getGoodsList().get(j));
                        }
                    }
                }
                if (goodsListBeensNew.size() > 0 && bean != null) {
                    Intent it = new Intent(getActivity(), PendingPaymentActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("resultList", (Serializable) goodsListBeensNew);
                    bd.putSerializable("resultBean", bean);
                    it.putExtras(bd);
                    startActivity(it);
                    // Cleared after starting so the next tap does not append to this order's
                    // goods; if nothing matched, the list was left empty anyway.
                    goodsListBeensNew.clear();
                }
            }
        });
        confirmOrderAdapter.setPaymentListener(new AllOrderAdpter.OnPaymentListener() {
            @Override
            public void paymentListener(int position) {
                // Stored before the dialog opens because startPayment reads these fields once the
                // user picks a pay type.
                payOrderShopId = goodsListBeens.get(position).getPayOrderShopId();
                pay_total_price = goodsListBeens.get(position).getPay_total_price_count();
                initDialog();

            }
        });

        confirmOrderAdapter.setCancelListener(new AllOrderAdpter.OnCancelListener() {
            @Override
            public void cancelListener(int position) {
                // Records that a cancel is pending, which lets the code-3 reply through its check;
                // payOrderShopId then tells that reply which rows to drop.
                posit = position;
                /*
                * 调用接口 传 payOrderShopId false  action(1)
                * */

                payOrderShopId = goodsListBeens.get(position).getPayOrderShopId();

                Map<String, Object> map = new HashMap<>();
                map.put("accountId", MyApplication.getCurrentUserId());
                map.put("action", 1);
                map.put("isShop", false);
                map.put("payOrderShopId", payOrderShopId);
                // The reply returns with arg1 3 and is handled by the cancel case in MyHandler.
                Http.post(getActivity(), CallUrls.CHANGEORDERSTATUS, map, handler, BaseBean.class, 3);
            }
        });
    }

    /**
     * 发起支付
     */
    private void startPayment(int payType) {
        // payType is 1 or 2 as chosen in the dialog, and the reply returns with arg1 2.
        Map<String, Object> map = new HashMap<>();
        map.put("payType", payType);
        map.put("payOrderId", payOrderShopId);
        map.put("payPrice", pay_total_price);
        Http.post(getActivity(), CallUrls.GETPAYORDERMSG, map, handler, PayBean.class, 2);
    }

    private void initDialog() {
        // Builds a full-width bottom sheet whose three buttons all route to this fragment's
        // onClick; a new Dialog is made on every payment tap.
        dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        getActivity().getLayoutInflater();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pay_dialog, null);
        view.findViewById(R.id.choosePhoto).setOnClickListener(this);
        view.findViewById(R.id.takePhoto).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow
                .getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // choosePhoto starts payType 1 and takePhoto starts payType 2; both dismiss the dialog
        // after the request is sent, as cancel does.
        switch (v.getId()) {
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.takePhoto:
                startPayment(2);
                dialog.dismiss();
                break;
            case R.id.choosePhoto:
                startPayment(1);
                dialog.dismiss();
                break;
        }
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference keeps a queued reply from holding the fragment in memory after it is
         * destroyed.
         */
        private WeakReference<Fragment> weakReference = null;

        public MyHandler(Fragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AllOrderFragment fragment = (AllOrderFragment) weakReference.get();
            // The fragment may be gone (collected) before a reply arrives.
            if (fragment == null) {
                return;
            }
            // arg1 is the request code passed to Http.post, which tells this handler which kind of
            // reply arrived.
            switch (msg.arg1) {
                //订单列表
                case 1:
                    AllOrderBean bean = null;
                    try {
                        // If the object is not an AllOrderBean, the cast throws inside the try,
                        // bean stays null and the reply is dropped.
                        bean = (AllOrderBean) msg.obj;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean == null) {
                        return;
                    }
                    if (bean.getCode() == 0) {

                        List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean> goodsListBeen = new ArrayList<>();
                        try {
                            if (bean.getResult().getShopList().size() > 0) {
                                // Null shop entries are removed first, so the loop below can call
                                // methods on every shop.
                                removeNullAtList(bean.getResult().getShopList());
                            }
                            if (bean.getResult().getShopList().size() > 0) {
                                for (int i = 0; i < bean.getResult().getShopList().size(); i++) {
                                    if (bean.getResult().getShopList().get(i).getGoodsList().size() > 0) {
                                        int sumCount = 0;
                                        for (int j = 0; j <bean.getResult().getShopList().get(i).getGoodsList().size(); j++) {
                                            // Copying shop fields onto each goods item lets the
                                            // adapter draw header, state and total from a single
                                            // row object.
                                            bean.getResult().getShopList().get(i).getGoodsList().get(j).setShopId(bean.getResult().getShopList().get(i).getShopId());
                                            bean.getResult().getShopList().get(i).getGoodsList().get(j).setShopName(bean.getResult().getShopList().get(i).getShopName());
                                            bean.getResult().getShopList().get(i).getGoodsList().get(j).setState(bean.getResult().getShopList().get(i).getState());
                                            bean.getResult().getShopList().get(i).getGoodsList().get(j).setPay_total_price_count(bean.getResult().getShopList().get(i).getPayPrice());

                                            // Marks the shop's last goods with types 2 so the
                                            // adapter shows the footer only there; it is set on
                                            // every pass of the loop, but the target does not
                                            // change.
                                            bean.getResult().getShopList().get(i).getGoodsList().get((bean.getResult().getShopList().get(i).getGoodsList().size()) - 1).setTypes(2);
                                            // The quantities are summed, for example payNum 2 and
                                            // 3 give sumCount 5, and the second loop writes that
                                            // total onto each goods item of the shop.
                                            sumCount = sumCount + bean.getResult().getShopList().get(i).getGoodsList().get(j).getPayNum();
                                        }
                                        for (int j = 0; j <bean.getResult().getShopList().get(i).getGoodsList().size(); j++) {
                                            bean.getResult().getShopList().get(i).getGoodsList().get(j).setSumCount(sumCount);
                                        }
                                    }
                                    // Goods are appended shop by shop, so a shop's rows stay
                                    // adjacent, which the adapter's header hiding relies on.
                                    goodsListBeen.addAll(bean.getResult().getShopList().get(i).getGoodsList());
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Both lists are appended to, not replaced; this runs even if the loop
                        // above threw partway through.
                        fragment.shopListBeen.addAll(bean.getResult().getShopList());
                        fragment.goodsListBeens.addAll(goodsListBeen);
                        // The flags still reach the displayed rows because goodsListBeens holds
                        // the same goods objects as this local list.
                        isSelectFirst(goodsListBeen);
                        fragment.confirmOrderAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    PayBean payBean = (PayBean) msg.obj;
                    if (payBean.getCode() == 0) {
                        // reqPayType echoes the requested pay type: 1 goes to AliPay with the
                        // fragment's handler, and 2 goes to WXPay.
                        if (payBean.getResult().getReqPayType() == 1) {
                            AliPay.pay(fragment.handler, fragment.getActivity(), payBean.getResult().getRespAliOrderString());
                        } else if (payBean.getResult().getReqPayType() == 2) {
                            WXPay.weChatPay(fragment.getActivity(),payBean.getResult().getRespWxOrderObject());
                        }
                    }
                    break;

                //取消订单
                case 3:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    // Success counts only if a cancel tap set posit, so a stray code-3 reply
                    // without one shows no toast and removes nothing.
                    if (baseBean.getCode() == 0 && fragment.posit != 1000) {
                        ToastUtil.toast(fragment.getActivity(), "取消成功");
                        // The cancel covers the whole shop order, so every goods row of it leaves;
                        // rebinding all rows keeps the listeners' positions right.
                        for (int i = fragment.goodsListBeens.size() - 1; i >= 0; i--) {
                            // The loop runs backward so that removing index i does not shift rows
                            // still to be checked; rows 2 and 3 with the same order id are both
                            // removed.
                            if (fragment.goodsListBeens.get(i).getPayOrderShopId() == fragment.payOrderShopId) {
                                fragment.goodsListBeens.remove(i);
                            }
                        }
                        fragment.confirmOrderAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }


}
