/*
 * Hosts the refund request layout and leads to the refund details screen. Its one handler, on the
 * image view, opens RefundDetailsActivity; getLayoutId and ininListener are the only hooks with a
 * body.
 */
package com.example.jtxx.order.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;

import org.xutils.view.annotation.ViewInject;

/**
 * 申请退款
 */
public class EditRefundsActivity extends BaseActivity {
    /**
     * Bound from the layout; no layout manager or adapter is set on it here.
     */
    @ViewInject(R.id.image_reclcler)
    private RecyclerView  image_reclcler;
    @ViewInject(R.id.image)
    private ImageView image;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_refunds;
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void ininListener() {
        // Moves on to RefundDetailsActivity when the image is tapped.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EditRefundsActivity.this,RefundDetailsActivity.class));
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
