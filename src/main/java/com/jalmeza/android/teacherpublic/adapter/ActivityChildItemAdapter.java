package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加活动页已选的孩子: 头像和名字, 点删除按钮回调 listener, 由页面决定是否 delItem。
 */
public class ActivityChildItemAdapter extends RecyclerView.Adapter<ActivityChildItemAdapter.ChildHolder> {

    private LayoutInflater mInflater;
    private List<ChildInfoBean> mData = new ArrayList<>();
    private IOnDelListener mListener;

    public interface IOnDelListener {
        void onDel(ChildInfoBean bean, int position);
    }

    public ActivityChildItemAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 换成新的选择; 列表被复制, 删除不影响调用方的列表
     */
    public void setData(List<ChildInfoBean> data) {
        mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void setListener(IOnDelListener listener) {
        mListener = listener;
    }

    public void delItem(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_activity_child, parent, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildHolder holder, int position) {
        ChildInfoBean bean = mData.get(position);
        holder.mNameTv.setText(bean.getName());
        ImageLoadTool.getInstance().loadChildHead(holder.mHeadCiv, bean.getHead());
        holder.mDelIv.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mListener != null && pos != RecyclerView.NO_POSITION) {
                mListener.onDel(mData.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        CircleImageView mHeadCiv;
        TextView mNameTv;
        ImageView mDelIv;

        ChildHolder(@NonNull View itemView) {
            super(itemView);
            mHeadCiv = itemView.findViewById(R.id.child_head_civ);
            mNameTv = itemView.findViewById(R.id.child_name_tv);
            mDelIv = itemView.findViewById(R.id.del_iv);
        }
    }
}
