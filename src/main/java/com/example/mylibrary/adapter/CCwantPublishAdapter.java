/*
 * Supplies the cells of a photo-picking grid that holds up to nine image paths. While there are
 * fewer than nine images, one extra cell at the end shows an add picture. getCount recomputes the
 * cell count from the list size and records it in mMaxPosition. getView uses that value to find
 * the add cell. Deleting a photo removes its path from the shared list, tells iImageCount, and
 * notifies the adapter, which recounts the cells.
 */
package com.example.mylibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.mylibrary.R;
import com.example.mylibrary.load.CCwantImageLoader;

import java.util.List;

/**
 * 文件描述：发布页面照片适配
 */

public class CCwantPublishAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Cell count from the last getCount call; getView treats mMaxPosition - 1 as the add cell.
     */
    private int mMaxPosition;
    private IImageCount iImageCount;
    List<String> mImageList;
    /**
     * 1 while an add cell is shown, 0 once the list holds nine paths.
     */
    private int pst = 1;

    public CCwantPublishAdapter(Context context, List<String> list,int MaxCount,IImageCount iImageCount) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        mImageList = list;
        this.iImageCount = iImageCount;
    }
    @Override
    public int getCount() {
        // Also records mMaxPosition, which getView uses to find the last cell. For example, 3
        // images with pst 1 give 4 cells, with the add cell at position 3. pst follows the list
        // size here, so nine images never get a tenth cell and fewer always get the add cell.
        pst = mImageList.size() < 9 ? 1 : 0;
        mMaxPosition = mImageList.size()+pst;
        return mMaxPosition;
    }
    public int getMaxPosition() {
        return mMaxPosition;
    }
    public int getListSize() {
        return mImageList.size();
    }
    @Override
    public Object getItem(int position) {
        return mImageList.get(position);
    }
    public void setPst(int value) {
        pst = value;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled cell reuses its ViewHolder from the tag instead of looking up the views
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ccwant_item_publish, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image_publish_item);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both checks are needed: with nine images the last position is a real photo, not the add
        // cell.
        if (position ==(mMaxPosition-1) && mImageList.size() < 9) {
            // The "default" tag marks this ImageView as the add cell for the check further down.
            holder.image.setTag("default");
            holder.image.setImageResource(R.drawable.ccwant_addpic_unfocused);
            holder.delete.setVisibility(View.GONE);

        } else {
            if (mImageList.size()==9){
                setPst(0);
            }
            String path;
            path = mImageList.get(position);
            holder.image.setTag(path);
            CCwantImageLoader.getIntance(mContext).ImageLoader(path,
                    holder.image);
            // The position captured here is the cell's position at bind time; after the removal,
            // notifyDataSetChanged rebinds every cell with fresh positions.
            holder.delete.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    mImageList.remove(position);
                    iImageCount.setImageCount();
                    setPst(1);
                    notifyDataSetChanged();
                }
            });
            // A recycled add cell has its delete icon GONE, so this makes it visible again for a
            // photo cell.
            if (!holder.image.getTag().equals("default")){
                holder.delete.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView delete;
    }
}
