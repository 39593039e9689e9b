/*
 * Second step of publishing an outfit post: it shows the image handed over by the previous screen,
 * lets the user pick up to three tags from a flow layout of chips, and sends the text, tags, goods
 * ids and uploaded image key to the server. Tag names come from a string-array resource into list,
 * and each chip's view tag is its index in list. The last chip opens a dialog that inserts a new
 * tag just before it. Chosen tags are mirrored in dataList. Publishing first uploads the local
 * image through QiNiuUpImageUtil and only builds and sends the request in the upload's completion
 * callback, whose reply reaches MyHandler.
 */
package com.example.jtxx.circle.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.ListBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.GetColorUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.FlowLayout;
import com.example.jtxx.view.TopView;
import com.example.mylibrary.load.CCwantImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class ReleaseModelNextActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.iamge_content)
    private ImageView image_content;
    @ViewInject(R.id.fl_cards)
    private FlowLayout fl_cards;
    @ViewInject(R.id.edit_content)
    private EditText edit_content;
    @ViewInject(R.id.ht)
    private TextView ht;
    /**
     * Tags currently selected, in the order picked. Each entry keeps its chip's index in list as
     * its position so deselecting can find it, and the toggle listener keeps it at three entries
     * or fewer.
     */
    private List<ListBean> dataList = new ArrayList<>();
    /**
     * Image path from the previous screen; it is shown in image_content and later uploaded.
     */
    private String imageUrl;
    /**
     * Goods ids from the previous screen, sent unchanged as goodsIds.
     */
    private List<String> goodsID;
    /**
     * Key returned by the image upload, sent as the post's image.
     */
    private String images;
    private String edit_value;
    /**
     * Receives the publish reply; MyHandler holds this activity only through a weak reference, so
     * a pending reply does not keep it in memory.
     */
    private Handler handler = new MyHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_model_next;
    }

    @Override
    protected void initValues() {
        imageUrl = getIntent().getStringExtra("locationUrl");
        goodsID = getIntent().getStringArrayListExtra("goodsID");
        CCwantImageLoader.getIntance(this).ImageLoader(imageUrl, image_content);
        // Every entry of the resource becomes a chip, including the last one, which is turned into
        // the add-tag button below while its ListBean stays at the end of list.
        String[] FlowLayout_value = getResources().getStringArray(R.array.FlowLayout_value);
        for (int i = 0; i < FlowLayout_value.length; i++) {
            list.add(new ListBean(FlowLayout_value[i], false, i));
        }
        ViewGroup.MarginLayoutParams layoutParam = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(20, 20, 20, 20);
        for (int i = 0; i < list.size(); i++) {
            TextView textView = initText(list.get(i).getContent(), layoutParam, i);
            fl_cards.addView(textView);
        }
        // All chips but the last toggle selection, and the last one goes to this activity's
        // onClick, which opens the add-tag dialog. With a five-entry array, chips 0 to 3 toggle
        // and chip 4 adds.
        for (int i = 0; i < list.size() - 1; i++) {
            fl_cards.getChildAt(i).setOnClickListener(onClickListener);
        }
        fl_cards.getChildAt(list.size() - 1).setOnClickListener(this);
    }

    /**
     * All chips in display order, including the add chip at the end; a chip's index here is also
     * its view tag and its position in fl_cards.
     */
    private List<ListBean> list = new ArrayList<>();

    /*
    点击标签：切换选中状态，最多选三个
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v;
            // The view's tag is the chip's index in list, which locates its ListBean and its
            // selected flag.
            if (list.get((int) v.getTag()).isclick()) {
                textView.setTextColor(getResources().getColor(R.color.text));
                list.get((int) v.getTag()).setIsclick(false);
                // Searches dataList for the entry whose position equals this chip's tag, because
                // dataList follows pick order rather than list order.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getPst() == Integer.parseInt(String.valueOf(v.getTag()))) {
                        dataList.remove(i);
                    }
                }
            } else {
                // A fourth pick is refused with a toast, and the chip stays unselected.
                if (dataList.size() < 3) {
                    textView.setTextColor(getResources().getColor(R.color.titleText));
                    list.get((int) v.getTag()).setIsclick(true);
                    // Stores the tag text and the chip index rather than the ListBean itself, so
                    // the selected flag lives only in list.
                    dataList.add(new ListBean(list.get((int) v.getTag()).getContent(), Integer.parseInt(String.valueOf(v.getTag()))));
                } else {
                    toast("最多只能选择三个呦");
                }
            }
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }

    //流布局最后一个标签：添加新标签
    @Override
    public void onClick(View v) {
        initAlertDialog();
    }

    /**
     * The positive button trims the input and adds a chip only when text remains, so blank or
     * whitespace-only names are refused with a toast.
     */
    private void initAlertDialog() {
        final EditText edittext = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        edittext.setPadding(30, 0, 30, 0);
        edittext.setTextSize(15);
        edittext.setBackgroundColor(GetColorUtil.getColor(this, R.color.white));
        edittext.setHint("输入要添加的标签名字");
        builder.setTitle("添加标签");
        builder.setView(edittext);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String edit_value = edittext.getText().toString().trim();
                if (!TextUtils.isEmpty(edit_value)) {
                    initTextView(edit_value);
                } else {
                    toast("还没输入标签");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void ininListener() {
        // Reused across publish attempts: it is cleared at the start of each upload callback and
        // refilled with the selected tag texts.
        final List<String> list = new ArrayList<>();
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
                // Kept in a field so the upload callback, which runs later, sends the text read
                // when the button was tapped.
                edit_value = edit_content.getText().toString().trim();
                if (!TextUtils.isEmpty(edit_value)) {
                    // The image is uploaded before the tag check, so with no tags chosen the
                    // upload still runs and only then the toast appears.
                    QiNiuUpImageUtil.uploadImage(ReleaseModelNextActivity.this, imageUrl, new QiNiuUpImageUtil.OnFileCompleted() {
                        @Override
                        public void onComplete(String key) {
                            images = key;
                            list.clear();
                            for (ListBean listBean : dataList) {
                                list.add(listBean.getContent());
                            }
                            if (list.size() != 0) {
                                Map<String, Object> body = new HashMap<>();
                                body.put("content", edit_value);
                                body.put("goodsIds", goodsID);
                                body.put("image", images);
                                // Request shape: accountId and labelList at the top level, with
                                // content, goodsIds and image nested under body.
                                Map<String, Object> map = new HashMap<>();
                                map.put("accountId", MyApplication.getCurrentUserId());
                                map.put("body", body);
                                map.put("labelList", list);
                                Http.post(ReleaseModelNextActivity.this, CallUrls.SENDCOLLOCATION, map, handler, BaseBean.class);
                            } else {
                                toast("还没选择标签呢");
                            }
                        }

                        @Override
                        public void onError() {
                            toast("发布失败");
                        }
                    });
                } else {
                    toast("还没写发布内容呢");
                }
            }
        });
    }

    //自定义TextView
    private TextView initText(String text, ViewGroup.LayoutParams layoutParams, int index) {
        TextView textView = new TextView(this);
        textView.setPadding(20, 10, 20, 10);
        textView.setText(text);
        // The index becomes the tag that the toggle listener reads to find this chip in list.
        textView.setTag(index);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.bg_main_search_go_in_shop_tv);
        textView.setTextColor(getResources().getColor(R.color.text));
        textView.setTextSize(15);
        return textView;
    }

    /**
     * Inserts a new tag just before the add chip, in both fl_cards and list, so the add chip stays
     * last. With five chips and the add chip at 4, the new chip gets tag 4 and position 4, and the
     * add chip moves to position 5. Both arguments on the list.add line are evaluated before the
     * insert, so both use the old size.
     */
    private void initTextView(String content) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(lp);
        mlp.setMargins(20, 20, 20, 20);
        TextView textView = initText(content, mlp, list.size() - 1);
        fl_cards.addView(textView, list.size() - 1);
        list.add(list.size() - 1, new ListBean(content, false, list.size() - 1));
        // Listeners are set again on every chip but the last: the new chip needs one, and the add
        // chip keeps its own.
        for (int j = 0; j < list.size() - 1; j++) {
            fl_cards.getChildAt(j).setOnClickListener(onClickListener);
        }
    }

    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReference;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReleaseModelNextActivity activity = (ReleaseModelNextActivity) weakReference.get();
            super.handleMessage(msg);
            switch (msg.what) {
                // what 0 shows the message carried by the BaseBean reply in obj.
                case 0:
                    BaseBean bean = (BaseBean) msg.obj;
                    ToastUtil.toast(activity, bean.getMsg());
                    break;
            }
        }
    }
}
