/*
 * Lists saved week plans as swipe-menu rows, each showing the date range and a published or
 * unpublished badge. Data enters through setData or addData. Taps on the row body and on the
 * delete button go to the IOnClickListener given by setIOnClickListener, and an entry leaves the
 * list only when remove is called. Each data change redraws all rows through notifyDataSetChanged.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.plans.WeekHistItem;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.List;

public class WeekHistListAdapter extends RecyclerView.Adapter<WeekHistListAdapter.ViewHolder> {

    private Context mContext;
    private List<WeekHistItem> mData;
    private IOnClickListener mClickListener;


    public WeekHistListAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    public void setIOnClickListener(IOnClickListener iOnClickListener) {
        mClickListener = iOnClickListener;
    }


    /**
     * Appends the items. A null list returns before any redraw.
     */
    public void addData(List<WeekHistItem> itemList) {
        if (itemList == null) {
            return;
        }
        mData.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents. Null is ignored without a redraw, and an empty list empties the view.
     */
    public void setData(List<WeekHistItem> itemList) {
        if (itemList != null) {
            mData.clear();
            mData.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    public interface IOnClickListener {
        void onClick(WeekHistItem info);

        void onRemove(WeekHistItem weekHistItem);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week_hist_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {


        final WeekHistItem item = mData.get(position);

        // Both dates go through getFormatDate5 and fill the two placeholders of the period string
        // resource, start first and end second.
        String startTime = String.format(mContext.getString(R.string.common_str_week_plan_period_time), DateUtils.getFormatDate5( item.getStart_date()), DateUtils.getFormatDate5(item.getEnd_date()));

        holder.plan_time_period_tv.setText(startTime);


        // Status "2" marks a published plan
        if (TextUtils.equals(item.getStatus(), "2")) {

            // Swiping is off in both branches; only the badge image differs by status.
            holder.swipe_menulay.setSwipeEnable(false);

            holder.theme_status_tv.setBackgroundResource(R.drawable.icon_theme_status_published);

        } else {

            holder.swipe_menulay.setSwipeEnable(false);
            holder.theme_status_tv.setBackgroundResource(R.drawable.icon_theme_status_unpublished);

        }


        // Delete hands the item to the listener and then closes the menu. The row stays until
        // remove is called for it.
        holder.theme_del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onRemove(item);
                }
                holder.swipe_menulay.quickClose();
            }
        });

        // The listener is set again on every bind, so it always carries the item now at this
        // position.
        holder.click_rlay.setClickable(true);
        holder.click_rlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GLogger.dSuper("click_rlay", "teaching_id : " + item.getWeek_plan_id());
                if (mClickListener != null) {
                    mClickListener.onClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Removes the first entry equal to the argument. The redraw still happens when the argument is
     * null or no entry matched.
     */
    public void remove(WeekHistItem themeListItem) {
        if (themeListItem != null) {
            mData.remove(themeListItem);
        }

        notifyDataSetChanged();
    }

    /**
     * Views are looked up once per inflated row and reused across binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SwipeMenuLayout swipe_menulay;
        TextView plan_title_tv;
        TextView plan_time_period_tv;
        TextView theme_status_tv;
        RelativeLayout click_rlay;
        TextView theme_del_tv;
        View divider_v;


        public ViewHolder(View itemView) {
            super(itemView);
            click_rlay = (RelativeLayout) itemView.findViewById(R.id.click_rlay);
            swipe_menulay = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_menulay);
            theme_del_tv = (TextView) itemView.findViewById(R.id.theme_del_tv);
            plan_title_tv = (TextView) itemView.findViewById(R.id.plan_title_tv);
            plan_time_period_tv = (TextView) itemView.findViewById(R.id.plan_time_period_tv);
            theme_status_tv = (TextView) itemView.findViewById(R.id.theme_status_tv);
            divider_v = itemView.findViewById(R.id.divider_v);

        }
    }

}
