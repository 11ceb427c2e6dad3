/*
 * Lists month plan history items in a RecyclerView, with each row inside a swipe menu that has a
 * delete action. Rows live in mData: addData appends to it, setData replaces it and remove shrinks
 * it, and each is followed by a full notifyDataSetChanged refresh. Binding fills in the dates,
 * title and publisher from string-resource templates. A status of "2" locks the swipe menu and
 * shows the published badge. Taps and delete presses are passed to the IOnClickListener, and the
 * adapter leaves removal to the caller.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.plans.MonthHistItem;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.List;

public class MonthHistListAdapter extends RecyclerView.Adapter<MonthHistListAdapter.ViewHolder>{

    private Context mContext;
    /**
     * Starts as an empty list, so getItemCount is 0 until data arrives; the list object is never
     * replaced, only changed in place.
     */
    private List<MonthHistItem> mData;
    private IOnClickListener mClickListener;

    public MonthHistListAdapter(Context context){
        this.mContext = context;
        mData = new ArrayList<>();
    }

    public void setIOnClickListener(IOnClickListener listener){
        this.mClickListener = listener;
    }

    public void addData(List<MonthHistItem> itemList){
        // A null list is ignored with no refresh, while an empty list still triggers one.
        if (itemList == null){
            return;
        }
        mData.addAll(itemList);
        notifyDataSetChanged();
    }

    public void setData(List<MonthHistItem> itemList){
        // Null leaves the current rows as they are rather than clearing them; pass an empty list
        // to clear.
        if (itemList != null){
            mData.clear();
            mData.addAll(itemList);
            notifyDataSetChanged();
        }
    }


    @Override
    public MonthHistListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month_hist_list,
                parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MonthHistListAdapter.ViewHolder holder, final int position) {
        // Captured as final so the click listeners created below refer to the item bound at this
        // moment.
        final MonthHistItem themeListItem = mData.get(position);

        //处理展示的数据
        String startTimeStr = String.format(mContext.getString(R.string.common_str_month_plan_start_time), DateUtils.getFormatDate5(themeListItem.getStart_date()));
        String planEndTimeStr = String.format(mContext.getString(R.string.common_str_month_plan_end_time), DateUtils.getFormatDate5(themeListItem.getEnd_date()));
        holder.plan_start_time_tv.setText(startTimeStr);
        holder.plan_end_time_tv.setText(planEndTimeStr);
        holder.plan_title_tv.setText(themeListItem.getTitle());
        String publishTeahcerName = String.format(mContext.getString(R.string.common_str_publisher_teacher_name), themeListItem.getTeacher_name());
        holder.publisher_tn_tv.setText(publishTeahcerName);
        // Only the exact string "2" counts as published; null or any other status keeps swiping
        // enabled and shows the unpublished badge.
        if (TextUtils.equals(themeListItem.getStatus(), "2")){
            holder.swipe_menulay.setSwipeEnable(false);
            holder.theme_status_tv.setBackgroundResource(R.drawable.icon_theme_status_published_new);
        } else {
            holder.swipe_menulay.setSwipeEnable(true);
            holder.theme_status_tv.setBackgroundResource(R.drawable.icon_theme_status_unpublished);
        }

        //事件
        holder.theme_del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null){
                    mClickListener.onRemove(themeListItem);
                }
                // The menu closes after the listener is notified, but the row stays in mData until
                // the caller calls remove.
                holder.swipe_menulay.quickClose();
            }
        });
        holder.click_rlay.setClickable(true);
        holder.click_rlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GLogger.dSuper("click_rlay", "teaching_id : " + themeListItem.getTheme_teaching_id());
                if (mClickListener != null){
                    mClickListener.onClick(themeListItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout click_rlay;
        SwipeMenuLayout swipe_menulay;
        TextView theme_del_tv;
        TextView plan_title_tv;
        TextView plan_start_time_tv;
        TextView theme_status_tv;
        TextView plan_end_time_tv;
        TextView publisher_tn_tv;
        View divider_v;

        public ViewHolder(View itemView) {
            super(itemView);
            click_rlay = (RelativeLayout)itemView.findViewById(R.id.click_rlay);
            swipe_menulay = (SwipeMenuLayout)itemView.findViewById(R.id.swipe_menulay);
            theme_del_tv = (TextView) itemView.findViewById(R.id.theme_del_tv);
            plan_title_tv = (TextView) itemView.findViewById(R.id.plan_title_tv);
            plan_start_time_tv = (TextView) itemView.findViewById(R.id.plan_start_time_tv);
            theme_status_tv = (TextView) itemView.findViewById(R.id.theme_status_tv);
            plan_end_time_tv = (TextView) itemView.findViewById(R.id.plan_end_time_tv);
            publisher_tn_tv = (TextView) itemView.findViewById(R.id.publisher_tn_tv);
            divider_v = itemView.findViewById(R.id.divider_v);
        }
    }

    /**
     * 删除某个item
     * @param themeListItem
     */
    public void remove(MonthHistItem themeListItem){
        // List.remove matches by equals and removes only the first match; an item that is not in
        // the list changes nothing, yet the whole list is still refreshed.
        if (themeListItem != null){
            mData.remove(themeListItem);
        }
        notifyDataSetChanged();
    }


    /**
     * onClick fires for a tap on the row body, and onRemove fires for the delete button in the
     * swipe menu.
     */
    public interface IOnClickListener{
        void onClick(MonthHistItem object);
        void onRemove(MonthHistItem object);
    }
}
