/*
 * Shows a flat list of ordered goods rows in a RecyclerView, where consecutive rows of the same
 * shop share one shop header. When the context is MyOrderActivity, it also shows a state label and
 * two state-dependent buttons per row, plus a footer under a shop's last row. Taps are forwarded
 * through three listener interfaces as the row's adapter position. The owner must set those
 * listeners before taps matter, because an unset listener makes the tap do nothing. The list is
 * the owner's own object, which it changes before calling notifyDataSetChanged.
 */
package com.example.jtxx.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.order.activity.MyOrderActivity;
import com.example.jtxx.order.bean.AllOrderBean;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.ToastUtil;

import java.util.List;

/**
 * There is a single view type: every row inflates the same item layout, and all per-row
 * differences come from visibility and text set in onBindViewHolder.
 */
public class AllOrderAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private OnCancelListener onCancelListener;
    private OnDetailListener onDetailListener;
    private OnPaymentListener onPaymentListener;
    private Context context;
    /**
     * Stored by reference, not copied, so rows the owner appends or removes show up at the next
     * notifyDataSetChanged; getItemCount reads its size, so it must not be null.
     */
    private List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean> goodsListBeen;

    public AllOrderAdpter(Context context, List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean> goodsListBeen) {
        this.context = context;
        this.goodsListBeen = goodsListBeen;
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new RecyclerViewViewHolder(mInflater.inflate(R.layout.item_confirm_order_child, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns nothing but RecyclerViewViewHolder.
        final RecyclerViewViewHolder viewHolder = (RecyclerViewViewHolder) holder;
        // Only the first goods of a shop shows the shop header
        if (position > 0) {
            // For shopIds 5, 5, 7 the header is visible, hidden, visible. The explicit VISIBLE
            // branches matter because a recycled holder may arrive with its header hidden.
            if (goodsListBeen.get(position).getShopId() == goodsListBeen.get(position - 1).getShopId()) {
                viewHolder.relative.setVisibility(View.GONE);
            } else {
                viewHolder.relative.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.relative.setVisibility(View.VISIBLE);
        }
        // Outside MyOrderActivity none of the order-screen views are touched, so they keep
        // whatever visibility the item layout gives them.
        if (context instanceof MyOrderActivity) {
            viewHolder.more_image.setVisibility(View.VISIBLE);
            viewHolder.state_name.setVisibility(View.VISIBLE);
            // The fragment sets types to 2 on the last goods of each shop, so the footer appears
            // once, under a shop's final row.
            if (goodsListBeen.get(position).getTypes() == 2) {
                viewHolder.footer2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.footer2.setVisibility(View.GONE);
            }
        }
        try {
            viewHolder.name.setText(goodsListBeen.get(position).getShopName());
            viewHolder.shopping_name.setText(goodsListBeen.get(position).getShopGoodsName());
            // groupPrice shows this goods' own paid total, while je further down shows the whole
            // shop order's total; both are formatted through AmountUtils.changeF2Y.
            viewHolder.groupPrice.setText(AmountUtils.changeF2Y(goodsListBeen.get(position).getPayTotalPrice()));
            viewHolder.buySum.setText("x" + goodsListBeen.get(position).getPayNum());
            Glide.with(context)
                    .load(QiNiuUpImageUtil.getUrl(goodsListBeen.get(position).getShopGoodsHomeImg()))
                    .into(viewHolder.image_head);
            if (context instanceof MyOrderActivity) {
                String state_name = "";
                final int state = goodsListBeen.get(position).getState();
                // A recycled holder may come from another state: start from the state-1 look.
                viewHolder.dd.setVisibility(View.VISIBLE);
                viewHolder.dd.setText("取消订单");
                viewHolder.fk.setText("付款");
                viewHolder.delete.setVisibility(View.GONE);
                // A state outside 1–4 keeps the state-1 buttons from the reset above, with an
                // empty state label.
                switch (state) {
                    case 1:
                        state_name = "待付款";
                        break;
                    case 2:
                        viewHolder.dd.setVisibility(View.GONE);
                        viewHolder.fk.setText("提醒发货");
                        state_name = "买家已付款";
                        break;
                    case 3:
                        viewHolder.dd.setText("追踪物流");
                        viewHolder.fk.setText("确认收货");
                        state_name = "卖家已发货";
                        break;
                    case 4:
                        viewHolder.dd.setVisibility(View.GONE);
                        viewHolder.fk.setText("评价");
                        viewHolder.delete.setVisibility(View.VISIBLE);
                        state_name = "交易成功";
                        break;
                }

                // The listener captures state and position at bind time. State 1 forwards a cancel
                // and state 3 only shows a toast. In states 2 and 4 this button is hidden, so its
                // branches never fire.
                viewHolder.dd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (state) {
                            case 1:
                                if (onCancelListener != null) {
                                    onCancelListener.cancelListener(position);
                                }
                                break;
                            case 3:
                                /*追踪物流*/
                                ToastUtil.toast(context, "追踪物流成功");
                                break;
                        }
                    }
                });

                viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.toast(context, "删除成功");
                    }
                });

                // State 1 forwards a payment and state 2 only shows a toast. Taps in states 3 and
                // 4 reach no case and do nothing.
                viewHolder.fk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (state) {
                            case 1:
                                if (onPaymentListener != null) {
                                    onPaymentListener.paymentListener(position);
                                }
                                break;
                            case 2:
                                ToastUtil.toast(context, "提醒成功");
                                break;
                        }

                    }
                });

                // A whole-row tap opens details in every state, not just state 1.
                viewHolder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDetailListener != null) {
                            onDetailListener.startDetail(position);
                        }
                    }
                });

                viewHolder.state_name.setText(state_name);
                viewHolder.buySum.setText("x" + goodsListBeen.get(position).getPayNum());
                viewHolder.je.setText(AmountUtils.changeF2Y(goodsListBeen.get(position).getPay_total_price_count()));
                // sumCount is the total quantity over all goods of this row's shop order, computed
                // by the fragment; the same number is repeated on every row of that shop.
                viewHolder.order_count.setText("共" + goodsListBeen.get(position).getSumCount() + "件商品");
            }
        } catch (Exception e) {
            // Any exception is only printed. Views set before the failure keep their new values,
            // and later ones keep whatever the recycled holder last showed.
            e.printStackTrace();
        }
    }

    /**
     * Listeners may be replaced at any time; rows bound earlier read the field when tapped, so
     * they see the newest one.
     */
    public void setCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setDetailListener(OnDetailListener onDetailListener) {
        this.onDetailListener = onDetailListener;
    }

    public void setPaymentListener(OnPaymentListener onPaymentListener) {
        this.onPaymentListener = onPaymentListener;
    }

    /**
     * Looks up every child view once per inflated row, so binding does not repeat findViewById.
     */
    class RecyclerViewViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout relative;
        private TextView name;
        private TextView shopping_name;
        private TextView color_name;
        private TextView groupPrice;
        private TextView buySum;
        private ImageView more_image;
        private TextView state_name;
        private TextView order_count;
        private TextView je;
        private TextView fk;
        private TextView dd;
        private TextView delete;
        private ImageView image_head;
        private LinearLayout item;
        private LinearLayout footer2;

        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            relative = (RelativeLayout) itemView.findViewById(R.id.relative);
            footer2 = (LinearLayout) itemView.findViewById(R.id.footer2);
            name = (TextView) itemView.findViewById(R.id.name);
            shopping_name = (TextView) itemView.findViewById(R.id.shopping_name);
            color_name = (TextView) itemView.findViewById(R.id.color_name);
            groupPrice = (TextView) itemView.findViewById(R.id.groupPrice);
            buySum = (TextView) itemView.findViewById(R.id.buySum);
            more_image = (ImageView) itemView.findViewById(R.id.more_image);
            state_name = (TextView) itemView.findViewById(R.id.state_name);
            order_count = (TextView) itemView.findViewById(R.id.order_count);
            je = (TextView) itemView.findViewById(R.id.je);
            fk = (TextView) itemView.findViewById(R.id.fk);
            dd = (TextView) itemView.findViewById(R.id.dd);
            delete = (TextView) itemView.findViewById(R.id.delete);
            image_head = (ImageView) itemView.findViewById(R.id.image_head);
            item = (LinearLayout) itemView.findViewById(R.id.item);
        }
    }

    @Override
    public int getItemCount() {
        return goodsListBeen.size();
    }

    /**
     * Each callback receives the position within this adapter's list; the owner indexes its own
     * list with it, so both lists must stay the same object.
     */
    public interface OnCancelListener {
        void cancelListener(int position);
    }

    public interface OnDetailListener {
        void startDetail(int position);
    }

    public interface OnPaymentListener {
        void paymentListener(int position);
    }

}
