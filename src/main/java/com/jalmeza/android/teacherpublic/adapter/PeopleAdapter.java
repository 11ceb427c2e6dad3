/*
 * Shows a list of children in a RecyclerView, one row per ChildInfoBean, with photo, gender icon,
 * name and age text. A header with the age range appears only where a row's range differs from the
 * row before it, so rows sharing a range must sit next to each other to form one group. A divider
 * under each row is hidden on the last row. Row views are bound in the holder constructor through
 * ButterKnife.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.List;

public class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.PeopleHolder>{
    private Context mContext;
    private List<ChildInfoBean> mData;
    private LayoutInflater mInflater;
    /**
     * The list is kept by reference, and a null list shows no rows.
     */
    public PeopleAdapter(Context context, List<ChildInfoBean> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public PeopleHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false lets RecyclerView attach the row while the parent still supplies the
        // layout params.
        View view = mInflater.inflate(R.layout.item_peopel, viewGroup, false);
        return new PeopleHolder(view);
    }

    @Override
    public void onBindViewHolder(PeopleHolder holder, int position) {
        final ChildInfoBean infoBean = mData.get(position);
        ImageLoadTool.getInstance().loadChildHead(holder.mIvChildHead,infoBean.getHead());
        //性别
        if (infoBean.getGender()==1) {
            holder.mIvChildGender.setImageResource(R.drawable.icon_boy_s);
        } else {
            holder.mIvChildGender.setImageResource(R.drawable.icon_girl_s);
        }
        //名字
        holder.mTvChildName.setText(infoBean.getName());
        //宝贝年纪
        if (TextUtils.isEmpty(infoBean.getAge_text())) {
            holder.mTvChildOld.setText(DateUtils.getAgeFromBirthTime(infoBean.getBirthday()));
        } else {
            holder.mTvChildOld.setText(infoBean.getAge_text());
        }
        if (position==0){
            holder.mTvItemHead.setVisibility(View.VISIBLE);
            holder.mTvItemHead.setText(infoBean.getAge_range());
        } else {
           // Ranges A, A, B give headers on rows 0 and 2 and none on row 1, and two null ranges
           // count as equal.
           if (TextUtils.equals(mData.get(position-1).getAge_range(),infoBean.getAge_range())) {
               // Both branches set the visibility because recycled holders keep the state from
               // their last row.
               holder.mTvItemHead.setVisibility(View.GONE);
           } else {
               holder.mTvItemHead.setVisibility(View.VISIBLE);
               holder.mTvItemHead.setText(infoBean.getAge_range());
           }
        }

        if (position==getItemCount()-1) {
            // INVISIBLE hides the last divider but keeps its space, so the row height stays the
            // same.
            holder.mVDetailLineOne.setVisibility(View.INVISIBLE);
        } else {
            holder.mVDetailLineOne.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }
    static class PeopleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_head)
        TextView mTvItemHead;

        @BindView(R.id.iv_child_head)
        CircleImageView mIvChildHead;

        @BindView(R.id.iv_child_gender)
        ImageView mIvChildGender;

        @BindView(R.id.rl_child_head)
        RelativeLayout mRlChildHead;

        @BindView(R.id.tv_child_name)
        TextView mTvChildName;

        @BindView(R.id.tv_child_old)
        TextView mTvChildOld;

        @BindView(R.id.v_detail_line_one)
        View mVDetailLineOne;
        /**
         * The fields are bound here once per holder, so each later bind only updates content.
         */
        PeopleHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
