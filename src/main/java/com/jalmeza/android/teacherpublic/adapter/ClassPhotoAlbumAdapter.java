/*
 * Shows a photo album as a list of sections, each a header text above a three-column grid of
 * photos. getView builds a new ClassPhotoAdapter for each section's photo list and passes it the
 * shared listener, the section position and a cell size computed once in the constructor. initData
 * must run before the list asks for a count, because getCount reads galleryItems with no null
 * check; addData only appends once that list exists. Edit and preview mode live in a static flag,
 * so every instance sees the value last set by a constructor or a mode method.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ClassPhotoAlbumBean;
import com.jalmeza.android.teacherpublic.bean.ClassPhotoAlbumResult;
import com.jalmeza.android.teacherpublic.ui.widget.NewGridView;
import com.jalmeza.android.teacherpublic.utils.DensityUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.List;

public class ClassPhotoAlbumAdapter extends BaseAdapter {

    public static boolean isEditionModel = true;
    private static final int APP_GALLERY_COLUMS = 3;//gridview列数
    /**
     * Cell side in dp: the screen width in dp, minus 30 and 6, split across the columns with
     * integer division. For example, a 360dp-wide screen gives (360 - 36) / 3 = 108. The same
     * value is passed as both width and height of each photo cell.
     */
    private final int imgwparamsdp;
    private List<ClassPhotoAlbumResult> galleryItems;
    /**
     * Handed to each section's ClassPhotoAdapter at bind time; setUser does not refresh, so a
     * change reaches the grids on the next getView.
     */
    public boolean isUser = false;
    private final Context mContext;

    public boolean isUser() {
        return isUser;
    }

    public void setUser(boolean user) {
        isUser = user;
    }

    /**
     * 点击回掉
     */
    private CheckedChangeListener listener;

    public ClassPhotoAlbumAdapter(Context mContext, CheckedChangeListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        isEditionModel = false;
        imgwparamsdp = (DensityUtils.px2dp(mContext, mContext.getResources()
                .getDisplayMetrics().widthPixels)
                -  30 - 6) / APP_GALLERY_COLUMS;
    }

    /**
     * Differs from the two-argument constructor only in turning edit mode on; isshow is not read.
     */
    public ClassPhotoAlbumAdapter(Context mContext, CheckedChangeListener listener, boolean isshow) {
        this.mContext = mContext;
        this.listener = listener;
        isEditionModel = true;
        imgwparamsdp = (DensityUtils.px2dp(mContext, mContext.getResources()
                .getDisplayMetrics().widthPixels)
                - 30- 6) / APP_GALLERY_COLUMS;
    }

    public void change2EditModel() {
        isEditionModel = true;
        notifyDataSetChanged();
    }

    /**
     * Refreshes every row with whatever mode the static flag already holds.
     */
    public void change2EditModel1() {
        notifyDataSetChanged();
    }

    public void change2PreviewModel() {
        isEditionModel = false;
        notifyDataSetChanged();
    }

    /**
     * Does nothing until initData has supplied a list, then appends to that list in place.
     */
    public void addData(List<ClassPhotoAlbumResult> gItems) {
        if (galleryItems != null) {
            galleryItems.addAll(gItems);
            notifyDataSetChanged();
        }
    }

    /**
     * The old list is emptied before being dropped, so any other holder of it sees it cleared; the
     * new list is kept by reference.
     */
    public void initData(List<ClassPhotoAlbumResult> gItems) {
        if (galleryItems != null)
            galleryItems.clear();
        galleryItems = gItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return galleryItems.size();
    }

    @Override
    public Object getItem(int position) {
        return galleryItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        GLogger.dSuper("getItemView", "position-->>>" + position);
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.common_class_photo_album_item, parent, false);
            // The holder stores itself as the row's tag, which the else branch reads back for
            // recycled rows.
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A section whose photo list is null or empty hides both header and grid, leaving a blank
        // row in place.
        if (null != galleryItems.get(position).getData() && !galleryItems.get(position).getData().isEmpty()) {
            // A fresh grid adapter on every bind keeps a recycled row from carrying over the
            // previous section's photos or position.
            ClassPhotoAdapter sectionAdatper = new ClassPhotoAdapter(mContext,
                    listener, position, galleryItems.get(position).getData(),imgwparamsdp,imgwparamsdp);
            holder.gridView.setNumColumns(APP_GALLERY_COLUMS);
            sectionAdatper.setUser(isUser);
            holder.gridView.setAdapter(sectionAdatper);
            holder.mTextView.setText(galleryItems.get(position).getTime());
            holder.gridView.setVisibility(View.VISIBLE);
            holder.mTextView.setVisibility(View.VISIBLE);
        } else {
            holder.gridView.setVisibility(View.GONE);
            holder.mTextView.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        NewGridView gridView;
        TextView mTextView;

        public ViewHolder(View v) {
            gridView = v.findViewById(R.id.class_gallery_ngv);
            mTextView = v.findViewById(R.id.class_gallery_section_header_tv);
            v.setTag(this);
        }
    }

    // 接口回调，发生状态时,更新UI
    public interface CheckedChangeListener {
        void onChange();

        void onRefresh(ClassPhotoAlbumBean data);
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Refreshes even when there is nothing to clear; a null list stays null.
        if (null != galleryItems && !galleryItems.isEmpty()) {
            galleryItems.clear();
        }
        notifyDataSetChanged();
    }

}
