/*
 * Renders a one-to-one chat as a list of EMMessage items with six row kinds. getItemViewType picks
 * the kind from who sent the message and its type, getLayoutId maps the kind to one of four
 * layouts, and onBindItemHolder fills in the text or image and then the avatar. Text rows whose
 * whole content matches the address pattern become clickable rows in a highlight colour. Image
 * rows are sized from the image body's width and height. The two user ids and avatar urls passed
 * to the constructor stay fixed for the adapter's life.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.circle.activity.CircleMemberActivity;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TalkAdapter extends ListBaseAdapter<EMMessage> {
    private Context context;
    private String userID, userUrl;
    private String otheruserId, otheruserUrl;
    /**
     * Compiled once in the constructor and reused for every text message that getItemViewType
     * checks.
     */
    private Pattern pattern;

    public TalkAdapter(Context context, Collection list, String userID, String userUrl, String otheruserId, String otheruserUrl) {
        super(context);
        // The pattern has two alternatives. The first is a scheme of http, https or ftp, then a
        // host, a two-to-four letter ending, an optional port and an optional path. The second is
        // a host starting with www, followed by the same tail.
        pattern = Pattern.compile("((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)");
        this.context = context;
        setDataList(list);
        this.userID = userID;
        this.userUrl = userUrl;
        this.otheruserId = otheruserId;
        this.otheruserUrl = otheruserUrl;
    }


    @Override
    public int getLayoutId(int viewType) {
        int layout = R.layout.item_talk_my_text;
        switch (viewType) {
            case 0://我方——文字
                layout = R.layout.item_talk_my_text;
                break;
            case 1://对方——文字
                layout = R.layout.item_talk_other_text;
                break;
            case 2://我方——图片
                layout = R.layout.item_talk_my_img;
                break;
            case 3://对方——图片
                layout = R.layout.item_talk_other_img;
                break;
            // Kinds 4 and 5 reuse the plain text layouts, so only the binding code tells them
            // apart from kinds 0 and 1.
            case 4://系统消息——可点击——我自己发送的
                layout = R.layout.item_talk_my_text;
                break;
            case 5://系统消息——可点击——别人发送的
                layout = R.layout.item_talk_other_text;
                break;
        }
        return layout;
    }


    @Override
    public void onBindItemHolder(final SuperViewHolder holder, final int position) {
        //消息对象
        EMMessage emMessage = mDataList.get(position);
        //用于展示头像
        ImageView img_pic = holder.getView(R.id.img_pic);
        switch (holder.getItemViewType()) {
            case 0://我方文字
            case 1://对方文字
                TextView tv_text = (TextView) holder.getView(R.id.tv_text);
                String str = emMessage.getBody().toString();
                // Drops the first five characters and the last character of the body's string
                // form. getItemViewType applies the same cut before the address test, so the
                // string form must have at least six characters.
                str = str.substring(5, str.length() - 1);
                tv_text.setText(str);
                break;
            case 4:
            case 5:
                final TextView tv_linkText = (TextView) holder.getView(R.id.tv_text);
                final String linkStr = emMessage.getBody().toString();
                tv_linkText.setText(linkStr.substring(5, linkStr.length() - 1));
                tv_linkText.setTextColor(ContextCompat.getColor(context, R.color.bg_button_def));
                // A click opens CircleMemberActivity with no extras, so the matched address itself
                // is not passed on.
                tv_linkText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, CircleMemberActivity.class));
                    }
                });
                break;
            case 2://我方图片
            case 3://对方图片
                ImageView img_img = holder.getView(R.id.img_img);
                EMImageMessageBody imageMessageBody = (EMImageMessageBody) emMessage.getBody();
                /**
                 * 防止图片过大时候显示不完全
                 */
                if (imageMessageBody.getWidth() > 600) {
                    // The divisor is width / 600 in integer arithmetic. A 1300x900 image gives
                    // divisor 2 and params of 650x450. Any width from 601 to 1199 gives divisor 1
                    // and keeps its full size.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageMessageBody.getWidth() / (imageMessageBody.getWidth() / 600), imageMessageBody.getHeight() / (imageMessageBody.getWidth() / 600));
                    img_img.setLayoutParams(params);
                }
                Log.i("width",imageMessageBody.getWidth()+"");

                /**
                 * 无论有没有本地文件都加载缩略图
                 */
                File localUrl = new File(imageMessageBody.getLocalUrl());
                if (localUrl.exists()) {
                    Glide.with(context).load(imageMessageBody.getThumbnailUrl())
                            .into(img_img);
                } else {
                    Glide.with(context).load(imageMessageBody.getThumbnailUrl())
                            .into(img_img);
                }
                break;
        }
        // Even kinds 0, 2 and 4 take the local user's avatar and odd kinds take the other user's.
        // Kind -1 also gets the other user's avatar, because -1 % 2 is -1 in Java.
        Glide.with(context).load(holder.getItemViewType() % 2 == 0 ? userUrl : otheruserUrl)
                .transform(new GlideCircleTransform(context)).into(img_pic);//显示用户头像
    }


    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        EMMessage emMessage = mDataList.get(position);//获取消息对象 自己发的&对方发的 在布局中进行区分
        // userID must be non-null because it is the receiver of equals. Any sender other than
        // userID counts as the other side.
        if (this.userID.equals(emMessage.getFrom())) {//我方消息
            // Only image messages go to the image types, whose binding casts the body to
            // EMImageMessageBody; voice, video, location and file messages keep -1.
            if (emMessage.getType() == EMMessage.Type.TXT) {//我方消息——文字
                //消息对象
                String str = emMessage.getBody().toString();
                //根据正则判断我发送的是不是网址
                Matcher matcher = pattern.matcher(str.substring(5, str.length() - 1));
                if (matcher.matches()) {//我方消息——文字——系统消息——可点击
                    viewType = 4;
                } else {//我方消息——文字
                    viewType = 0;
                }
            } else if (emMessage.getType() == EMMessage.Type.IMAGE) {//我方消息——图片
                viewType = 2;
            }
        } else if (emMessage.getType() == EMMessage.Type.TXT) {//对方消息——文字
            //消息对象
            String str = emMessage.getBody().toString();
            //根据正则判断对方发送的是不是网址
            Matcher matcher = pattern.matcher(str.substring(5, str.length() - 1));
            if (matcher.matches()) {//对方消息——文字——系统消息——可点击
                viewType = 5;
            } else {//对方消息——文字
                viewType = 1;
            }
        } else if (emMessage.getType() == EMMessage.Type.IMAGE) {//对方消息——图片
            viewType = 3;
        }
        // -1 (another message type) gets the own-text layout and binds only the avatar.
        return viewType;
    }
}
