/*
 * Shows the device's images in a grid after a camera cell and lets the user tick photos up to a
 * limit. Grid position 0 is the camera and position n is photos.get(n - 1), both in the click
 * handler and in the adapter. The done view returns the ticked paths. A successful camera shot
 * returns its single path instead, and the back view leaves without setting a result.
 */
package com.example.mylibrary.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mylibrary.R;
import com.example.mylibrary.load.CCwantImageLoader;
import com.example.mylibrary.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择相册图片（最多 "ImageCount" 张），第一格为拍照。
 * 返回 RESULT_OK，extras："result_code" 为 "album" 时 "result" 是所选路径的 ArrayList<String>；
 * 为 "camera" 时 "result_value" 是拍得照片的路径。
 */
public class CCwantSelectAlbumActivity extends AppCompatActivity {
    /**
     * Request code that matches the camera's result in onActivityResult.
     */
    private static final int OPEN_CAMERA = 1;

    private int imageCount;
    /**
     * Image paths from the media store, newest first, filled once in onCreate.
     */
    private List<String> photos = new ArrayList<>();
    /**
     * Selected paths in the order they were ticked; this list is also sent as the result.
     */
    private ArrayList<String> selected = new ArrayList<>();
    /**
     * Kept as a field because the path is needed again when the camera result arrives.
     */
    private File cameraFile;
    private TextView ccwant_album_done;
    private AlbumAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccwant_activity_select_album);
        // Defaults to 9 when the caller gives no limit.
        imageCount = getIntent().getIntExtra("ImageCount", 9);
        ccwant_album_done = (TextView) findViewById(R.id.ccwant_album_done);
        GridView ccwant_album_grid = (GridView) findViewById(R.id.ccwant_album_grid);

        // Photos are loaded before the adapter is set, so the first layout sees the full list; the
        // query runs on the main thread.
        loadPhotos();
        adapter = new AlbumAdapter();
        ccwant_album_grid.setAdapter(adapter);
        showCount();

        findViewById(R.id.ccwant_album_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult here, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
        ccwant_album_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("result_code", "album");
                data.putStringArrayListExtra("result", selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        ccwant_album_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 0 is the camera, not a photo.
                if (position == 0) {
                    openCamera();
                    return;
                }
                // E.g. tapping grid position 3 picks photos.get(2).
                String path = photos.get(position - 1);
                // Tapping a ticked photo unticks it; an unticked photo is added only while below
                // the limit. E.g. with a limit of 9 and 9 ticked, a new tap shows the toast and
                // changes nothing.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < imageCount) {
                    selected.add(path);
                } else {
                    Toast.makeText(CCwantSelectAlbumActivity.this, "最多只能选择" + imageCount + "张", Toast.LENGTH_SHORT).show();
                }
                // Redraws the check boxes and updates the count on the done label.
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
    }

    /**
     * 设备上的图片，新的在前
     */
    private void loadPhotos() {
        // Asks only for the DATA column, the file path, sorted by DATE_ADDED descending; a null
        // cursor leaves the list empty, so only the camera cell shows.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only column in the projection.
                photos.add(cursor.getString(0));
            }
            cursor.close();
        }
    }

    private void openCamera() {
        // The camera writes its full-size image to this file, which is passed as a file Uri
        // through EXTRA_OUTPUT.
        cameraFile = FileUtils.createImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, OPEN_CAMERA);
    }

    private void showCount() {
        ccwant_album_done.setText("完成(" + selected.size() + "/" + imageCount + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the activity open, so the user can keep choosing from the
        // album.
        if (requestCode == OPEN_CAMERA && resultCode == RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("result_code", "camera");
            // The path of the file created in openCamera; any album selection is not returned with
            // it.
            result.putExtra("result_value", cameraFile.getAbsolutePath());
            setResult(RESULT_OK, result);
            finish();
        }
    }

    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the camera.
            return photos.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Position 0 has no data item.
            return position == 0 ? null : photos.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled, and each branch below resets every child it uses, so a reused
            // camera cell shows no old state as a photo cell, and the reverse.
            if (convertView == null) {
                convertView = LayoutInflater.from(CCwantSelectAlbumActivity.this)
                        .inflate(R.layout.ccwant_item_album, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.ccwant_album_image);
            TextView camera = (TextView) convertView.findViewById(R.id.ccwant_album_camera);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.ccwant_album_check);
            if (position == 0) {
                // Clears any bitmap left over from a photo this view showed before.
                image.setImageDrawable(null);
                camera.setVisibility(View.VISIBLE);
                check.setVisibility(View.GONE);
            } else {
                String path = photos.get(position - 1);
                camera.setVisibility(View.GONE);
                check.setVisibility(View.VISIBLE);
                // The checked state is worked out from selected on each bind, so it stays correct
                // after recycling.
                check.setChecked(selected.contains(path));
                CCwantImageLoader.getIntance(CCwantSelectAlbumActivity.this).ImageLoader(path, image);
            }
            return convertView;
        }
    }
}
