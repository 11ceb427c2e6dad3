/*
 * Shows ChildInfoBean rows in a RecyclerView. Each row is inflated from item_edit_child and its
 * views are bound through ChildHolder. onBindViewHolder then fills the row from the bean at that
 * position: gender icon, add/remove label, avatar, name and age text. The list passed to the
 * constructor is kept by reference, so changes to it show after the owner notifies the adapter.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.List;

public class EditChildAdapter extends RecyclerView.Adapter<EditChildAdapter.ChildHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ChildInfoBean> mData;

    public EditChildAdapter(Context context, List<ChildInfoBean> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
    }

    @NonNull
    @Override
    public ChildHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_edit_child, viewGroup, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildHolder childHolder, int position) {
        ChildInfoBean bean = mData.get(position);
        // Gender 0 shows the boy icon, and any other value shows the girl icon.
        if (bean.getGender() == 0) {
            childHolder.mGenderIv.setImageResource(R.drawable.icon_boy_s);
        } else {
            childHolder.mGenderIv.setImageResource(R.drawable.icon_girl_s);
        }
        // State 0 blanks the label, -1 shows the remove text and 1 shows the add text, each in its
        // own colour. Any other state sets neither text nor colour, so a recycled row keeps what
        // it last showed.
        if (bean.getState() == 0) {
            childHolder.mAddTv.setText("");
        } else if (bean.getState() == -1) {
            childHolder.mAddTv.setText(R.string.common_str_remove_child);
            childHolder.mAddTv.setTextColor(Color.parseColor("#77B957"));
        } else if (bean.getState() == 1) {
            childHolder.mAddTv.setText(R.string.common_str_add_children);
            childHolder.mAddTv.setTextColor(Color.parseColor("#F47196"));
        }
        ImageLoadTool.getInstance().loadChildHead(childHolder.mAvatarCiv, bean.getHead());
        childHolder.mNameTv.setText(bean.getName());
        childHolder.mAgeTv.setText(bean.getAge_text());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mData == null ? 0 : mData.size();
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_civ)
        CircleImageView mAvatarCiv;
        @BindView(R.id.gender_iv)
        ImageView mGenderIv;
        @BindView(R.id.name_tv)
        TextView mNameTv;
        @BindView(R.id.add_tv)
        TextView mAddTv;
        @BindView(R.id.age_tv)
        TextView mAgeTv;

        ChildHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
