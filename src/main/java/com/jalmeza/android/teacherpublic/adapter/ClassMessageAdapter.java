/*
 * Lists teacher entries, each row showing a head image, name, phone, position name and a marker
 * image for one position code. The adapter owns its list: setData replaces the contents and
 * addData appends to them, and both refresh the whole list. Each row is bound directly from the
 * TeacherEntity at its index.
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
import com.jalmeza.android.teacherpublic.bean.TeacherEntity;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class ClassMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TeacherEntity> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private IItemClickListener <TeacherEntity>mListener;

    public ClassMessageAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen here. Passing null empties the list.
     */
    public void setData(List<TeacherEntity> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Null is ignored without a refresh, while an empty list still triggers one.
     */
    public void addData(List<TeacherEntity> data) {
        if (data == null) {
            return;
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setListener(IItemClickListener<TeacherEntity> Listener) {
        this.mListener = Listener;
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
        View itemView = mInflater.inflate(R.layout.item_teacher_message_item, parent, false);
        return new ActivityLibraryHolder(itemView);
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final TeacherEntity data = mData.get(position);
        // The cast holds because onCreateViewHolder only ever returns ActivityLibraryHolder.
        ActivityLibraryHolder activityLibraryHolder = (ActivityLibraryHolder) holder;

        //展示数据
         ImageLoadTool.getInstance().loadChildHead(activityLibraryHolder.mIv_child_head,data.getHead());
        activityLibraryHolder.mTv_child_name.setText(data.getName());
        // The marker shows only when the position string equals "108". Calling equals on the
        // literal keeps a null position from throwing. Both branches set the visibility, so a
        // recycled row never keeps a marker from an earlier item.
        if ("108".equals(data.getPosition())) {
            activityLibraryHolder.mIv_text1.setVisibility(View.VISIBLE);
        } else {
            activityLibraryHolder.mIv_text1.setVisibility(View.GONE);
        }
        activityLibraryHolder.mTv_phone.setText(data.getCellphone());
        activityLibraryHolder.mTv_text2.setText(data.getPosition_name());
    }

    @Override public int getItemCount() {
        // mData is created in the constructor and never reassigned in this class, so the null
        // branch is not reached here.
        return mData == null ? 0 : mData.size();
    }

    static class ActivityLibraryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_child_head)
        CircleImageView mIv_child_head;
        @BindView(R.id.tv_child_name)
        TextView mTv_child_name;
        @BindView(R.id.iv_text1)
        ImageView mIv_text1;
        @BindView(R.id.tv_phone)
        TextView mTv_phone;
        @BindView(R.id.tv_text2)
        TextView mTv_text2;

        ActivityLibraryHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
