/*
 * Shows a circle's description in a TextView that scrolls by itself; back closes the screen, and
 * tapping the member row opens CircleMemberActivity. initData loads nothing, so the description is
 * whatever the layout supplies.
 */
package com.example.jtxx.circle.activity;

import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.view.TopView;

import org.xutils.view.annotation.ViewInject;

public class CircleDetailsActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.tv_circleDescription)
    private TextView tv_circleDescription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_details;
    }

    @Override
    protected void initValues() {
        // ScrollingMovementMethod lets the TextView scroll long text without a ScrollView around
        // it.
        tv_circleDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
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
    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_circleMember:
                // Starts the member list with no extras, so it gets no circle id from here.
                Intent intent = new Intent(getContext(), CircleMemberActivity.class);
                startActivity(intent);
                break;
        }
    }
}
