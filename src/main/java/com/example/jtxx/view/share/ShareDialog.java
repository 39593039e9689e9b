/*
 * Shows a themed share dialog whose horizontal row lists five share targets, each with an icon and
 * a label, and whose cancel text closes the dialog. onCreate sets the layout, builds the target
 * list, then binds the views and the listener. That order matters because the adapter is created
 * with the list, and the views can only be found once the layout is set.
 */
package com.example.jtxx.view.share;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.view.share.adapter.ShareTypeAdapter;
import com.example.jtxx.view.share.bean.ShareBean;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends AlertDialog {

    private Context context;
    private RecyclerView rv_shareType;
    private TextView tv_cancle;

    private List<ShareBean> data;

    public ShareDialog(Context context) {
        // The dialog is created with the custom style myDialogTheme.
        super(context, R.style.myDialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注意顺序
        setContentView(R.layout.dialog_share);
        // data must be filled before initView builds the adapter from it; running them the other
        // way round would hand the adapter a null list.
        initData();
        initView();
        initListener();
    }

    private void initView() {
        rv_shareType = findViewById(R.id.rv_shareType);
        tv_cancle = findViewById(R.id.tv_cancle);

        ShareTypeAdapter adapter = new ShareTypeAdapter(context, data, new ShareTypeAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        rv_shareType.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The targets are laid out side by side in one scrolling row instead of a vertical list.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_shareType.setLayoutManager(linearLayoutManager);
    }

    private void initListener() {
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog.
                dismiss();
            }
        });
    }

    private void initData() {
        // The entries appear in the row in the order they are added here.
        data = new ArrayList<>();
        data.add(new ShareBean(R.mipmap.icon_share_wechat_friend, "朋友圈"));
        data.add(new ShareBean(R.mipmap.icon_share_wechat, "微信好友"));
        data.add(new ShareBean(R.mipmap.icon_share_sina, "新浪微博"));
        data.add(new ShareBean(R.mipmap.icon_share_tencent, "QQ"));
        data.add(new ShareBean(R.mipmap.icon_share_safari, "浏览器"));
    }
}
