/*
 * First step of posting an outfit. The user picks one photo, from the album screen or the camera,
 * and one or more products; the top bar's info button then passes both on to
 * ReleaseModelNextActivity. Picking a photo first checks the camera and storage permissions, asks
 * for them if needed, and opens the album once they are granted. Results come back through
 * onActivityResult: an album or camera result sets locationUrl, and a product result adds its id
 * to goodsID without duplicates and updates the preview and count.
 */
package com.example.jtxx.circle.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.TopView;
import com.example.mylibrary.activity.CCwantSelectAlbumActivity;
import com.example.mylibrary.load.CCwantImageLoader;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 发布搭配第一步：选一张图片（相册或拍照）和搭配的商品，再到 ReleaseModelNextActivity 写内容、选标签并发布
 */
public class ReleaseModelActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.img_photo)
    private ImageView img_photo;
    @ViewInject(R.id.img_product)
    private ImageView img_product;
    @ViewInject(R.id.tv_goodsCount)
    private TextView tv_goodsCount;
    /**
     * Request code for the album screen. It shares the value 1 with TAKE_PHOTO_REQUEST_CODE
     * without clashing, because one is answered in onActivityResult and the other in
     * onRequestPermissionsResult.
     */
    private static final int OPEN_SELECT_ALBUM = 1;
    /**
     * Request code for the product picker; onActivityResult matches its answer by result code, not
     * by this value.
     */
    private static final int SELECT_PRODUCT = 68;
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;
    /**
     * 选中图片的本地路径
     */
    private String locationUrl;
    /**
     * 选中商品的 shopGoodsId
     */
    private ArrayList<String> goodsID = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_model;
    }

    @Override
    protected void initValues() {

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
                next();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.img_photo:
                selectPhoto();
                break;
            case R.id.tv_selectProduct:
                // 商品选择页以结果码 68 返回，extra "product"
                startActivityForResult(new Intent(getContext(), ExSelectProductTypeActivity.class), SELECT_PRODUCT);
                break;
        }
    }

    /**
     * 下一步：带上图片路径 "locationUrl" 和商品 id 列表 "goodsID"
     */
    private void next() {
        // The photo is checked before the products, so when neither is chosen only the photo toast
        // appears.
        if (EmptyUtil.isEmpty(locationUrl)) {
            toast("请选择图片");
        } else if (goodsID.size() == 0) {
            toast("请选择商品");
        } else {
            Intent intent = new Intent(getContext(), ReleaseModelNextActivity.class);
            intent.putExtra("locationUrl", locationUrl);
            // goodsID keeps the order the products were picked in; picking products 12 then 30
            // sends ["12", "30"].
            intent.putStringArrayListExtra("goodsID", goodsID);
            startActivity(intent);
        }
    }

    /**
     * 有相机和读相册的权限就打开相册（可拍照），否则先申请
     */
    private void selectPhoto() {
        // Both permissions must already be granted. If either is missing, both are requested
        // together, and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openAlbum();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, TAKE_PHOTO_REQUEST_CODE);
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(getContext(), CCwantSelectAlbumActivity.class);
        intent.putExtra("ImageCount", 1);
        startActivityForResult(intent, OPEN_SELECT_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
            // both CAMERA and READ_EXTERNAL_STORAGE must be granted
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                // A single denial makes the flag false for good; [GRANTED, DENIED] gives false.
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                openAlbum();
            } else {
                toast("此功能需要授予访问读取相册的权限");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_SELECT_ALBUM && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // result_code says where the picture came from. "album" gives a list of paths, of
            // which only the first is kept; "camera" gives a single path in result_value.
            if ("album".equals(bundle.getString("result_code"))) {
                ArrayList<String> lists = bundle.getStringArrayList("result");
                if (lists != null && lists.size() > 0) {
                    locationUrl = lists.get(0);
                }
            } else if ("camera".equals(bundle.getString("result_code"))) {
                locationUrl = bundle.getString("result_value");
            }
            // locationUrl keeps an earlier pick when the new result carries no path, and in that
            // case the preview simply reloads the old image.
            if (!EmptyUtil.isEmpty(locationUrl)) {
                CCwantImageLoader.getIntance(this).ImageLoader(locationUrl, img_photo);
            }
        }
        if (resultCode == ExSelectProductTypeActivity.RESULTCODE) {
            SelectProductImgBean.SelectProductImgItem item = (SelectProductImgBean.SelectProductImgItem) data.getExtras().getSerializable("product");
            // Ids are stored as strings to fit the string-list extra, and contains keeps the same
            // product from being counted twice.
            if (!goodsID.contains(String.valueOf(item.getShopGoodsId()))) {
                goodsID.add(String.valueOf(item.getShopGoodsId()));
            }
            // The preview shows only the latest product while the count covers every distinct
            // pick; after a third distinct product the text reads "已选择3件商品".
            Glide.with(this).load(QiNiuUpImageUtil.getUrl(item.getHomeImg())).into(img_product);
            tv_goodsCount.setText("已选择" + goodsID.size() + "件商品");
        }
    }
}
