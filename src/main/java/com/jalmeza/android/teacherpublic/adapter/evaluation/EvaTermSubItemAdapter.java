/*
 * Shows one cell per realia item, each with the item's first resource picture, its name, and a
 * divider after every cell except the last. The constructor copies the given list into a new
 * ArrayList, so the caller's later changes don't reach this adapter. setData, by contrast, keeps
 * the passed list itself. onBindViewHolder passes straight to bindImage, which reads the item at
 * that position and sets the divider's visibility from getItemCount.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.content.Context;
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
import com.jalmeza.android.teacherpublic.base.IItemClickListener;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanDetailEnvBean;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class EvaTermSubItemAdapter extends RecyclerView.Adapter<EvaTermSubItemAdapter.ImageHolder>{

    private List<EvaPlanDetailEnvBean.RealiaBean> mData;
    private LayoutInflater mInflater;
    private final Context mContext;
    private IItemClickListener<EvaPlanDetailEnvBean.RealiaBean> onShowBigListener;

    public EvaTermSubItemAdapter( @NonNull Context context, List<EvaPlanDetailEnvBean.RealiaBean> mDatas){
        mData = new ArrayList<>();
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData.clear();
        // A null list throws NullPointerException here, because addAll needs a collection.
        mData.addAll(mDatas);
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        final View view = mInflater.inflate(R.layout.eva_term_start_subitem,parent,false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        bindImage(holder,position);
    }

    private void bindImage(final ImageHolder holder, int position) {
        // Each element must be non-null, since getResource is called on it directly.
        final EvaPlanDetailEnvBean.RealiaBean bean = mData.get(position);
        final List<String> resource = bean.getResource();

        // Every bind starts a load, either of the first path or of the fixed string in the else
        // branch, so each cell gets a fresh request.
        if (resource != null && resource.size() > 0){
            //取第一张图作为这个活动的代表
            ImageLoadTool.getInstance().loadImageDefaultPicture(holder.item_iv,resource.get(0));
        }else {
            ImageLoadTool.getInstance().loadImageDefaultPicture(holder.item_iv,"xxxx");
        }
        holder.item_name_tv.setText(bean.getName());
        //确定显隐
        if (position < getItemCount() - 1) {
            holder.h_divider_v.setVisibility(View.VISIBLE);
        } else {
            holder.h_divider_v.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0:mData.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.item_iv)
        ImageView item_iv;
        @BindView(R.id.item_name_tv)
        TextView item_name_tv;
        @BindView(R.id.h_divider_v)
        View h_divider_v;
        ImageHolder(View itemView) {
            super(itemView);
           ButterKnife.bind(this,itemView);
        }




    }

    public void setData(@NonNull List<EvaPlanDetailEnvBean.RealiaBean> objects) {
       // Despite @NonNull, a null list is ignored here and the current data stays.
       if (objects == null) return;
        mData = objects;
        notifyDataSetChanged();
    }

    public void addData(@NonNull List<EvaPlanDetailEnvBean.RealiaBean>  objects){
        if (objects == null || objects.isEmpty()) return;
        // Appends into whatever list mData now holds, which after setData is the caller's own
        // list.
        mData.addAll(objects);
        notifyDataSetChanged();
    }
    public void setListener(IItemClickListener<EvaPlanDetailEnvBean.RealiaBean> showBigListener) {
        this.onShowBigListener = showBigListener;
    }
}
