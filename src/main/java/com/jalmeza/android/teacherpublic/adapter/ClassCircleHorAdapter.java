/*
 * Feeds a horizontal RecyclerView with memo entries, each row showing one thumbnail and the memo
 * text. Callers fill the list through setData or addData, and both refresh the whole list. Binding
 * picks the first image of a memo, or else the cover of its first video, and hands it to
 * ImageLoadTool.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.MemoListBean;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ClassCircleHorAdapter extends RecyclerView.Adapter<ClassCircleHorAdapter.ViewHolder>   {
    /**
     * 图片的宽度
     */
    private final int imgwidth;
    private final LayoutInflater inflater;
    private Context mContext;
    private List<MemoListBean.MemoBean> courseProcessItems;


    /**
     * Appends only a non-null, non-empty batch, and only while a backing list exists, so after
     * setData(null) nothing is added. A full refresh still happens in every case.
     */
    public void addData(List<MemoListBean.MemoBean> newslistBeans ){
        if(courseProcessItems!=null&&newslistBeans!=null&&!newslistBeans.isEmpty()){
            courseProcessItems.addAll(newslistBeans);
        }
        notifyDataSetChanged();
    }
    /**
     * Keeps the caller's list object itself, so later addData calls append into that same list.
     * Null is allowed and shows as zero rows.
     */
    public void setData(List<MemoListBean.MemoBean> newslistBeans ){
        courseProcessItems = newslistBeans;
        notifyDataSetChanged();
    }

    public ClassCircleHorAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext =context;
        courseProcessItems = new ArrayList<>();
        // Holds whatever Utils.dp2px returns for 99 on this context's resources, and stays fixed
        // for the adapter's lifetime.
        imgwidth = (int) Utils.dp2px(mContext.getResources(), 99);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_class_circle_hor_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        MemoListBean.MemoBean memoBean = courseProcessItems.get(position);
        MemoListBean.MemoBean.ResourcesBean resources = memoBean.getResource();

        // When the memo has no resources, or both of its lists are null or empty, no load is
        // issued, and a recycled holder's image view is left as it was.
        if(resources!=null){
            List<String> image = resources.getImage();
            List<MemoListBean.MemoBean.ResourcesBean.VideoBean> video = resources.getVideo();
            // Images take priority: a memo with both images and videos shows its first image. The
            // video branch runs only when the image list is null or empty.
            if(image!=null&&image.size()>0){
                String imgdata = image.get(0);
                // An empty first URL still triggers a load, with a fixed file name passed in place
                // of the URL.
                if(!TextUtils.isEmpty(imgdata)){
                    ImageLoadTool.getInstance().loadImageDefaultDiscoverPicture(holder.class_circle_list_item_iv, imgdata);
                }else {
                    ImageLoadTool.getInstance().loadImageDefaultDiscoverPicture(holder.class_circle_list_item_iv, "xxx.jpg");
                }
            }else if(video!=null&&video.size()>0){
                //说明是视频
                MemoListBean.MemoBean.ResourcesBean.VideoBean videoBean = video.get(0);

                if(!TextUtils.isEmpty(videoBean.getCover())){
                    ImageLoadTool.getInstance().loadImageDefaultDiscoverPicture(holder.class_circle_list_item_iv, videoBean.getCover());
                }else {
                    ImageLoadTool.getInstance().loadImageDefaultDiscoverPicture(holder.class_circle_list_item_iv, "xxx.jpg");

                }
            }
        }

        holder.class_circle_content_tv.setText(memoBean.getContent());
    }


    @Override
    public int getItemCount() {
        // The null check is needed because setData may store null.
        return  courseProcessItems==null?0: courseProcessItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.class_circle_list_item_iv)
        ImageView class_circle_list_item_iv;
        @BindView(R.id.class_circle_content_tv)
        TextView class_circle_content_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
