// Stand-in for the Hyphenate chat SDK's text body. toString gives txt:"<text>", the form the
// app's TalkAdapter cuts the text out of.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String mMessage;

    EMTextMessageBody(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return "txt:\"" + mMessage + "\"";
    }
}
