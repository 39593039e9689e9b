/*
 * Plain mutable holder for one row of the conversation list; all four fields are strings filled
 * one by one through the setters, and nothing here checks or converts them.
 */
package com.example.jtxx.main.bean;

/**
 * 会话列表的一行（由聊天会话生成，不来自接口）
 */
public class MessageListBean {

    private String conversationId;  //会话 id
    private String lastMessage;     //最新的消息
    private String lastTime;        //最新的消息时间
    /**
     * A String rather than a number, so any parsing or formatting of the count is left to the code
     * that fills and shows it.
     */
    private String unReadCount;     //未读消息数量

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(String unReadCount) {
        this.unReadCount = unReadCount;
    }
}
