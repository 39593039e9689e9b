/*
 * Shows one circle post with its comments in pages and lets the signed-in user post a comment,
 * which may carry a photo from the camera or gallery, or a chosen product. initValues builds a
 * list whose adapter holds the detail bean and the comment list. initData then sends the detail
 * request and the first comment page. Each Http.post passes the shared handler plus a tag (1
 * details, 2 comments, 3 send result) that matches a msg.arg1 case there. onActivityResult records
 * what was attached in sendType, and the send button reads it to choose between uploading an image
 * first or adding a product id.
 */
package com.example.jtxx.circle.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.adapter.CircleContentDatailsAdapter;
import com.example.jtxx.circle.bean.CircleContentDetailsBean;
import com.example.jtxx.circle.bean.CircleDetailCommmentBean;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.ImageUrlUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.StringsSelectedDialog;
import com.example.jtxx.view.TopView;
import com.example.mylibrary.util.FileUtils;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CircleContentDatailsActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    /**
     * Replaced when the detail reply arrives; the handler also hands the new object to the
     * adapter, because the adapter was built with the empty instance created in initValues.
     */
    private CircleContentDetailsBean bean;
    /**
     * Read from the launching Intent and sent with every request; it is 0 if the extra is absent.
     */
    private long circleContentId;
    @ViewInject(R.id.list)
    private LRecyclerView lRecyclerView;
    /**
     * Shared by reference with the adapter, so the handler changes it in place and then notifies
     * the adapter rather than building a new list.
     */
    private List<CircleDetailCommmentBean.ResultBean> list;
    private CircleContentDatailsAdapter adapter;
    /**
     * Comment page number, starting at 1; load-more raises it before requesting and a failed reply
     * lowers it again.
     */
    private int page = 1;
    /**
     * Used for both the camera and the gallery permission requests.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;
    /**
     * Request codes matched in onActivityResult; the product picker is told apart by its result
     * code instead.
     */
    private static final int CAMERA = 17;
    /**
     * For the camera this is the file URI made before launch; a gallery pick replaces it with the
     * returned URI, and sending reads the image path from it.
     */
    private Uri outputFileUri;
    private static final int PICTURES = 18;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    @ViewInject(R.id.ll_sendImg)
    private LinearLayout ll_sendImg;
    @ViewInject(R.id.ll_selectImgAndProduct)
    private LinearLayout ll_selectImgAndProduct;
    private String sendImageUrl;
    private String sendContent;
    private String sendProductImageUrl;
    private long sendProductId;
    /**
     * 0 means text only, 1 an attached image (camera or gallery), 2 an attached product;
     * onActivityResult sets it and the send button reads it.
     */
    private int sendType = 0;
    /**
     * Taken from the launching Intent (0 if absent) and passed to the adapter.
     */
    private int type;
    @ViewInject(R.id.img_selectTypeImage)
    private ImageView img_selectTypeImage;
    @ViewInject(R.id.et_sendContent)
    private EditText et_sendContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_content_datails;
    }

    @Override
    protected void initValues() {
        circleContentId = getIntent().getLongExtra("circleContentId", 0);
        type = getIntent().getIntExtra("type", 0);

        bean = new CircleContentDetailsBean();
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The width comes from the value stored under SCREEN_WIDTH, or 1 if none is stored.
        adapter = new CircleContentDatailsAdapter(this, getSharedPreferenceUtil().getIntValue(IContants.SCREEN_WIDTH, 1), type, bean, list);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);

        RecyclerViewUtil.setStyle(lRecyclerView);
        // Pull-to-refresh is off, so new comments arrive only through load-more paging.
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.split)
                .build();
        lRecyclerView.addItemDecoration(divider);
        lRecyclerView.setLayoutManager(layoutManager);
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

        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, so getConnment asks for the next page;
                // the handler steps it back if the reply reports an error.
                page++;
                getConnment();
            }
        });
    }

    @Override
    protected void initData() {
        // The two requests run independently and are told apart only by their tags (1 and 2), so
        // their replies may come back in either order.
        getDetails();
        getConnment();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_selectProduct:
                // The picker's answer is recognised in onActivityResult by
                // ExSelectProductTypeActivity.RESULTCODE, not by this request code 68.
                startActivityForResult(new Intent(getContext(), ExSelectProductTypeActivity.class), 68);
                break;
            case R.id.ll_selectImage:
                StringsSelectedDialog stringsSelectedDialog = new StringsSelectedDialog(getContext(), new String[]{"相机", "图库"}, new StringsSelectedDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String text) {
                        // Position 0 is the camera and position 1 the gallery, in the order of the
                        // strings given to the dialog.
                        if (position == 0) {
                            // 检查相机权限
                            if (ContextCompat.checkSelfPermission(getContext(),
                                    Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // Without the permission this tap only asks for it, and the camera
                                // is not opened.
                                ActivityCompat.requestPermissions(CircleContentDatailsActivity.this,
                                        new String[]{Manifest.permission.CAMERA,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        TAKE_PHOTO_REQUEST_CODE);
                            } else {
                                // Because the image file is passed through EXTRA_OUTPUT, the
                                // camera writes the photo there, and onActivityResult loads the
                                // preview from outputFileUri instead of the returned Intent.
                                File file = FileUtils.createImageFile();
                                outputFileUri = Uri.fromFile(file);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用android自带的照相功能
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri); //指定图片输出地址
                                // If no app can take the photo, nothing is started.
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivityForResult(intent, CAMERA);//CAMERA为调用相机的请求码
                                }
                            }
                        } else if (position == 1) {

                            // 检查存储卡权限
                            if (ContextCompat.checkSelfPermission(getContext(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(CircleContentDatailsActivity.this,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                        TAKE_PHOTO_REQUEST_CODE);
                            } else {
                                // The picked image comes back as the Intent data, which
                                // onActivityResult stores in outputFileUri.
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.setType("image/*");
                                startActivityForResult(i, PICTURES);//PICTURES为调用图库的请求码
                            }
                        }
                    }
                });
                stringsSelectedDialog.show();
                break;
            case R.id.but_send:
                // The login check comes before the content check, so a signed-out user sees only
                // the login prompt.
                if (EmptyUtil.isEmpty(MyApplication.getCurrentUserId())) {
                    toast("请先登录");
                    return;
                }
                sendContent = et_sendContent.getText().toString().trim();
                if (EmptyUtil.isEmpty(sendContent)) {
                    toast("清输入评价内容");
                    return;
                }
                // With an image attached, the comment is posted only after the upload returns its
                // key; on upload error no comment is sent. A gallery pick is a content URI, so the
                // file path is looked up from it.
                if (sendType == 1) {
                    // 上传七牛云图片
                    QiNiuUpImageUtil.uploadImage(getContext(), ImageUrlUtil.getImageAbsolutePath(getContext(), outputFileUri), new QiNiuUpImageUtil.OnFileCompleted() {
                        @Override
                        public void onComplete(String key) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("accountId", MyApplication.getCurrentUserId());
                            map.put("circleContentId", circleContentId);
                            map.put("content", sendContent);
                            if (sendType == 1)
                                map.put("image", key);
                            Http.post(getContext(), CallUrls.SENDCONTENTCOMMENT, map, handler, BaseBean.class, 3);

                        }

                        @Override
                        public void onError() {
                            toast("上传图片失败，请重试！");
                        }
                    });
                } else {
                    // Used for text only (0) or a product (2); only type 2 adds shopGoodsId.
                    Map<String, Object> map = new HashMap<>();
                    map.put("accountId", MyApplication.getCurrentUserId());
                    map.put("circleContentId", circleContentId);
                    map.put("content", sendContent);
                    if (sendType == 2)
                        map.put("shopGoodsId", sendProductId);
                    Http.post(getContext(), CallUrls.SENDCONTENTCOMMENT, map, handler, BaseBean.class, 3);

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery and camera results are handled the same way: preview the image, mark sendType 1,
        // show the attachment row and hide the chooser row.
        if (resultCode == RESULT_OK) {           //如果返回图片
            if (requestCode == PICTURES) {
                // A successful gallery pick returns the image URI as the Intent data.
                outputFileUri = data.getData();           //获得图片的uri//显示图片
                Glide.with(this).load(outputFileUri).into(img_selectTypeImage);
                sendType = 1;
                ll_sendImg.setVisibility(View.VISIBLE);
                ll_selectImgAndProduct.setVisibility(View.GONE);
            }
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA) {
                Glide.with(this).load(outputFileUri).into(img_selectTypeImage);
                sendType = 1;
                ll_sendImg.setVisibility(View.VISIBLE);
                ll_selectImgAndProduct.setVisibility(View.GONE);
            }
        }

        // Matched by result code alone, whatever the request code was; the chosen item arrives as
        // the Serializable extra "product".
        if (resultCode == ExSelectProductTypeActivity.RESULTCODE) {
            SelectProductImgBean.SelectProductImgItem selectProductImgItem = (SelectProductImgBean.SelectProductImgItem) data.getExtras().getSerializable("product");
            // Only the product's image key is stored, and getUrl turns it into a loadable address
            // for the preview.
            Glide.with(this).load(QiNiuUpImageUtil.getUrl(selectProductImgItem.getHomeImg())).into(img_selectTypeImage);
            sendProductId = selectProductImgItem.getShopGoodsId();
            sendProductImageUrl = selectProductImgItem.getHomeImg();
            sendType = 2;
            ll_sendImg.setVisibility(View.VISIBLE);
            ll_selectImgAndProduct.setVisibility(View.GONE);
        }

    }

    /**
     * Receives replies for all three requests and tells them apart by msg.arg1, which equals the
     * last argument given to each Http.post.
     */
    MyHandler handler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    bean = (CircleContentDetailsBean) msg.obj;
                    adapter.setCircleContentDetailsBean(bean);
                    break;
                case 2:
                    CircleDetailCommmentBean comntBean = (CircleDetailCommmentBean) msg.obj;
                    // If comntBean is null, getCode throws, and the case ends without changing the
                    // list or ending the loading footer.
                    try {
                        if (comntBean.getCode() != 0) {
                            toast(comntBean.getMsg());
                            // The failed page is asked for again by the next load-more.
                            if (page > 1)
                                page--;
                            // Ends the loading state, and setNoMore(false) keeps load-more
                            // available so the user can try again.
                            lRecyclerView.refreshComplete(Http.PageSize);
                            lRecyclerView.setNoMore(false);
                            break;
                        }
                    } catch (Exception e) {
                        break;
                    }
                    // Page 1 replaces the list, and later pages add to the end.
                    if (page == 1)
                        list.clear();
                    list.addAll(comntBean.getResult());
                    if (page == 1) {
                        adapter.notifyDataSetChanged();
                    } else {
                        // The new comments follow the header row and the comments already shown.
                        int count = comntBean.getResult().size();
                        // For example, with 10 comments shown and 10 more on page 2, list.size()
                        // is 20, so the range starts at 20 - 10 + 1 = 11 and covers 10 rows,
                        // because position 0 is the header.
                        adapter.notifyItemRangeInserted(list.size() - count + 1, count);
                    }
                    lRecyclerView.refreshComplete(Http.PageSize);
                    break;
                case 3:
                    // This local BaseBean hides the detail bean field of the same name and holds
                    // only the result of posting a comment.
                    BaseBean bean = (BaseBean) msg.obj;
                    // On success only a toast is shown, and the input text and the comment list
                    // stay as they are.
                    if (bean.getCode() == 0) {
                        toast("发布成功");

                    } else {
                        toast(bean.getMsg());
                    }
                    break;
            }


        }
    };

    /**
     * Sends tag 1, which the handler's case 1 receives.
     */
    private void getDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getCurrentUserId());
        map.put("circleContentId", circleContentId);
        Http.post(getContext(), CallUrls.GETCIRCLECONTENTDETAIL, map, handler, CircleContentDetailsBean.class, 1);
    }

    /**
     * Sends the current page with tag 2; the same method serves the first load and every
     * load-more.
     */
    private void getConnment() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getCurrentUserId());
        map.put("circleContentId", circleContentId);
        map.put("page", page);
        Http.post(getContext(), CallUrls.GETCIRCLEDETAILCOMMENT, map, handler, CircleDetailCommmentBean.class, 2);
    }
}
