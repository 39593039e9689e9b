/*
 * Shows the messages of one chat conversation, found through the Hyphenate EMClient by the
 * conversationId extra. initValues loads every stored message into a TalkAdapter together with the
 * current user's id and avatar URL. It then scrolls to the newest message and marks the
 * conversation read. The title is the conversation id itself.
 */
package com.example.jtxx.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.main.adapter.TalkAdapter;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.TopView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import org.xutils.view.annotation.ViewInject;

/**
 * 聊天：一个会话的消息列表（extra "conversationId"）
 */
public class ChatActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.rv_talk)
    private RecyclerView rv_talk;

    private TalkAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initValues() {
        String conversationId = getIntent().getStringExtra("conversationId");
        topView.setTitle(conversationId);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        //自己发的消息 from 为当前用户的 id，TalkAdapter 要求不为 null
        String userId = MyApplication.getCurrentUserId() == null ? "" : MyApplication.getCurrentUserId();
        //自己的头像；对方没有资料，不显示头像
        LoginBean user = MyApplication.getCurrentUser();
        // Any missing link in user → result → accountInfo yields a null URL instead of a
        // NullPointerException; otherwise the stored avatar key is passed through
        // QiNiuUpImageUtil.getUrl.
        String userUrl = user == null || user.getResult() == null || user.getResult().getAccountInfo() == null
                ? null : QiNiuUpImageUtil.getUrl(user.getResult().getAccountInfo().getAvatar());
        adapter = new TalkAdapter(getContext(), conversation.getAllMessages(), userId, userUrl, conversationId, null);
        rv_talk.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_talk.setAdapter(adapter);
        // The guard prevents scrolling to position -1 on an empty chat; with 5 messages it scrolls
        // to index 4.
        if (adapter.getItemCount() > 0) {
            rv_talk.scrollToPosition(adapter.getItemCount() - 1);
        }
        // Runs once the adapter is built, so the unread count that NotificationActivity reads on
        // resume is zero after this chat has been opened.
        conversation.markAllMessagesAsRead();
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

    }
}
