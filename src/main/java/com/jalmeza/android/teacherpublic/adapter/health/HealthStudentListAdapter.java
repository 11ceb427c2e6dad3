/*
 * Feeds a list widget with child records grouped under age-range headers, showing for each child
 * whether a health entry has been filled in. setData, addData, addChild and delData each edit the
 * one list the adapter owns and then call notifyDataSetChanged. getView then reads that list by
 * position. Only addChild sorts the list, through ChildInfoBean.getSortAgeRangeList. The header
 * logic in getView compares each row's age range with the row above it, so callers of the other
 * methods must pass data already ordered by age range for the groups to come out whole.
 */
package com.jalmeza.android.teacherpublic.adapter.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.health.HealthStatisticsDetailActivity;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;

import java.util.ArrayList;
import java.util.List;

public class HealthStudentListAdapter extends BaseAdapter {
    private final Context mContext;

    /**
     * Not final because addChild replaces it with the list the sorter returns; the other mutators
     * edit it in place.
     */
    private List<ChildInfoBean> childInfoBeans;

    private final LayoutInflater inflater;


    public HealthStudentListAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.childInfoBeans = new ArrayList<ChildInfoBean>();

    }

    public void addChild(ChildInfoBean addedChildInfo) {
        if (this.childInfoBeans != null && addedChildInfo != null) {
            childInfoBeans.add(addedChildInfo);
            // Sorting after every single addition places the new child inside its age-range group
            // before the refresh.
            childInfoBeans = ChildInfoBean.getSortAgeRangeList(mContext, childInfoBeans);
        }
        // Runs even when the guard skipped the add, so a null argument still triggers a refresh.
        notifyDataSetChanged();
    }

    public void setData(List<ChildInfoBean> data) {
        // A null or empty list does not clear anything; the old rows stay and are redrawn.
        if (this.childInfoBeans != null && data != null && !data.isEmpty()) {
            this.childInfoBeans.clear();
            this.childInfoBeans.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<ChildInfoBean> data) {
        if (this.childInfoBeans != null && data != null && !data.isEmpty()) {
            this.childInfoBeans.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void delData(ChildInfoBean data) {
        if (this.childInfoBeans != null && data != null) {
            // List.remove matches with equals and drops only the first match. A bean that is not
            // present leaves the list unchanged.
            this.childInfoBeans.remove(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return childInfoBeans.size();
    }

    @Override
    public ChildInfoBean getItem(int position) {
        // Positions at or past the end return null instead of throwing. Negative positions are not
        // checked here and reach List.get.
        if (childInfoBeans.size() > position) {
            return childInfoBeans.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id shifts when rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // A recycled row carries the holder stored in its tag at inflation, so no view lookups are
        // repeated for it.
        if (view != null) {
            mHolder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.health_student_list_item, viewGroup, false);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        }
        // Calls get directly rather than getItem, since the widget only asks for positions below
        // getCount.
        final ChildInfoBean item = childInfoBeans.get(position);
        mHolder.tvChildName.setText(item.getName());
        // Status 1 means filled in: both the status text and the button open the detail screen for
        // this child's id. Any other status hides the button and removes the text's click
        // listener, so a recycled row does not keep a listener set for an earlier filled-in child.
        if (item.getStatus() == 1) {
            mHolder.write_status_tv.setText(R.string.common_str_health_has_write);
            mHolder.write_status_tv.setTextColor(mContext.getResources().getColor(R.color.common_eve_level_txtcolor));
            mHolder.write_btn.setVisibility(View.VISIBLE);
            mHolder.write_status_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HealthStatisticsDetailActivity.openActivity(HealthStudentListAdapter.this.mContext, item.getId());
                }
            });
            mHolder.write_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HealthStatisticsDetailActivity.openActivity(HealthStudentListAdapter.this.mContext, item.getId());
                }
            });
        } else {
            mHolder.write_status_tv.setText(R.string.common_str_health_has_nowrite);
            mHolder.write_status_tv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            mHolder.write_btn.setVisibility(View.GONE);
            mHolder.write_status_tv.setOnClickListener(null);
        }

        // Show the age-range header only on the first child of each range
        String age_range = item.getAge_range();
        // Position 0 has no row above it, so it is compared with a single space, which shows its
        // header unless its own range is that space.
        String before_age_range = " ";
        int position_temp = position - 1;
        if(position_temp >= 0){
            ChildInfoBean item_temp = childInfoBeans.get(position_temp);
            before_age_range = item_temp.getAge_range();
        }

        // Example: ranges A, A, B at positions 0, 1, 2 show a header on rows 0 and 2 and hide it
        // on row 1.
        if(!before_age_range.equals(age_range)) {
            mHolder.tvItemHead.setVisibility(View.VISIBLE);
            mHolder.tvItemHead.setText(item.getAge_range());
        } else {
            mHolder.tvItemHead.setVisibility(View.GONE);
        }

        return view;
    }


    /**
     * Holds the row's views, filled by ButterKnife.bind from the annotated ids. getView writes
     * only tvItemHead, tvChildName, write_status_tv and write_btn.
     */
    static class ViewHolder {
        @BindView(R.id.tv_item_head)
        TextView tvItemHead;
        @BindView(R.id.tv_child_name)
        TextView tvChildName;
        @BindView(R.id.tv_child_old)
        TextView tvChildOld;
        @BindView(R.id.tv_child_nickname)
        TextView tv_child_nickname;
        @BindView(R.id.tv_child_englisname)
        TextView tv_child_englisname;
        @BindView(R.id.write_status_tv)
        TextView write_status_tv;
        @BindView(R.id.write_btn)
        ImageView write_btn;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
