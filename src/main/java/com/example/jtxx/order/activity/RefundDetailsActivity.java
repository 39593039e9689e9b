/*
 * Refund progress screen whose layout holds seven ViewStubs, bound by @ViewInject. getLayoutId is
 * the only hook with a body, so none of the stubs is inflated here.
 */
package com.example.jtxx.order.activity;

import android.view.View;
import android.view.ViewStub;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;

import org.xutils.view.annotation.ViewInject;

/**
 * 退款发起详情
 */
public class RefundDetailsActivity extends BaseActivity {
    /**
     * A ViewStub takes no space until it is inflated or made visible; after that it leaves the
     * view tree, so these fields would no longer point at a view on screen.
     */
    @ViewInject(R.id.viewstub_refund_one_)
    private ViewStub viewstub_refund_one_;
    @ViewInject(R.id.viewstub_refund_two_)
    private ViewStub viewstub_refund_two_;
    @ViewInject(R.id.viewstub_refund_three_)
    private ViewStub viewstub_refund_three_;
    @ViewInject(R.id.viewstub_refund_four_)
    private ViewStub viewstub_refund_four_;
    @ViewInject(R.id.viewstub_refund_five_)
    private ViewStub viewstub_refund_five_;
    @ViewInject(R.id.viewstub_refund_six_)
    private ViewStub viewstub_refund_six_;
    @ViewInject(R.id.viewstub_refund_seven_)
    private ViewStub viewstub_refund_seven_;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_details;
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void ininListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }
}
