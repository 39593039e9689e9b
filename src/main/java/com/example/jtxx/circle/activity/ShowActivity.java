/*
 * Runs a screen for composing and publishing a post made of text, up to nine images and up to
 * three labels. Images come back from an album/camera activity or a photo browser and are kept in
 * mData, which the grid adapter displays, while imageCount tracks how many more may be picked.
 * Labels are TextViews in a FlowLayout that mirror the entries of list; tapping one toggles it in
 * dataList, and tapping the last one opens a dialog that inserts a new label before it. On submit
 * each image is uploaded first, and only when every upload has returned a key is the post sent
 * through Http.post, whose reply reaches MyHandler.
 */
package com.example.jtxx.circle.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.ListBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.GetColorUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.FlowLayout;
import com.example.mylibrary.activity.CCwantPhotoBrowserActivity;
import com.example.mylibrary.activity.CCwantSelectAlbumActivity;
import com.example.mylibrary.adapter.CCwantPublishAdapter;
import com.example.mylibrary.adapter.IImageCount;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * Serves as the click listener for the last label (the add-label entry) and as the IImageCount
 * callback the adapter is given.
 */
public class ShowActivity extends BaseActivity implements View.OnClickListener, IImageCount {
    @ViewInject(R.id.fl_cards)
    private FlowLayout fl_cards;

    @ViewInject(R.id.left)
    private ImageView left;
    @ViewInject(R.id.right)
    private AppCompatCheckBox checkBox_right;
    @ViewInject(R.id.add_commodity)
    private TextView add_commodity;
    @ViewInject(R.id.edit_content)
    private AppCompatEditText edit_content;

    /**
     * Label entries in the same order as the children of fl_cards; each child's view tag is its
     * index here, and the final entry is the add-label button rather than a selectable label.
     */
    private List<ListBean> list;

    //添加图片的gridview
    @ViewInject(R.id.grv_content)
    private GridView mGrvContent;

    //添加商品图片的gridview
    @ViewInject(R.id.grv_content2)
    private GridView mGrvContent2;

    /**
     * Backed by mData and set on both grids, so both grids show the same images.
     */
    private CCwantPublishAdapter mAdapter;
    private final int OPEN_CAMERA = 3;      //打开相机
    private final int OPEN_SELECT_ALBUM = 1;      //选择多张图片
    private final int OPEN_PHOTO_BROWSER = 2;      //打开图片浏览器

    /**
     * Image paths in display order; this same instance is handed to the adapter, to the photo
     * browser and to the uploader.
     */
    private List<String> mData = new ArrayList<>();
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;
    /**
     * Remaining picks, not images held: album and camera results lower it, the browser result
     * recomputes it from maxImageCount, and setImageCount raises it by one.
     */
    private int imageCount = 9;
    private int maxImageCount = 9;
    /**
     * Receives the Http.post reply for the publish request.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Selected labels, capped at three; each entry stores the label text and, as pst, the index of
     * its entry in list.
     */
    private List<ListBean> dataList = new ArrayList<>();
    LoginBean  bean;
    /**
     * Toggles a label using the view tag as the index into list. For example, with one label
     * already chosen, tapping unselected tag 2 colours it titleText, marks it clicked and appends
     * (content, 2) to dataList; tapping it again restores the text colour and removes that entry.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v;
            if (list.get((Integer) v.getTag()).isclick()) {
                 textView.setTextColor(getResources().getColor(R.color.text));
                list.get((Integer) v.getTag()).setIsclick(false);

                // Matches by the stored pst index rather than by position, since dataList order is
                // the order of selection.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getPst() == (Integer) v.getTag()) {
                        dataList.remove(i);
                    }
                }

            } else {
                // A fourth selection is refused and leaves the label's state and colour unchanged.
                if (dataList.size()>=3){
                      toast("最多只能选择三个哦");
                }else{
                    textView.setTextColor(getResources().getColor(R.color.titleText));
                    list.get((Integer) v.getTag()).setIsclick(true);
                    dataList.add(new ListBean(list.get((Integer) v.getTag()).getContent(), (Integer) v.getTag()));
                }

            }

        }
    };

    /**
     * Only the add-label child is given this listener, so any call here opens the new-label
     * dialog.
     */
    @Override
    public void onClick(View v) {
        initAlertDialog();
    }

    /**
     * Gives back one pick slot; this is the IImageCount callback passed to the adapter.
     */
    @Override
    public void setImageCount() {
        imageCount++;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show;
    }

    private TextView textView;

