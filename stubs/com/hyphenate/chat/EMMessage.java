// Stand-in for the Hyphenate chat SDK's message: sender, time and a text or image body.
package com.hyphenate.chat;

public class EMMessage {

    public enum Type {
        TXT, IMAGE
    }

    private final String mFrom;
    private final long mMsgTime;
    private final EMMessageBody mBody;

    EMMessage(String from, long msgTime, EMMessageBody body) {
        mFrom = from;
        mMsgTime = msgTime;
        mBody = body;
    }

    public String getFrom() {
        return mFrom;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public EMMessageBody getBody() {
        return mBody;
    }

    public Type getType() {
        return mBody instanceof EMImageMessageBody ? Type.IMAGE : Type.TXT;
    }
}
