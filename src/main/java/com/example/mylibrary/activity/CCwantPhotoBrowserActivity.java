/*
 * Pages through a list of photo paths in a ViewPager, showing "current/total" in the title and
 * letting the user delete the current photo. The activity works on its own copy of the list, which
 * the pager adapter reads directly, and each deletion rebuilds the pages. Every exit goes through
 * the overridden finish, which returns the remaining paths as the result.
 */
package com.example.mylibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mylibrary.R;
import com.example.mylibrary.load.CCwantImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览已选图片："CCwantPhotoList" 从 "CCwantPhotoPosition" 开始，可删除当前张。
 * 结束时（返回或删完）以 RESULT_OK 把剩下的路径放在 "result"（ArrayList<String>）里返回。
 */
public class CCwantPhotoBrowserActivity extends AppCompatActivity {
    private ArrayList<String> photos;
    private ViewPager ccwant_browser_pager;
    private TextView ccwant_browser_title;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccwant_activity_photo_browser);
        // Copying into a new ArrayList lets deletions change this list and not the one in the
        // extra.
        photos = new ArrayList<>((List<String>) getIntent().getSerializableExtra("CCwantPhotoList"));
        int position = getIntent().getIntExtra("CCwantPhotoPosition", 0);
        ccwant_browser_pager = (ViewPager) findViewById(R.id.ccwant_browser_pager);
        ccwant_browser_title = (TextView) findViewById(R.id.ccwant_browser_title);

        adapter = new PhotoAdapter();
        ccwant_browser_pager.setAdapter(adapter);
        ccwant_browser_pager.setCurrentItem(position);
        ccwant_browser_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        // Called once here because onPageSelected does not fire for the starting item.
        showTitle();

        findViewById(R.id.ccwant_browser_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ccwant_browser_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 photos and index 1 showing, removing leaves 2; after the rebuild the
                // pager stays on index 1, now the former third photo, and the title reads 2/2.
                photos.remove(ccwant_browser_pager.getCurrentItem());
                // Deleting the last photo closes the browser at once and returns an empty list.
                if (photos.isEmpty()) {
                    finish();
                    return;
                }
                adapter.notifyDataSetChanged();
                showTitle();
            }
        });
    }

    private void showTitle() {
        ccwant_browser_title.setText((ccwant_browser_pager.getCurrentItem() + 1) + "/" + photos.size());
    }

    /**
     * Every call to finish, whether from the back view, the last deletion or the system back key,
     * sets RESULT_OK with the current list, so each of these paths returns the remaining photos.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putStringArrayListExtra("result", photos);
        setResult(RESULT_OK, data);
        super.finish();
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a plain ImageView created for its position; the view itself is the page
            // key, which isViewFromObject compares by identity.
            ImageView imageView = new ImageView(CCwantPhotoBrowserActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            CCwantImageLoader.getIntance(CCwantPhotoBrowserActivity.this).ImageLoader(photos.get(position), imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key returned by instantiateItem is the view, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 删除后全部重建，页面与剩下的图片对应
            return POSITION_NONE;
        }
    }
}
