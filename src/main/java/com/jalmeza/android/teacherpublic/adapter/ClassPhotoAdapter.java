/*
 * Backs a three-column photo grid of square cells. Each cell shows an item's picture, a duration
 * label for video items and, in edit mode, a checkbox. Views are recycled through a ViewHolder
 * kept in the cell's tag. Edit mode is read from the static ClassPhotoAlbumAdapter.isEditionModel,
 * so all grids share it. A checkbox change writes the item's chose flag and calls the listener's
 * onChange, and a tap on the picture passes the item to onRefresh.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ClassPhotoAlbumBean;
import com.jalmeza.android.teacherpublic.utils.DensityUtils;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.List;

public class ClassPhotoAdapter extends BaseAdapter {
    private Context context;
    private List<ClassPhotoAlbumBean> notePhotos;
    private ClassPhotoAlbumAdapter.CheckedChangeListener listener;
    private  int pposition;
    private RelativeLayout.LayoutParams params;
    private final int mScreenHeight;
    private final int mScreenWidth;

    public  boolean isUser = false;

    public ClassPhotoAdapter(Context context, ClassPhotoAlbumAdapter.CheckedChangeListener listener,
        int position,List<ClassPhotoAlbumBean> notePhotos,int widthdp, int heightdp) {
        this.context =context;
        this. notePhotos =notePhotos;
        this.pposition=position;
        this.listener = listener;

        // The context must be an Activity, since any other Context fails this cast.
        Display currentDisplay = ((Activity) context)
                .getWindowManager().getDefaultDisplay();

        mScreenHeight = currentDisplay.getHeight();
        mScreenWidth = currentDisplay.getWidth();

        float dp1 = DensityUtils.dp2px(context.getResources(), 1);
        // The cell side is a third of the screen width after subtracting twice the 1-dp value.
        // With a 1080-pixel screen and dp2px returning 3.0, (int)(1080 - 6) / 3 = 358 pixels,
        // which is used for both width and height.
        int width = ((int) (mScreenWidth - dp1 * 2)) / 3;
        //通过它来设置图片的height和width

        params = new RelativeLayout.LayoutParams(width, width);
    }


    public boolean isUser() {
        return isUser;
    }

    public void setUser(boolean user) {
        isUser = user;
    }

    /**
     * Empties the previously held list object itself when a different list is passed, so every
     * other holder of that list also sees it emptied.
     */
    public void initData(List<ClassPhotoAlbumBean> mWallList){
        if(notePhotos!=null && notePhotos!=mWallList){
            notePhotos.clear();
        }
        this.notePhotos=mWallList;
        notifyDataSetChanged();
    }


    class ViewHolder {
        ImageView mImageView;
        ImageView iv_video;
        TextView tv_duration;
        CheckBox photo_fore_cbx;
        RelativeLayout photo_fore_rlay;

        public ViewHolder(View view) {
            mImageView =  view.findViewById(R.id.photo_iv);
            tv_duration =  view.findViewById(R.id.tv_duration);
            iv_video =  view.findViewById(R.id.iv_video);
            photo_fore_rlay =  view.findViewById(R.id.photo_fore_rlay);
            photo_fore_cbx =  view.findViewById(R.id.photo_fore_cbx);
            view.setTag(this);
        }
    }

    @Override
    public int getCount() {
        return notePhotos.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.common_class_gallery_photo_item, parent, false);
            mHolder=new ViewHolder(convertView);
        } else {
            // Recycled cells carry the ViewHolder that its constructor stored in the tag.
            mHolder =(ViewHolder) convertView.getTag();
        }
        // The same LayoutParams instance is applied to every cell's image.
        mHolder.mImageView.setLayoutParams(params);
      /* 图片的显示*/
        final ClassPhotoAlbumBean galleryItemBean =  notePhotos.get(position);
        /*
        * 如果是视频需要显示时长
        * */

        if(TextUtils.equals(galleryItemBean.getType(),"4")){
            // This branch runs for items whose type equals "4". TextUtils.equals keeps a null type
            // from throwing.
            mHolder.iv_video.setVisibility(View.VISIBLE);
            mHolder.tv_duration.setVisibility(View.VISIBLE);

            // The duration is the text between the first and second '=' in origin_url, so
            // "clip.mp4?d=00:15" gives "00:15". With no '=', the label keeps the text it had from
            // its last use.
            if(galleryItemBean.getOrigin_url().split("=").length>1){
                mHolder.tv_duration.setText(galleryItemBean.getOrigin_url().split("=")[1]);
            }

        }else {
            mHolder.iv_video.setVisibility(View.GONE);
            mHolder.tv_duration.setVisibility(View.GONE);
        }


        /*是否是编辑模式*/
        if(ClassPhotoAlbumAdapter.isEditionModel){
            mHolder.photo_fore_rlay.setVisibility(View.VISIBLE);
            // Clearing the listener first keeps setChecked on a recycled cell from writing to the
            // previous item's flag and firing onChange.
            mHolder.photo_fore_cbx.setOnCheckedChangeListener(null);
            if(galleryItemBean.isChose()){
                mHolder.photo_fore_cbx.setChecked(true);
            }else {
                mHolder.photo_fore_cbx.setChecked(false);
            }
            mHolder.photo_fore_cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                    if(b){
                        galleryItemBean.setChose(true);
                    }else {
                        galleryItemBean.setChose(false);
                    }

                    // onChange fires on both check and uncheck, so the owner hears about every
                    // change.
                    if (null != listener) {
                        listener.onChange();
                    }
                }
            });

        }else {
            // Outside edit mode the overlay is hidden, but any checkbox listener attached in an
            // earlier bind stays on the checkbox.
            mHolder.photo_fore_rlay.setVisibility(View.GONE);
        }

        ImageLoadTool.getInstance().loadClassPhoto(mHolder.mImageView,galleryItemBean.getUrl());

        mHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads notePhotos at tap time with the position captured at bind time. After
                // initData swaps the list, a tap reaches whatever item now sits at that index.
                listener.onRefresh( notePhotos.get(position));
            }
        });
        return convertView;
        }

    @Override
    public Object getItem(int position) {
        return notePhotos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they change whenever the list changes.
        return position;
    }
}
