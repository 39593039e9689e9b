/*
 * Shows the after-sale choices as three cards bound from the layout. The thtk card opens the
 * refund form, EditRefundsActivity. getLayoutId supplies the layout and ininListener attaches the
 * card handlers.
 */
package com.example.jtxx.order.activity;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;

import org.xutils.view.annotation.ViewInject;

public class ApplyForSaleActivity extends BaseActivity {
    /**
     * The card whose handler moves on to EditRefundsActivity.
     */
    @ViewInject(R.id.thtk)
    private CardView thtk;
    @ViewInject(R.id.jtk)
    private CardView jtk;
    @ViewInject(R.id.hh)
    private CardView hh;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_for_sale;
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void ininListener() {
        thtk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses ApplyForSaleActivity.this because, inside the anonymous listener, a bare
                // this would be the listener, not a Context.
                startActivity(new Intent(ApplyForSaleActivity.this,EditRefundsActivity.class));
            }
        });
        jtk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        hh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
