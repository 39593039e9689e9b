/*
 * Lists every chat conversation held by the Hyphenate client and rebuilds the list on each
 * onResume, so returning from a chat shows fresh unread counts and last messages.
 * loadConversations turns each conversation into a MessageListBean in the field list, which the
 * TalkUserAdapter displays. The swipe listener deletes by position from that same list, and a tap
 * opens ChatActivity with the row's conversation id. Positions index list directly, so list and
 * the adapter's data must stay in the same order.
 */
package com.example.jtxx.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.main.adapter.TalkUserAdapter;
import com.example.jtxx.main.bean.MessageListBean;
import com.example.jtxx.view.TopView;
import com.example.jtxx.view.recyclerview.SwipeMenuView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 消息：聊天会话列表，左滑删除会话，点击进入会话
 */
public class NotificationActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.rv_message)
    private RecyclerView rv_message;

    private TalkUserAdapter adapter;
    /**
     * One instance for the activity's lifetime: loadConversations clears and refills it and onDel
     * removes from it, so the listener indexes the same rows the adapter was last given.
     */
    private List<MessageListBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initValues() {
        topView.setTitle("消息");
        adapter = new TalkUserAdapter(getContext());
        rv_message.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_message.setAdapter(adapter);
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
        adapter.setOnDelListener(new TalkUserAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                //删除会话和其中的消息
                EMClient.getInstance().chatManager().deleteConversation(list.get(pos).getConversationId(), true);
                //行视图会被复用，先把打开的删除菜单收起
                RecyclerView.ViewHolder holder = rv_message.findViewHolderForAdapterPosition(pos);
                if (holder != null) {
                    ((SwipeMenuView) holder.itemView).quickClose();
                }
                // Removing only after the SDK call keeps pos valid for list.get above; with rows
                // a, b, c and pos 1, b is deleted and c moves to position 1.
                list.remove(pos);
                adapter.setDataList(list);
            }

            @Override
            public void onTop(int pos) {

            }

            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("conversationId", list.get(position).getConversationId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //回到列表时重新读取，未读数和最新消息随之更新
        loadConversations();
    }

    private void loadConversations() {
        list.clear();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // Rows follow the map's iteration order; nothing here sorts them by the time of the last
        // message.
        for (Map.Entry<String, EMConversation> entry : conversations.entrySet()) {
            EMConversation conversation = entry.getValue();
            EMMessage lastMessage = conversation.getLastMessage();
            MessageListBean bean = new MessageListBean();
            bean.setConversationId(entry.getKey());
            if (lastMessage == null) {
                // An empty conversation still gets a row, with blank text and time.
                bean.setLastMessage("");
                bean.setLastTime("");
            } else {
                if (lastMessage.getType() == EMMessage.Type.TXT) {
                    //文字消息的 body 为 txt:"内容"
                    String body = lastMessage.getBody().toString();
                    // For the body txt:"hi", length 8, substring(5, 7) drops the five-character
                    // prefix txt:" and the closing quote, leaving hi.
                    bean.setLastMessage(body.substring(5, body.length() - 1));
                } else {
                    // Every non-text type is shown as [图片], not only images.
                    bean.setLastMessage("[图片]");
                }
                bean.setLastTime(format.format(new Date(lastMessage.getMsgTime())));
            }
            // Stored as text, so 3 unread messages become "3".
            bean.setUnReadCount(String.valueOf(conversation.getUnreadMsgCount()));
            list.add(bean);
        }
        adapter.setDataList(list);
    }

    @Override
    public void click(View v) {

    }
}
