/*
 * Lists a teacher's children in a RecyclerView, one swipe-menu row each with a head image, gender
 * icon, name, record button and delete button. setData replaces the adapter's own list and addData
 * appends to it, and each is followed by a full refresh. Record taps go to IRecordClickListener.
 * Delete taps close the swipe menu and go to the IItemClickListener. Both callbacks receive the
 * bound child and its position.
 */
package com.jalmeza.android.teacherpublic.adapter;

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
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师端 孩子列表adapter
 */
public class InfantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Owned by the adapter: setData and addData copy elements into it, so a caller's list is never
     * held.
     */
    private List<ChildInfoBean> mData;
    private IItemClickListener<ChildInfoBean> mListener;
    private IRecordClickListener mRecordListener;

    public InfantAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
    }

    /**
     * 刷新数据
     */
    public void setData(List<ChildInfoBean> data) {
        // A null list clears all rows rather than failing.
        if (data == null) {
            data = new ArrayList<>();
        }

        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(List<ChildInfoBean> data) {
        // Null is ignored, leaving the list and display unchanged.
        if (data == null) {
            return;
        }

        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setListener(IItemClickListener<ChildInfoBean> listener) {
        mListener = listener;
    }

    public void setRecordListener(IRecordClickListener listener) {
        mRecordListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // There is only one row type, so the view type is not checked.
        View childView = mInflater.inflate(R.layout.item_child_choose_item, viewGroup, false);
        return new ActivityLibraryHolder(childView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ActivityLibraryHolder holder = (ActivityLibraryHolder) viewHolder;
        final int position = i;
        final ChildInfoBean bean = mData.get(position);

        //头像
        ImageLoadTool.getInstance().loadChildHead(holder.iv_child_head, bean.getHead());

        // Gender 1 shows the boy icon and any other value shows the girl icon.
        if (bean.getGender() == 1) {//男
            holder.iv_child_gender.setBackgroundResource(R.drawable.icon_boy_s);
        } else if (bean.getGender() != 1) {
            holder.iv_child_gender.setBackgroundResource(R.drawable.icon_girl_s);
        } else {
            holder.iv_child_gender.setVisibility(View.INVISIBLE);
        }

        //是否有昵称
        if (bean.getNickname() == null || "".equals(bean.getNickname())) {
            // Without a nickname only the name shows; otherwise they are joined by a dash, so
            // nickname A and name B show as A-B.
            holder.tv_child_name.setText(bean.getName());
        } else {
            holder.tv_child_name.setText(bean.getNickname() + "-" + bean.getName());
        }

        //点击记录按钮

        holder.tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecordListener != null) {
                    mRecordListener.onRecordClick(bean, position);
                }
            }
        });

        holder.del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe menu closes before the callback runs, so the row is back in its normal
                // state if the listener removes or refreshes it.
                holder.swipe_menulay.quickClose();

                if (mListener != null) {

                    // In this adapter, the item click listener receives delete taps.
                    mListener.onItemClickListener(bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ActivityLibraryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.swipe_menulay)
        SwipeMenuLayout swipe_menulay;
        @BindView(R.id.iv_child_head)
        CircleImageView iv_child_head;
        @BindView(R.id.iv_child_gender)
        ImageView iv_child_gender;
        @BindView(R.id.tv_child_name)
        TextView tv_child_name;
        @BindView(R.id.tv_record)
        TextView tv_record;
        @BindView(R.id.del_tv)
        TextView del_tv;

        ActivityLibraryHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Callback for the record button, given the child and its bind-time position.
     */
    public interface IRecordClickListener {
        void onRecordClick(ChildInfoBean bean, int position);
    }
}