    @Override
    protected void initValues() {
        String[] FlowLayout_value = getResources().getStringArray(R.array.FlowLayout_value);
        list = new ArrayList<>();
        for (int i = 0; i < FlowLayout_value.length; i++) {
            list.add(new ListBean(FlowLayout_value[i], false, i));
        }

        mAdapter = new CCwantPublishAdapter(this, mData, imageCount, this);
        mGrvContent.setAdapter(mAdapter);
        // The last cell, while the adapter holds fewer than nine images, acts as the add button
        // and starts the permission check; any other cell opens the browser on mData at that
        // position.
        mGrvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 如果是最后一个按钮，打开相册选择，否则打开图片浏览器
                if (position == mAdapter.getMaxPosition() - 1 && mAdapter.getListSize() != 9) {
                    //拍照
                    takePhoto(ShowActivity.this);
                } else {
                    //图片浏览器
                    Intent intent = new Intent(ShowActivity.this, CCwantPhotoBrowserActivity.class);
                    intent.putExtra("CCwantPhotoList", (Serializable) mData);
                    intent.putExtra("CCwantPhotoPosition", position);
                    startActivityForResult(intent, OPEN_PHOTO_BROWSER);
                }
            }
        });

        ViewGroup.MarginLayoutParams layoutParams
                = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 20, 20, 20);
        // Each label is built with its list index as its tag, and all of them share one set of
        // 20-pixel margins.
        for (int i = 0; i < list.size(); i++) {
            fl_cards.addView(initText(list.get(i).getContent(), layoutParams, i));
        }

        // Every child except the last toggles selection; the last child is wired to this activity
        // and opens the add-label dialog.
        for (int i = 0; i < list.size() - 1; i++) {

            fl_cards.getChildAt(i).setOnClickListener(onClickListener);
        }

        fl_cards.getChildAt(list.size() - 1).setOnClickListener(this);

        mGrvContent2.setAdapter(mAdapter);
    }

    /**
     * 申请权限后打开相册选择或拍照
     */
    public void takePhoto(Context context) {
        //先申请权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission
                .CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Reached only with CAMERA granted; READ_EXTERNAL_STORAGE is checked next, and a
            // missing one is requested alone, while a missing CAMERA requests both at once under
            // the same code.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission
                    .READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // With no picks left the album is not opened; otherwise it is told how many images
                // it may return.
                if (imageCount != 0) {
                    Intent intent = new Intent(ShowActivity.this, CCwantSelectAlbumActivity.class);
                    intent.putExtra("ImageCount", imageCount);
                    startActivityForResult(intent, OPEN_SELECT_ALBUM);
                } else {
                    toast("已经选择够多了，删掉几张在来吧");
                }

            } else {
                //申请读取相册权限
                ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest
                        .permission.READ_EXTERNAL_STORAGE}, TAKE_PHOTO_REQUEST_CODE);
            }
        } else {
            //申请相机权限
            ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest
                    .permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    TAKE_PHOTO_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        switch (requestCode) {
            case TAKE_PHOTO_REQUEST_CODE:
                // Every requested permission (CAMERA and READ_EXTERNAL_STORAGE, or only the
                // latter) must be granted before the album opens.
                boolean granted = grantResults.length > 0;
                // Because the flag starts from length > 0, an empty result array counts as a
                // denial.
                for (int result : grantResults) {
                    granted = granted && result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    // Repeats the album launch from takePhoto, so the album opens right after
                    // permission is granted.
                    if (imageCount != 0) {
                        //重新请求
                        Intent intent = new Intent(ShowActivity.this,
                                CCwantSelectAlbumActivity.class);
                        intent.putExtra("ImageCount", imageCount);
                        startActivityForResult(intent, OPEN_SELECT_ALBUM);
                    } else {
                        toast("已经选择够多了，删掉几张在来吧");
                    }
                } else {
                    toast("此功能需要授予访问读取相册的权限");
                }
                break;


        }
        // Passed on to the superclass for every request code, including ones not handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album activity reports which source it used through result_code: "album" returns a
        // list of paths, "camera" returns a single path under result_value.
        if (requestCode == OPEN_SELECT_ALBUM && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle.getString("result_code").equals
                    ("album")) {
                ArrayList<String> lists = bundle.getStringArrayList("result");
                // Picks shrink by the number returned; for example 9 remaining and 3 chosen leaves
                // 6.
                imageCount = imageCount - lists.size();
                List<String> list = new ArrayList();
                list.addAll(mData);
                list.addAll(lists);
                // mData is refilled in place instead of being reassigned, because it is the list
                // instance given to the adapter and to later browser launches.
                mData.clear();
                mData.addAll(list);
                mAdapter.notifyDataSetChanged();
            } else if (bundle.getString("result_code").equals
                    ("camera")) {
                imageCount = imageCount - 1;
                mData.add(bundle.getString("result_value"));
                mAdapter.notifyDataSetChanged();

            }
        }
        // The browser returns the images that are still kept, so picks are recomputed from the
        // maximum; for example 5 kept leaves 4.
        if (requestCode == OPEN_PHOTO_BROWSER && resultCode == RESULT_OK) {
            List<String> list = data.getExtras().getStringArrayList("result");
            imageCount = maxImageCount - list.size();
            Log.e("ShowActivity_imageCount", imageCount + "：" + list.size());
            // True whenever at least one image is kept, since imageCount equals 9 only when the
            // list is empty.
            if (imageCount < 9) {
                mAdapter.setPst(1);
            }
            mData.clear();
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void ininListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Publishing needs non-empty trimmed text and at least one image; the label check comes
        // only after every upload has finished.
        checkBox_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String content = edit_content.getText().toString().trim();
                final List<String> imageList = new ArrayList<>();

                if (TextUtils.isEmpty(content)) {
                    toast("还没写帖子内容呢");
                } else {
                    if (mData.size() != 0) {
                        for (int i = 0; i < mData.size(); i++) {
                            // Uploads all images at once; each returned key is appended in the
                            // order the callbacks arrive, not in mData order.
                            QiNiuUpImageUtil.uploadImage(getContext(), mData.get(i), new QiNiuUpImageUtil.OnFileCompleted() {
                                @Override
                                public void onComplete(String key) {
                                    imageList.add(key);

                                    // Only the callback that brings the key count up to
                                    // mData.size() builds and sends the request.
                                    if (imageList.size() == mData.size()) {
                                        List<String> list = new ArrayList<String>();
                                        List<Integer> goodsIds = new ArrayList<Integer>();
                                        // goodsIds is always the single value 1 here.
                                        goodsIds.add(1);
                                        for (ListBean listBean : dataList) {
                                            list.add(listBean.getContent());
                                        }

                                        for (int i = 0; i < list.size() - 1; i++) {
                                            fl_cards.getChildAt(i).setOnClickListener(onClickListener);
                                        }
                                        //发布
                                        if (list.size() == 0) {
                                            toast("还没选择标签呢");
                                        } else {
                                            // The request nests content, goodsIds and image keys
                                            // under body, with accountId and the selected label
                                            // texts alongside at the top level.
                                            Map<String, Object> body = new HashMap<String, Object>();
                                            body.put("content", content);
                                            body.put("goodsIds", goodsIds);
                                            body.put("images", imageList);
                                            Map<String, Object> map = new HashMap<String, Object>();
                                            map.put("accountId", MyApplication.getCurrentUserId());
                                            map.put("body", body);
                                            map.put("labelList", list);
                                            Http.post(getContext(), CallUrls.SENDSHOW, map, handler, BaseBean.class);
                                        }

                                    }
                                }

                                @Override
                                public void onError() {
                                    // Shows a failure toast for each failed upload; no request is
                                    // built from this callback.
                                    toast("发布失败");
                                }
                            });
                        }
                    } else {
                        toast("请添加几张图片");
                    }
                }
            }
        });

        add_commodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Opens a dialog with a text field; confirming with non-blank text adds a label, while blank
     * input only shows a toast and adds nothing.
     */
    private void initAlertDialog() {
        final EditText edittext = new EditText(this);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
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
                if (TextUtils.isEmpty(edit_value)) {
                    toast("还没输入标签");
                } else {

                    initTextView(edit_value);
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

    /**
     * Builds one label view in the unselected text colour; the id becomes the view tag that the
     * toggle listener uses as an index into list.
     */
    private TextView initText(String value, ViewGroup.LayoutParams layoutParams, int id) {
        TextView textView = new TextView(this);
        textView.setPadding(20, 10, 20, 10);
        textView.setText(value);
        textView.setTag(id);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.bg_main_search_go_in_shop_tv);
        textView.setTextColor(getResources().getColor(R.color.text));
        textView.setTextSize(15);
        return textView;
    }

    /**
     * Inserts the new label just before the add-label entry in both fl_cards and list. For
     * example, with size 5 the new view and its ListBean take index 4 and the add button moves to
     * 5; both size() - 1 arguments on the insert line are evaluated before the add, so both are 4.
     */
    private void initTextView(String value) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams layoutParam = new ViewGroup.MarginLayoutParams(params);
        layoutParam.setMargins(20, 20, 20, 20);

        TextView textView = initText(value, layoutParam, list.size() - 1);
        fl_cards.addView(textView, list.size() - 1);
        list.add(list.size() - 1, new ListBean(value, false, list.size() - 1));
        // Rewires every child except the last one, so the new label toggles and the add button
        // keeps this activity as its listener.
        for (int i = 0; i < list.size() - 1; i++) {
            fl_cards.getChildAt(i).setOnClickListener(onClickListener);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }

    /**
     * Holds the activity only through a WeakReference, so pending messages do not keep a finished
     * activity alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReference;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShowActivity activity = (ShowActivity) weakReference.get();
            super.handleMessage(msg);
            // A message with what 0 carries a BaseBean whose getMsg text is shown as a toast;
            // other codes are ignored.
            switch (msg.what) {
                case 0:
                    BaseBean bean = (BaseBean) msg.obj;
                    ToastUtil.toast(activity,bean.getMsg());
                    break;
            }

        }
    }
}
