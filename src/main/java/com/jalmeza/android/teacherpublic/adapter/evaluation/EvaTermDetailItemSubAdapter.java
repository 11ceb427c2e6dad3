/*
 * Shows a list of image paths as pictures, one row per path, each loaded into an image view at a
 * width computed once from the screen. Callers fill the list with setData, which swaps in the list
 * reference, or with addData, which appends to it, and both then redraw every row.
 * onCreateViewHolder inflates the picture layout, ViewHolder binds its image view, and
 * onBindViewHolder loads the path at that position.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class EvaTermDetailItemSubAdapter extends RecyclerView.Adapter<EvaTermDetailItemSubAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * setData can replace this with the caller's own list or with null, and getItemCount treats
     * null as zero rows.
     */
    private List<String> imgList;
    private Context mContext;
    private final int imgwidth ;

    public EvaTermDetailItemSubAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        imgList = new ArrayList<>();
        // Screen width minus the pixel value dp2px returns for 30 dp, worked out once here, so
        // every row bound later uses this same width.
        imgwidth = (int) (Utils.getScreenWidth(mContext)-Utils.dp2px(mContext.getResources(),2*15));

    }

    public void addData(List<String> data){
        // Null or empty input skips the append, and so does a null list after setData(null), but
        // notifyDataSetChanged still runs below.
        if (imgList != null && data != null && !data.isEmpty()){
            imgList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setData(List<String> data){
        // Keeps the caller's list itself rather than a copy, so a later addData appends into that
        // caller's list.
        imgList = data;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = inflater.inflate(R.layout.item_eva_detail_common_pic_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final String path = imgList.get(i);

        // A null or empty path starts no load at all, so a recycled row keeps showing whatever
        // image it last had.
        if (!TextUtils.isEmpty(path)){
            if (!TextUtils.isEmpty(path)) {
                ImageLoadTool.getInstance().loadImageRectWithWHRound(viewHolder.area_detail_pic_item_iv, path, R.color.pager_bg,imgwidth, 0);
            }else {
                ImageLoadTool.getInstance().loadImageRectWithWHRound(viewHolder.area_detail_pic_item_iv, "xxx.jpg", R.color.pager_bg, imgwidth,0);

            }
        }
    }

    @Override
    public int getItemCount() {
        return imgList == null ?0: imgList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.area_detail_pic_item_iv)
        ImageView area_detail_pic_item_iv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills area_detail_pic_item_iv from itemView, which onBindViewHolder needs to be set
            // before it loads into it.
            ButterKnife.bind(this,itemView);
        }
    }
}
